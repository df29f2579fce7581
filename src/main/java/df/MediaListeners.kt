package df

import android.view.View
import com.evveza.model.support.MediaPreviewModel
import com.evveza.ui.adapter.support.mediaPreview.SelectedMediaManageAdapter

/** What the picked-media strip tells its screen. */
interface MediaSelectionListener {
    /** [model] at [position] became the shown item. */
    fun onMediaSelected(position: Int, model: MediaPreviewModel)

    /** [model] was taken out of the picked media. */
    fun onMediaRemoved(position: Int, model: MediaPreviewModel) {}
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
        if (code != 0 || !adapter.adapterList.remove(model)) return
        if (model.isSelected && adapter.adapterList.isNotEmpty()) {
            adapter.adapterList[0].isSelected = true
            adapter.callBack.onMediaSelected(0, adapter.adapterList[0])
        }
        adapter.notifyDataSetChanged()
        adapter.callBack.onMediaRemoved(position, model)
    }
}
