package sqlframework

import android.database.sqlite.SQLiteStatement

/** A compiled statement of the platform's SQLite. */
class FrameworkStatement(@JvmField val statement: SQLiteStatement)
