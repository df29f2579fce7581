/*
 * Forwards one screen's extras into a new intent and skips a null bundle.
 */
package ni

import android.content.Intent
import android.os.Bundle

/** Copies every extra of [extras] (if any) into [intent]. */
fun copyExtras(intent: Intent, extras: Bundle?) {
    if (extras != null) intent.putExtras(extras)
}
