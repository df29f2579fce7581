package common

import android.content.Context
import android.view.View
import k0.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's date as shown on the bid screens ("dd-MM-yyyy"). */
fun displayDate(context: Context): String = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())

/** Sets [listener] as the view's click, ignoring a second click within a short time. */
fun View.onProtectedClick(listener: View.OnClickListener) = ViewUtils.setOnSingleClickListener(this, listener)
