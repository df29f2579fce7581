/*
 * Shows and hides a loading spinner over an activity's content view. The tag marks the spinner so
 * that start and stop find the same view.
 */
package animation

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading indicator over a screen: a spinner in the middle of the content while work runs.
 */
object AnimationHelper {
    private const val TAG = "tagLoadingAnimation"

    fun startAnimation(activity: Activity) {
        // A finishing activity gets no spinner that nothing would remove.
        if (activity.isFinishing) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // A spinner already present is kept, so repeated starts still show only one.
        if (content.findViewWithTag<ProgressBar>(TAG) != null) return
        val progress = ProgressBar(activity).apply { tag = TAG }
        content.addView(
            progress,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    fun stopAnimation(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Does nothing when no spinner is shown, so stop may be called any number of times, even
        // without a start.
        content.findViewWithTag<ProgressBar>(TAG)?.let { content.removeView(it) }
    }
}
