/*
 * Listener types for the picked-media strip: a selection callback, and a remove-button handler
 * that edits the adapter's list and reports the change.
 */
package df

import android.view.View
import com.evveza.model.support.MediaPreviewModel
import com.evveza.ui.adapter.support.mediaPreview.SelectedMediaManageAdapter

/** What the picked-media strip tells its screen: the item at [position] was (de)selected or removed. */
fun interface MediaSelectionListener {
    fun onItemSelected(position: Int, isSelected: Boolean)
}

/**
 * Remove button of a picked item; [code] 0: [model] leaves [adapter]'s list, and when it was the
 * shown item the first one left is shown instead.
 */
class MediaRemoveListener(
    private val position: Int,
    private val code: Int,
    private val adapter: SelectedMediaManageAdapter,
    private val model: MediaPreviewModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A model that is no longer in the list is ignored, for example on a second tap.
        if (code != 0 || !adapter.adapterList.remove(model)) return
        // Example: removing the selected A from [A, B] selects B at position 0. Removing the
        // selected last item selects nothing and reports nothing.
        if (model.isSelected && adapter.adapterList.isNotEmpty()) {
            adapter.adapterList[0].isSelected = true
            adapter.callBack.onItemSelected(0, true)
        }
        adapter.notifyDataSetChanged()
        // When an unselected item is removed, its old position is reported as deselected.
        if (!model.isSelected) adapter.callBack.onItemSelected(position, false)
    }
}
