/*
 * Each listener holds the preview activity and works directly on its shared state: selectedMedia
 * (what send returns), pendingMedia (the latest pick, merged by addSelectedMedia), isVideoPlaying
 * and videoView. Clicks, player events and picker results all end in calls back on that activity.
 */
package td

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evveza.model.support.MediaPreviewModel
import com.evveza.ui.activity.dashboard.support.MediaPreviewActivity
import com.google.gson.Gson

/** Back on the media preview: it closes without sending. */
class MediaBackPressCallback(private val activity: MediaPreviewActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = activity.finish()
}

/**
 * Taps on the media preview; [code]: 0 HD switch of the shown item, 1 send (the picked media go
 * back to the chat as JSON under "KEY_MEDIA_FILE_SELECTED"), 2 close, 3 and 4 play or pause the
 * video, 6 emoji panel, 7 the message bar (closes the emoji panel).
 */
class MediaClickListener(private val activity: MediaPreviewActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // Only the first item marked selected is switched. With none selected, the tap does
            // nothing.
            0 -> activity.selectedMedia.find { it.isSelected }?.let {
                it.isHdMediaFile = !it.isHdMediaFile
                activity.updateHdIcon(it)
            }
            1 -> {
                // The activity's own launching intent becomes the result, carrying the whole
                // selected list as JSON, for the screen that opened the preview.
                activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("KEY_MEDIA_FILE_SELECTED", Gson().toJson(activity.selectedMedia)))
                activity.finish()
            }
            2 -> activity.finish()
            // isVideoPlaying picks the branch. It is set before updatePlayIcon, so the icon is
            // drawn for the playing state.
            3, 4 -> if (activity.isVideoPlaying) activity.pauseVideo() else {
                activity.setThumbnailVisible(false)
                activity.videoView.start()
                activity.isVideoPlaying = true
                activity.updatePlayIcon()
            }
            6 -> activity.emojiActions.toggle()
            7 -> activity.hideEmojiPanel()
        }
    }
}

/** The preview's video ended ([code] 0): it is rewound with its thumbnail and play icon shown. */
class MediaCompletionListener(private val activity: MediaPreviewActivity, private val code: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        activity.resetVideo()
        activity.setThumbnailVisible(true)
    }
}

/** The preview's video can't play ([code] 0): it goes back to its thumbnail. */
class MediaErrorListener(private val activity: MediaPreviewActivity, private val code: Int) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        activity.resetVideo()
        activity.setThumbnailVisible(true)
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true
    }
}

/** Files picked from the preview ([code] 0 media, 1 files): they join the picked media. */
class ResultCallback(private val activity: MediaPreviewActivity, private val code: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val uris = ArrayList<Uri>()
        // A multi-select result lists its uris in clipData. The single data uri is read only when
        // clipData gave none.
        data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) data.data?.let { uris.add(it) }
        // Cleared first, so pendingMedia holds only this pick when addSelectedMedia merges it.
        activity.pendingMedia.clear()
        uris.forEach { uri ->
            val type = activity.contentResolver.getType(uri).orEmpty()
            // Video gives 3 and image gives 2. Any other type, or none (read as ""), gives 4 for
            // the file picker (code 1) and 2 otherwise: "application/pdf" is 4 with code 1 and 2
            // with code 0.
            val mediaType = when {
                type.startsWith("video") -> 3
                type.startsWith("image") -> 2
                else -> if (code == 1) 4 else 2
            }
            activity.pendingMedia.add(MediaPreviewModel(uri.lastPathSegment ?: "", "", mediaType, filePath = uri.toString()))
        }
        activity.addSelectedMedia()
    }
}
