/*
 * Lends out one compiled statement, using an AtomicBoolean as the lock. The first acquire gets the
 * shared statement, which is compiled only once. Acquires made while it is held each compile a
 * fresh statement. release frees the lock only when handed the shared statement, so callers must
 * release whatever they acquired.
 */
package sqlshared

import db.ops.Database
import sqlframework.FrameworkStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A statement compiled once from [createQuery] and reused: [acquire] hands out the shared one
 * while nobody else holds it (a fresh one otherwise), [release] gives it back.
 */
abstract class SharedStatement(private val database: Database) {
    private val lock = AtomicBoolean(false)
    private var shared: FrameworkStatement? = null

    /** SQL of the statement, with ? for its parameters. */
    abstract fun createQuery(): String

    fun acquire(): FrameworkStatement {
        if (!lock.compareAndSet(false, true)) {
            return database.compileStatement(createQuery())
        }
        return shared ?: database.compileStatement(createQuery()).also { shared = it }
    }

    fun release(statement: FrameworkStatement) {
        if (statement === shared) {
            lock.set(false)
        }
    }
}
