/*
 * Wraps a SQLiteDatabase so that compiled statements come back as FrameworkStatement.
 */
package db.ops

import android.database.sqlite.SQLiteDatabase
import sqlframework.FrameworkStatement

/** The database that statements of this package are compiled on. */
open class Database(@JvmField val db: SQLiteDatabase) {
    fun compileStatement(sql: String): FrameworkStatement = FrameworkStatement(db.compileStatement(sql))
}
