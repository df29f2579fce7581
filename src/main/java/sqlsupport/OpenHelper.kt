package sqlsupport

/** A database open helper, as handed out by a session source (db.ops). */
interface OpenHelper
