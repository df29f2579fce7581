/*
 * Runs one insert: acquire a shared statement, let the subclass bind the item, execute, and
 * release in finally so the statement is returned even when binding or execution throws.
 */
package db.ops;

import sqlframework.FrameworkStatement;
import sqlshared.SharedStatement;

public abstract class InsertTemplate extends SharedStatement {
  public void insert(Object item) {
    FrameworkStatement s = acquire();
    try {
      bindInsert(s, item);
      s.statement.executeInsert();
    } finally {
      release(s);
    }
  }

  public abstract void bindInsert(FrameworkStatement s, Object item);

  public InsertTemplate(Database database) {
    super(database);
  }
}
