/*
 * Opens the document sheet's image picker when the permission result reported for code 4 is true.
 */
package handlers

import com.evveza.ui.dialog.profile.DialogChooseDocument
import listener.AdapterListener

/** List/permission listener whose [code] picks the action. 4: the document sheet's permissions were granted, so its picker opens. */
class PaginationCallback(private val owner: Any?, private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {
        when (code) {
            // Only a Boolean true counts. False, null, any other item, or an owner that is not the
            // sheet all do nothing.
            4 -> if (item == true) (owner as? DialogChooseDocument)?.showImagePicker()
        }
    }
}
