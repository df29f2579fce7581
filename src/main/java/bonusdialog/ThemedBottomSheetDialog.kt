package bonusdialog

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * The window of the welcome bonus dialogs, in the fragment's theme. [code] names the dialog
 * (0 claimed, 1 verifying); both open the same way.
 */
class ThemedBottomSheetDialog(fragment: DialogFragment, context: Context, val code: Int) :
    Dialog(context, fragment.theme)
