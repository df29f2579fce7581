/*
 * Shows a short Toast from an activity and skips empty text, so a blank toast never appears.
 */
package wg

import android.app.Activity
import android.widget.Toast

/** Shows [message] briefly over [this] screen; an empty message shows nothing. */
fun Activity.showMessage(message: String) {
    if (message.isEmpty()) return
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
