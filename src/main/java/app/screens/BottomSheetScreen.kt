package app.screens

import android.content.Context
import android.view.ViewGroup

/** A screen shown as a bottom sheet. */
abstract class BottomSheetScreen(context: Context) : ViewGroup(context)
