/*
 * Builds an ACTION_GET_CONTENT intent for openable content and hands the raw result back unparsed,
 * so the caller reads data or clipData itself.
 */
package f

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Lets the user pick up to [maxItems] files of the given MIME type (any type when empty); the result
 * carries the picked Uris (data or clipData).
 */
class MultipleContentContract(val maxItems: Int) : ActivityResultContract<String, ActivityResult>() {
    /**
     * Multiple selection is requested only when [maxItems] is above 1; with 1, the picker returns
     * a single Uri in data.
     */
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .setType(input.ifEmpty { "*/*" })
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxItems > 1)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
