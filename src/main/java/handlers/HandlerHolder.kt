package handlers

import android.os.Handler

/** Holds the [Handler] that an executor posts its commands to. */
class HandlerHolder(@JvmField val handler: Handler)
