/*
 * Returns the same intent, so the call can sit in a builder chain.
 */
package extensions

import android.content.Intent
import android.os.Bundle

/** Copies [extras] (the extras a screen was opened with) into this intent; null copies nothing. */
fun Intent.setDataIntent(extras: Bundle?): Intent {
    if (extras != null) putExtras(extras)
    return this
}
