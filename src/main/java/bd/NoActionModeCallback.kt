/*
 * Blocks the text action menu of a field: returning false on creation cancels the action mode, so
 * the copy, cut and paste toolbar never appears.
 */
package bd

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** Text selection / insertion menu that never opens (code 0: no copy or paste on a field). */
class NoActionModeCallback(private val code: Int) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
    override fun onDestroyActionMode(mode: ActionMode?) {}
}
