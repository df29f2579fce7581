package f

import androidx.activity.result.contract.ActivityResultContracts

/** Starts an activity for its result (an ActivityResult). */
typealias k_2 = ActivityResultContracts.StartActivityForResult

/** Starts an activity for its result (an ActivityResult). */
typealias StartActivityContract = ActivityResultContracts.StartActivityForResult

/** Lets the user pick content of a MIME type; the result is its Uri, or null. */
typealias GetContentContract = ActivityResultContracts.GetContent

/** Takes a photo into the given Uri; the result tells whether it was saved. */
typealias d_2 = ActivityResultContracts.TakePicture
