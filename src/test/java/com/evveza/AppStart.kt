/*
 * Drives the app from its launch activity for a fixed wall-clock time, given by app.seconds and
 * defaulting to 20, and pumps the main looper every 100 ms. Each pass reports the current activity
 * and any showing dialog fragments. If the activity started another one, the loop builds that one
 * from its intent and makes it current. Reporting collects the visible texts and prints and draws
 * a screen only the first time its class name and text list appear together. For that reason the
 * seen set and the shot counter are shared across the whole run.
 */
package com.evveza

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evveza.ui.LaunchAppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs the app in Robolectric from the manifest's launcher activity against the server
 * stand-in (R.string.base_url), hosting each activity it starts, and prints every screen that opens
 * (activity or dialog, with its visible texts) and saves a PNG of it under target/screens/.
 * Not a test (surefire's default includes skip it): `mvn test -Dtest=AppStart`, see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * The folder sits under the app.target property, or target when that is unset. mkdirs creates
     * it when the instance is made, so report can open files in it directly.
     */
    private val out = File(System.getProperty("app.target", "target"), "screens").apply { mkdirs() }
    private var shot = 0
    private val seen = HashSet<String>()

    @Test
    fun start() {
        val seconds = System.getProperty("app.seconds", "20").toLong()
        val app = RuntimeEnvironment.getApplication()
        // setup runs create, start and resume, so the launch screen is laid out before the first
        // report.
        var current: Activity = Robolectric.buildActivity(LaunchAppActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Runs queued main-thread work before looking at the screen, including answers posted
            // back from network threads.
            shadowOf(Looper.getMainLooper()).idle()
            show(current)
            // nextStartedActivity removes the intent from the application's queue, so each started
            // activity is built once. Only one intent is taken per pass.
            val next: Intent? = shadowOf(app).nextStartedActivity
            // An intent without an explicit component, such as a system action, is skipped and the
            // current activity stays.
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<out Activity>
                current = Robolectric.buildActivity(cls, next).setup().get()
            }
            Thread.sleep(100)
        }
    }

    private fun show(activity: Activity) {
        report(activity.javaClass.simpleName, activity.window.decorView)
        if (activity is FragmentActivity) dialogs(activity.supportFragmentManager)
    }

    private fun dialogs(fm: FragmentManager) {
        for (f in fm.fragments) {
            val dialog = (f as? DialogFragment)?.dialog
            if (dialog?.window != null && dialog.isShowing) report(f.javaClass.simpleName, dialog.window!!.decorView)
            if (f.isAdded) dialogs(f.childFragmentManager)
        }
    }

    /** Prints and saves a screen the first time it shows with these texts. */
    private fun report(name: String, root: View) {
        val texts = ArrayList<String>()
        collect(root, texts)
        // A zero width means the view was never laid out and cannot be drawn. The key joins the
        // name with the list's string form, so the same screen with changed text counts as a new
        // one.
        if (root.width == 0 || !seen.add(name + texts)) return
        println("SCREEN $name: " + texts.joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The pre-increment numbers files from 01 in the order screens first appear; for example,
        // the third new screen, if it is LaunchAppActivity, becomes 03-LaunchAppActivity.png.
        File(out, "%02d-%s.png".format(++shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown also checks every ancestor, so a hidden subtree is skipped as a whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
