package contract

import androidx.activity.result.contract.ActivityResultContracts

/** Opens a picker screen for its result (an ActivityResult). */
typealias PickerContract = ActivityResultContracts.StartActivityForResult
