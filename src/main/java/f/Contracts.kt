package f

import androidx.activity.result.contract.ActivityResultContracts

/** Starts an activity for its result (an ActivityResult). */
typealias StartActivityContract = ActivityResultContracts.StartActivityForResult

/** Lets the user pick content of a MIME type; the result is its Uri, or null. */
typealias GetContentContract = ActivityResultContracts.GetContent
