/*
 * Spinner selection listener dispatched by code. Only code 3 acts, and onNothingSelected does
 * nothing.
 */
package listeners

import android.view.View
import android.widget.AdapterView
import com.evveza.model.home.sideMenu.profile.DropDownsMenuModel
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity

/**
 * Drop-down selection listener whose [code] picks the action. 3: the upload KYC screen takes the
 * chosen document type.
 */
class DropDownSelectedListener(private val target: Any?, private val code: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (code) {
            3 -> {
                val activity = target as? UploadKYCActivity ?: return
                // The selected row must be a DropDownsMenuModel; anything else leaves the previous
                // document type in place.
                val item = parent?.getItemAtPosition(position) as? DropDownsMenuModel ?: return
                // Both the type code and its display name are stored. The name is read from the
                // code's labelRes string resource, so the two match.
                activity.documentType = item.code
                activity.documentName = activity.getString(item.code.labelRes)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
