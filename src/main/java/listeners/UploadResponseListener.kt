/*
 * Handles the server's answer to an upload started from the choose-document sheet. A status-1
 * envelope with data adds the document to the sheet's list, reports it to the sheet's callback and
 * dismisses the sheet. Any other answer, including an unreadable one, becomes a toast.
 */
package listeners

import android.widget.Toast
import com.evveza.model.auth.DocumentIds
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.ui.dialog.profile.DialogChooseDocument
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiResponseListener

/** Answer of a document upload: the stored document joins the sheet's list, the caller is told and the sheet closes; a refusal shows its message. */
class UploadResponseListener(private val dialog: DialogChooseDocument) : ApiResponseListener {
    override fun onSuccess(response: String) {
        // The sheet may have closed before the answer arrives, and then the answer is dropped.
        if (!dialog.isAdded) return
        val result: ResponseObjectWrapper<DocumentIds>? = try {
            // The anonymous TypeToken keeps the generic DocumentIds type that Gson needs to fill
            // data.
            Gson().fromJson(response, object : TypeToken<ResponseObjectWrapper<DocumentIds>>() {}.type)
        } catch (e: Exception) {
            null
        }
        val document = result?.data
        if (result?.status == 1 && document != null) {
            dialog.documentIdsArray.add(document)
            // The reported index is the new last item: after adding to a list of two, it is 2.
            dialog.callBack.onItemClick(dialog.documentIdsArray.size - 1, document)
            dialog.dismiss()
        } else {
            // An unreadable answer has no message, and an empty message shows no toast.
            onFailure(result?.message.orEmpty())
        }
    }

    override fun onFailure(message: String) {
        if (dialog.isAdded && message.isNotEmpty()) Toast.makeText(dialog.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
