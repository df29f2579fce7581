/*
 * Contract for anything that can hand out an OpenHelper through getSession.
 */
package db.ops;

import sqlsupport.OpenHelper;

public interface SessionSource {
  OpenHelper getSession();
}
