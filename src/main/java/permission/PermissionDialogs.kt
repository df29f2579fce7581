/*
 * Keeps a global reference to the permission dialog on screen; dialog and currentDialog read and
 * write the same field.
 */
package permission

import androidx.fragment.app.DialogFragment

/** Holds the permission sheet on screen (DialogAppPermission), so code outside its screen can dismiss it. */
object PermissionDialogs {
    var currentDialog: DialogFragment? = null

    /** Same as [currentDialog]. */
    var dialog: DialogFragment?
        get() = currentDialog
        set(value) {
            currentDialog = value
        }
}
