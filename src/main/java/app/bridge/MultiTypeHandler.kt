/*
 * Adapts one object to many callback interfaces: each instance holds a target and an integer kind.
 * Each callback casts target to the type it needs and, where one method serves several uses, picks
 * a branch by kind; other methods ignore kind and forward to target. The paths cover back-press
 * handling, scheduled notification display, committing IME content, uploading stored event
 * sessions, background work for block state and triggers, SQLite upkeep of the events and
 * dropped-count tables, and a gzip HTTP upload. If kind and target's real type disagree, the cast
 * throws ClassCastException, so the pair must be chosen together at construction.
 */
package app.bridge

import android.app.Service
import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.appcompat.widget.b1_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ViewCompat

import api.EventApi

import app.notifee.core.BlockStateBroadcastReceiver
import app.notifee.core.ForegroundService
import app.notifee.core.Logger
import app.notifee.core.Notifee
import app.notifee.core.Worker
import app.notifee.core.database.NotifeeCoreDatabase
import app.notifee.core.interfaces.MethodCallResult
import app.notifee.core.model.NotificationModel

import app.screens.BackHandlingScreen
import app.screens.BackPressCallback
import app.screens.ScreenController

import checkout.ExpandableSection

import client.NetworkClient

import com.cashfree.pg.core.api.network.request.INetworkDetails
import com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerProvider
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.uimanager.UIManagerModule
import com.faizal.OtpVerify.OtpVerifyModule
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import com.reactnativecommunity.webview.RNCWebChromeClient

import contentcompat.ContentBuilderV31

import coroutines.CompletionHandler
import coroutines.TaskHandle
import coroutines.TaskHandleImpl

import encoding.BatchRequest
import encoding.UploadResponse

import eventmodel.EventBatch
import eventmodel.EventEntry

import events.EventReporter

import eventstore.StoredEvent
import eventstore.StoredSession

import functions.StoreCallback
import functions.StoreFunction

import futures.AsyncTransform
import futures.CallbackListener
import futures.CompletedFuture
import futures.ListeningExecutor
import futures.ListeningExecutorImpl
import futures.ObservableFuture

import guard.GuardedSection

import inputcontent.ContentInfoImpl

import integrity.TokenResponse

import keys.UriKey

import listeners.FutureCallbackAdapter

import logging.EventLog

import material.DismissHandler

import metrics.ClientMetrics
import metrics.DropReason

import notifications.BlockStateHandler
import notifications.DatabaseTask
import notifications.InlineExecutor
import notifications.NotificationDispatcher
import notifications.ResultRelay
import notifications.ScheduledDisplayTask
import notifications.TriggerWorkCallback

import persistence.EventDatabase
import persistence.EventQueue
import persistence.MetricsStore

import predicates.Condition

import requests.EventRequest

import scheduling.ChainedFuture
import scheduling.ScheduledWork
import scheduling.SharedUtils

import storage.RecordRepository

import support.ExecutorHolder
import support.SharedState
import support.UploadScheduler

import tasks.DeferredCallback

import transport.UploadBackend

import transportcontext.DeliveryContext

import transportmodel.UploadRequest

import uploader.MetricsUploader

import util.MapFactory

import work.FailureResult
import work.Results

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ExecutorService
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONObject

/**
 * Shared callback adapter: [kind] selects which behaviour each callback runs on [target].
 */
class MultiTypeHandler(val target: Any, val kind: Int) :
    com.cashfree.pg.base.d_2,
    b1_2,
    MethodCallResult<Any?>,
    AsyncTransform,
    DismissHandler,
    OnSuccessListener<Any?>,
    OnFailureListener,
    UIManagerProvider,
    PermissionListener,
    UIManagerModule.CustomEventNamesResolver,
    GuardedSection,
    com.cashfree.pg.network.d_2,
    Condition {

    /**
     * Kind 2 treats target as a BackHandlingScreen; every other kind treats it as a
     * ScreenController, calls ScreenController.onBack and always reports false.
     */
    override fun b(): Boolean {
        return when (kind) {
            2 -> {
                // The listener is asked first, so its answer is kept even though the callback is
                // removed afterwards; with no listener the result is false. The registered
                // callback is removed once, and isRegistered is cleared so a later call skips the
                // removal.
                val screen = target as BackHandlingScreen; val handled = screen.backListener?.b() ?: false; val state = screen.backCallbackState; if (state.isRegistered) { val callback = state.callback as BackPressCallback; callback.remove(); state.isRegistered = false }; handled
            }
            else -> { ScreenController.onBack(target as ScreenController); false }
        }
    }

    /**
     * target is the notification id, and input is the stored work for it. A null work, or one
     * missing its notification or trigger bytes, ends early with CompletedFuture.EMPTY instead of
     * a failed future.
     */
    override fun transform(input: Any?): ObservableFuture {
        val notificationId = target as String
        val work = input as ScheduledWork?

        return if (work == null || work.notification == null || work.trigger == null) {
            Logger.w("NotifeeAlarmManager", "Attempted to handle doScheduledWork but no notification data was found.")
            CompletedFuture.EMPTY
        } else {
            // Both payloads are kept as byte arrays and rebuilt into Bundles here; the
            // notification Bundle then feeds NotificationModel.
            val triggerNotification = SharedUtils.bytesToBundle(work.trigger)
            val notification = SharedUtils.bytesToBundle(work.notification)
            val notificationModel = NotificationModel(notification)
            // Display is started first; ScheduledDisplayTask is chained so it runs only after the
            // display future completes, on InlineExecutor.instance.
            val displayFuture = ChainedFuture(NotificationDispatcher.display(notificationModel, triggerNotification))
            val displayTask = ScheduledDisplayTask(triggerNotification, notificationModel, notificationId, work)
            displayFuture.thenAsync(displayTask, InlineExecutor.instance)
        }
    }

    /**
     * Passes IME content to the target view through ViewCompat.performReceiveContent. Returns
     * false if the content permission request fails, and otherwise true only when the view
     * consumes all of it.
     */
    fun commitContent(record: RecordRepository, flags: Int, bundle: Bundle?): Boolean {
        val view = target as androidx.appcompat.widget.z_2

        var bundle: Bundle? = bundle
        // Only API 25 and up, with bit 1 of flags set, asks for read permission on the content;
        // any exception from requestPermission aborts the commit with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                (record.backing as ContentInfoImpl).requestPermission()
            } catch (e: Exception) { Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e); return false }
            val obj = (record.backing as ContentInfoImpl).unwrap()
            // A caller's bundle is copied rather than written into, so the extra added next never
            // leaks back into the bundle the caller passed.
            if (bundle == null) bundle = Bundle() else bundle = Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", obj as Parcelable?)
        }

        val contentInfo = record.backing as ContentInfoImpl
        val clipData = ClipData(contentInfo.getDescription(), ClipData.Item(contentInfo.getContentUri()))
        // Both branches get the same clip and the same value 2; API 31 and up uses
        // ContentBuilderV31, and older levels fill d_2 fields instead.
        val contentBuilder: androidx.core.view.c_2 = (if (Build.VERSION.SDK_INT >= 31) ContentBuilderV31(clipData, 2) else androidx.core.view.d_2().apply { this.f = clipData; this.g = 2 })
        contentBuilder.i(contentInfo.getLinkUri())
        contentBuilder.setExtras(bundle)
        // performReceiveContent returns whatever the view did not consume, so null is the only
        // result that counts as fully handled.
        return ViewCompat.performReceiveContent(view, contentBuilder.build()) == null
    }

    /**
     * Kind 1 toggles an ExpandableSection; any other kind treats the value as a list of
     * StoredSession and uploads one request per session.
     */
    override fun a(serializable: Serializable) {
        when (kind) {
            1 -> {
                val section = target as ExpandableSection
                val checked = serializable as Boolean
                // Xor with true flips expanded, so each call alternates, for example false to true
                // to false. The refresh and observer notification follow so the view shows the new
                // state.
                section.expanded = section.expanded xor true
                section.refresh()
                val observer = section.observer
                observer.notifyChanged()
            }
            else -> {
                val reporter = target as EventReporter
                val sessions = serializable as List<*>
                // An empty list sends nothing. Each session gets its own ResultRelay, EventBatch
                // and network call, so one session's failure is reported apart from the others.
                if (sessions.size > 0) {
                    for (session in sessions as List<StoredSession>) {
                        val relay = ResultRelay(6, reporter, session)
                        val sessionId = session.paymentSessionId
                        val context = reporter.context as Context
                        val batch = EventBatch(session.orderId, sessionId, session.environment, session.merchantId, session.platform, session.sdkVersion, session.deviceId, session.appVersion)
                        val entries = ArrayList<Any?>()

                        // Each stored event becomes an EventEntry tied to the session id, with id,
                        // timestamp, category and screen copied over unchanged.
                        for (event in session.events as List<StoredEvent>) {
                           val entry = EventEntry(event.name, null, sessionId, context)
                           entry.id = event.id
                           entry.timestamp = event.timestamp
                           entry.category = event.category
                           entry.screen = event.screen
                           val paramsJson = event.paramsJson
                           val hashMap: MutableMap<String, String> = HashMap()

                           // The params are stored as a JSON string and flattened to strings;
                           // org.json getString coerces, so {"n":1} gives "n" to "1".
                           try {
                              val jSONObject = JSONObject(paramsJson)
                              val keysIterator = jSONObject.keys()

                              while (keysIterator.hasNext()) {
                                 val next = keysIterator.next()
                                 hashMap[next] = jSONObject.getString(next)
                              }
                           } catch (e: Exception) {
                              // A malformed JSON string is logged, not rethrown. The entry still
                              // goes into the batch, with whatever keys were read before the
                              // error, or none.
                              EventLog.getInstance().error("CFEvent", e.message)
                           }

                           entry.params = hashMap
                           entries.add(entry)
                        }

                        batch.events = entries
                        batch.createdAt = session.createdAt
                        val request = EventRequest(batch)
                        val executor = (reporter.executorHolder as ExecutorHolder).executor as ExecutorService
                        val client = reporter.client as NetworkClient
                        // SharedState bundles the request, executor, client and relay, and the
                        // send arguments are read back from it below. The same object is also
                        // passed to send as the state argument.
                        val state = SharedState(request, executor, client, relay)
                        // The session id goes in the request params map, next to the batch
                        // carrying the same id.
                        val params = MapFactory.of("payment_session_id", session.paymentSessionId)
                        val api = state.source as EventApi
                        val eventRequest = state.data as EventRequest
                        val networkCallback = state.callback as com.cashfree.pg.network.d_2
                        api.send(eventRequest, params, state, networkCallback)
                    }
                }
            }
        }
    }

    /**
     * Kind 7 runs the worker's job and returns a text label that reports how it started; any other
     * kind links a TaskHandleImpl to the completer. On each path, the real outcome reaches the
     * completer, sometimes later and from another callback.
     */
    fun startWork(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (kind) {
            7 -> {
                val worker = target as Worker
                worker.i = completer
                val data = worker.f.inputData

                val workTypeKey = data.getString("workType")
                val values = data.values

                // With no workType in the input, the work is completed as success at once, so the
                // scheduler does not retry it.
                if (workTypeKey == null) {
                    Logger.d("Worker", "received task with no input key type.")
                    completer.set(Results.success())
                    "Worker.startWork operation cancelled - no input."
                } else if (workTypeKey == "app.notifee.core.BlockStateBroadcastReceiver.WORKER") {
                    Logger.d("Worker", "received task with type $workTypeKey")
                    val receiverFlag = BlockStateBroadcastReceiver.a
                    Logger.v("BlockState", "starting background work")
                    val blocked = values["blocked"]

                    // A missing or non-Boolean "blocked" value counts as false. A missing or
                    // non-Int "type" becomes 4, which takes the branch that calls onResult(null)
                    // without any lookup.
                    val isBlocked = if (blocked is Boolean) blocked else false
                    val type = values["type"]
                    val blockedStateTypeId = if (type is Int) type else 4

                    val blockedState = BlockStateHandler(completer, blockedStateTypeId, isBlocked)
                    if (blockedStateTypeId == 4) {
                        blockedState.onResult(null)
                    } else {
                        // Types 5 and 6 look up a channel or channel group by channelOrGroupId;
                        // the result goes through ResultRelay into BlockStateHandler, which holds
                        // the completer. For example, type 6 calls getChannelGroup. Any other type
                        // logs an error and completes as success.
                        val pendingResultCallback = ResultRelay(0, completer, blockedState)
                        val channelOrGroupId: String? = data.getString("channelOrGroupId")
                        if (blockedStateTypeId == 5) {
                            Notifee.getInstance().getChannel(channelOrGroupId, pendingResultCallback)
                        } else if (blockedStateTypeId == 6) {
                            Notifee.getInstance().getChannelGroup(channelOrGroupId, pendingResultCallback)
                        } else {
                            Logger.e("BlockState", "unknown block state work type")
                            completer.set(Results.success())
                        }
                    }
                    "Worker.startWork operation created successfully."
                } else if (workTypeKey == "app.notifee.core.NotificationManager.TRIGGER") {
                    // Trigger work loads the stored record for "id" through DatabaseTask on the
                    // NotifeeCoreDatabase.l executor, then runs the relay on the dispatcher's
                    // listening executor.
                    val executorService: ExecutorService = NotificationDispatcher.executor
                    val key: String? = data.getString("id")

                    val context: Context = com.facebook.imagepipeline.nativecode.c_2.b
                    val repository = RecordRepository(context)
                    val relay = ResultRelay(data, completer)
                    val database: ListeningExecutor = NotifeeCoreDatabase.l
                    val task = DatabaseTask(2, repository, key)
                    val workFuture = (database as ListeningExecutorImpl).submit(task)
                    val chainedFuture = ChainedFuture(workFuture)
                    val listeningExecutor = NotificationDispatcher.listeningExecutor
                    // The completer is handed to both ResultRelay and TriggerWorkCallback, so this
                    // path does not set it here; completion depends on those callbacks.
                    val resultFuture = chainedFuture.thenAsync(relay, listeningExecutor)
                    val callback = TriggerWorkCallback(completer, data, key, 0)
                    val adapter = FutureCallbackAdapter(callback, 9)
                    // The listener is registered on the chained future and runs on the same
                    // listening executor as the relay.
                    resultFuture.addListener(CallbackListener(0, resultFuture, adapter), listeningExecutor)
                    "Worker.startWork operation created successfully."
                } else {
                    // An unknown work type is also completed as success, so it ends rather than
                    // being retried.
                    Logger.d("Worker", "unknown work type received: ".plus(workTypeKey))
                    completer.set(Results.success())
                    "Worker.startWork operation cancelled - unknown work type."
                }
            }
            else -> {
                // onCompletion receives a CompletionHandler wrapping DeferredCallback with the
                // completer, so the future set up by CallbackToFutureAdapter resolves when the
                // task handle finishes.
                val deferred: TaskHandle = target as TaskHandleImpl
                deferred.onCompletion(true, CompletionHandler(DeferredCallback(1, completer, deferred), 1))
                "Deferred.asListenableFuture"
            }
        }
    }

    /**
     * Kinds 22 to 24 each run one SQLite transaction on an EventDatabase; any other kind schedules
     * uploads. endTransaction in finally commits only if setTransactionSuccessful was reached, so
     * an exception rolls back the whole step.
     */
    override fun execute(): Any? {
        return when (kind) {
            22 -> {
                val store = target as MetricsStore as EventDatabase
                val typeId = ClientMetrics.DEFAULT_TYPE
                // SharedState(12) starts with no source, an empty data list, no scheduler and an
                // empty callback string; StoreCallback fills it from the cursor rows.
                val builder = SharedState(12)
                builder.source = null
                builder.data = ArrayList<Any?>()
                builder.scheduler = null
                builder.callback = ""
                val droppedCounts = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    // Each row of log_event_dropped carries log source, reason and count.
                    // StoreCallback groups them through droppedCounts and returns the resulting
                    // ClientMetrics, which becomes the branch's result.
                    val metrics = EventDatabase.withCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        StoreCallback(store, droppedCounts, builder, 5)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            23 -> {
                val store = target as EventQueue as EventDatabase
                // Example: now 1,000,000 ms with a clean-up age of 600,000 ms gives a cutoff of
                // 400,000, so only events stamped before 400,000 are counted and removed.
                val cutoff = store.clock.now() - store.config.eventCleanUpAgeMillis
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // Rows are counted per transport name before the delete, so each transport
                    // records how many of its events were dropped as MESSAGE_TOO_OLD.
                    val cursor: Cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The delete uses the same cutoff args as the count, inside the same
                    // transaction, so the recorded drops match the deleted rows; the row count is
                    // returned.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            24 -> {
                val store = (target as MetricsUploader).metricsStore as EventDatabase
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping last_metrics_upload_ms share one
                    // transaction, so either both apply or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                val state = target as SharedState
                val store = state.data as EventQueue as EventDatabase
                // StoreFunction(27) runs in its own store transaction and yields DeliveryContexts.
                // Each one is scheduled with arguments 1 and false, and nothing is scheduled if
                // none are returned.
                for (context in store.runInTransaction(StoreFunction(27)) as Iterable<DeliveryContext>) {
                    (state.scheduler as UploadScheduler).schedule(context, 1, false)
                }
                null
            }
        }
    }

    /**
     * Passes the permission result straight to the static helper on RNCWebChromeClient for the
     * target client.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        return RNCWebChromeClient.a(target as RNCWebChromeClient, requestCode, permissions, grantResults)
    }

    override fun isNetworkConnected(): Boolean {
        return (target as INetworkDetails).isNetworkConnected
    }

    /**
     * Kind 5 finishes block-state background work: any error sets a FailureResult, otherwise
     * success. The result value is not used. Any other kind stops the target ForegroundService.
     */
    override fun onComplete(error: Exception?, result: Any?) {
        when (kind) {
            5 -> {
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                val voidResult = result as Void?
                val receiverFlag = BlockStateBroadcastReceiver.a
                if (error != null) {
                    Logger.e("BlockState", "background work failed with error: ", error)
                    completer.set(FailureResult())
                } else {
                    Logger.v("BlockState", "background work completed successfully")
                    completer.set(Results.success())
                }
            }
            else -> {
                val service: Service = target as ForegroundService
                val voidResult: Void? = result as Void?
                val currentId = ForegroundService.e
                // stopForeground(true) also removes the service's notification. The two static
                // fields are then reset to null and -1, so later code sees no active foreground
                // notification.
                service.stopForeground(true)
                ForegroundService.e = null
                ForegroundService.f = -1
            }
        }
    }

    /**
     * Sends the request body as gzip JSON by POST and returns the status, a redirect URL and a
     * wait time. Connect and encode failures become status 500 or 400 instead of exceptions. An
     * IOException after the body is written, such as from getResponseCode, still reaches the
     * caller.
     */
    @Throws(IOException::class)
    fun postPayload(request: UploadRequest): com.google.crypto.tink.shaded.protobuf.d_2 {
        val backend = target as UploadBackend
        val url = request.url as URL
        var s = SharedUtils.logTag("CctTransportBackend")
        if (Log.isLoggable(s, 4)) {
            Log.i(s, String.format("Making request to: %s", url))
        }
        // The connect timeout is fixed at 30,000 ms, while the read timeout comes from the
        // backend.
        var httpURLConnectionOpenConnection = url.openConnection() as HttpURLConnection
        httpURLConnectionOpenConnection.setConnectTimeout(30000)
        httpURLConnectionOpenConnection.setReadTimeout(backend.readTimeout)
        httpURLConnectionOpenConnection.setDoOutput(true)
        // Redirects are not followed here; they come back to the caller with the Location URL, as
        // handled after the response code.
        httpURLConnectionOpenConnection.setInstanceFollowRedirects(false)
        httpURLConnectionOpenConnection.setRequestMethod("POST")
        httpURLConnectionOpenConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
        httpURLConnectionOpenConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnectionOpenConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnectionOpenConnection.setRequestProperty("Accept-Encoding", "gzip")
        val str = request.apiKey as String?
        if (str != null) {
            httpURLConnectionOpenConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        try {
            // The use blocks close the gzip stream before the response is read, which writes the
            // gzip trailer and finishes the body.
            httpURLConnectionOpenConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    backend.encoder.encode(request.body as BatchRequest, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                }
            }
        } catch (e2: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so these
            // catches must stay before the IOException catch or they would be reported as 400.
            SharedUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
            return com.google.crypto.tink.shaded.protobuf.d_2(500, null, 0L)
        } catch (e3: UnknownHostException) {
            SharedUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e3)
            return com.google.crypto.tink.shaded.protobuf.d_2(500, null, 0L)
        } catch (e: EncodingException) {
            SharedUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return com.google.crypto.tink.shaded.protobuf.d_2(400, null, 0L)
        } catch (e: IOException) {
            SharedUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return com.google.crypto.tink.shaded.protobuf.d_2(400, null, 0L)
        }

        val responseCode = httpURLConnectionOpenConnection.getResponseCode()
        var s2 = SharedUtils.logTag("CctTransportBackend")
        if (Log.isLoggable(s2, 4)) {
            Log.i(s2, String.format("Status Code: %d", responseCode))
        }
        SharedUtils.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnectionOpenConnection.getHeaderField("Content-Type"))
        SharedUtils.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnectionOpenConnection.getHeaderField("Content-Encoding"))
        // 301, 302 and 307 return the Location header as the redirect URL. For example, a 307 with
        // a Location header yields that code, that URL and a wait of 0.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
            return com.google.crypto.tink.shaded.protobuf.d_2(responseCode, URL(httpURLConnectionOpenConnection.getHeaderField("Location")), 0L)
        }
        // Any other non-200 status, such as 503, returns the code with no URL and a wait of 0, and
        // the body is not read.
        if (responseCode != 200) {
            return com.google.crypto.tink.shaded.protobuf.d_2(responseCode, null, 0L)
        }
        // Only a response marked gzip in Content-Encoding is unzipped. The body is parsed as
        // UploadResponse, and its waitMillis goes into the result.
        return httpURLConnectionOpenConnection.getInputStream().use { inputStream ->
            val inputStreamL = if ("gzip" == httpURLConnectionOpenConnection.getHeaderField("Content-Encoding")) GZIPInputStream(
                inputStream
            ) else inputStream
            inputStreamL.use { stream ->
                val waitMillis = UploadResponse.parse(BufferedReader(InputStreamReader(stream))).waitMillis
                com.google.crypto.tink.shaded.protobuf.d_2(responseCode, null, waitMillis)
            }
        }
    }

    /**
     * Forwards the lookup to the target UIManager; a null result comes back unchanged.
     */
    override fun resolveCustomEventName(eventName: String): String? {
        return (target as UIManager).resolveCustomDirectEventName(eventName)
    }

    /**
     * Passes the token response to the static helper of GooglePlayIntegrityHandler together with
     * the target callback.
     */
    override fun onSuccess(result: Any?) {
        GooglePlayIntegrityHandler.a(target as GooglePlayIntegrityHandler.IntegrityCallback, result as TokenResponse)
    }

    /**
     * Builds the UIManager through the static helper of the target DefaultReactNativeHost.
     */
    override fun createUIManager(context: ReactApplicationContext): UIManager? {
        return DefaultReactNativeHost.b(target as DefaultReactNativeHost, context)
    }

    /**
     * The predicate holds when the UriKey passed in matches the fixed target Uri.
     */
    override fun test(value: Any?): Boolean {
        val uri = target as Uri
        val key = value as UriKey
        return key.matches(uri)
    }

    /**
     * Kind 11 sends the failure to GooglePlayIntegrityHandler; every other kind sends it to
     * OtpVerifyModule.
     */
    override fun onFailure(error: Exception) {
        when (kind) {
            11 -> {
                GooglePlayIntegrityHandler.b(target as GooglePlayIntegrityHandler, error)
            }
            else -> {
                OtpVerifyModule.a(target as OtpVerifyModule, error)
            }
        }
    }
}
