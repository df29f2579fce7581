/*
 * Holds no state and does no work: a start only returns START_NOT_STICKY, and onBind returns null,
 * so no client can bind to it.
 */
package com.evveza.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the dashboard while the app runs. Connectivity changes themselves reach the screens
 * through BaseActivity's NetworkChangeReceiver; this service binds nothing and is not restarted.
 */
class NetworkStatusService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY
}
