/*
 * Abstract base that combines the OpenHelper contract with SessionSource and adds no members of
 * its own.
 */
package db.ops;

import sqlsupport.OpenHelper;

public abstract class BaseSession implements OpenHelper, SessionSource {
}
