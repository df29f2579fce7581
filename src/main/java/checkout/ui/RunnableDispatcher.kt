/*
 * Packs many unrelated tasks into one Runnable, and run() switches on kind and casts first and
 * second to the types that branch expects, so each instance is only valid for the pair it was
 * built with. The branches build a grid of UPI app cards and drive the seamless checkout activity
 * through payment, error and completion. Others settle work futures against cancellation, delete
 * work_data rows and forward pairs to static library helpers. The last ones read or write the
 * PAYMENT_EVENT and USER_EVENT analytics tables. No branch returns a value, so results travel
 * through callbacks, futures or database writes, and several branches log exceptions instead of
 * rethrowing them.
 */
package checkout.ui

import analytics.AnalyticsDbHelper
import analytics.PaymentEvent
import analytics.UserEvent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.notifee.core.Logger
import com.cashfree.pg.base.d_2
import com.cashfree.pg.core.api.CFCorePaymentGatewayService
import com.cashfree.pg.core.api.exception.CFException
import com.cashfree.pg.core.api.upi.CFUPIPayment
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.api.utils.ThreadUtil
import com.cashfree.pg.core.hidden.payment.handler.CFCardPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFPayLaterPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFSubsUpiIntentPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity
import com.facebook.react.animated.NativeAnimatedNodesManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.blob.BlobCollector
import com.facebook.react.modules.blob.BlobModule
import com.facebook.react.modules.blob.BlobProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.react.runtime.internal.bolts.TaskCompletionSource
import com.facebook.react.uimanager.events.Event
import com.google.android.gms.measurement.internal.a_2
import com.google.android.material.card.MaterialCardView
import com.reactnativecommunity.webview.RNCWebView
import common.AnalyticsStore
import common.DeleteWorkDataStatement
import common.IconStore
import common.WorkId
import concurrent.Cancellation
import concurrent.SettableResult
import constraints.ConstraintController
import core.RetryResult
import core.TextValidator
import dao.WorkDataDao
import db.AppDatabase
import fonts.TypefaceCallback
import foreground.ForegroundTask
import futures.CallbackFuture
import grid.LayoutParamsBuilder
import imagecache.IconCache
import imagetasks.SaveIconTask
import logging.SdkLogger
import logtags.ConstraintTrackingLog
import repository.WorkDataRepository
import seamless.DropCheckoutCallback
import seamless.ProgressToggle
import seamless.VerifyNotifier
import trackers.ConstraintTracker
import work.ExecutionTracker
import work.WorkRunner
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import kotlin.jvm.functions.Function1
import kotlin.math.min

// Shared runnable; [kind] selects which task runs with [first] and [second].
class RunnableDispatcher(val kind: Int, val first: Any, val second: Any) : Runnable {

    public override fun run() {
        // Kinds 0 through 28 have explicit branches, and any other value is handled as a
        // USER_EVENT insert.
        when (kind) {
            0 -> {
                val host = first as UpiPaymentView
                // The cast is unchecked, so a list holding other element types fails only when an
                // element is used as a CFUPIApp.
                val apps = second as ArrayList<CFUPIApp>
                val cards = host.appCards
                // appCards is cleared first, so after this run it holds only the cards created
                // here.
                cards.clear()
                // At most six apps get cards: 9 apps give a limit of 6, and 4 apps give 4, so
                // subList covers all of them.
                val limit = min(apps.size, 6)
                for (app in apps.subList(0, limit)) {
                    val cell = host.inflater.inflate(2131492929, host.root as ViewGroup?, false)
                    val card = cell.findViewById<MaterialCardView>(2131296478)
                    card.tag = app.appId
                    // Each card's listener receives the whole apps list, not just the six shown,
                    // along with the app it stands for.
                    card.setOnClickListener(PaymentClickListener(host, app, apps, 0))
                    val icon = cell.findViewById<ImageView>(2131296628)
                    // The icon arrives as Base64 text, and bytes that BitmapFactory cannot decode
                    // give a null bitmap, in which case nothing is cached and the ImageView is
                    // left unset.
                    val rawBytes = Base64.decode(app.base64Icon, 2)
                    val bitmap = BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.size)
                    if (bitmap != null) {
                        val cache = IconCache.instance
                        // The raw bytes, not the bitmap, are saved on the store's executor under
                        // "upi:/" plus the app id.
                        val imageKey = "upi:/" + app.appId
                        val store = cache.store as IconStore
                        // The timestamp is in whole seconds, so 12345678 ms becomes 12345.
                        val timestamp = System.currentTimeMillis() / 1000
                        (store.executor as ExecutorService).execute(SaveIconTask(store, imageKey, rawBytes, timestamp))
                        icon.setImageBitmap(bitmap)
                    }
                    // The display name is set whether or not the icon decoded.
                    cell.findViewById<TextView>(2131297021).text = app.displayName
                    cards.add(card)
                    val layoutParams = LayoutParamsBuilder()
                    layoutParams.height = -2
                    layoutParams.width = -2
                    layoutParams.topMargin = 8
                    layoutParams.applyDefaults()
                    // A start of Int.MIN_VALUE is GridLayout's undefined position, so the grid
                    // places the cell in the next free slot, and weight 1.0 lets columns share
                    // spare width.
                    layoutParams.columnSpec = GridLayout.spec(Int.MIN_VALUE, 1, GridLayout.D_3, 1.0f)
                    cell.setLayoutParams(layoutParams)
                    host.appGrid.addView(cell)
                }
            }
            1 -> (first as TypefaceCallback).onTypefaceLoaded(second as Typeface)
            2 -> {
                val activity = first as CFDropSeamlessActivity
                val payment = second as CFUPIPayment
                val tag = CFDropSeamlessActivity.q
                try {
                    // ProgressToggle mode 0 is posted to the UI thread, while doPayment runs on
                    // whichever thread runs this task.
                    activity.runOnUiThread(ProgressToggle(activity, 0))
                    // A CFException is only logged under "CFDropSeamlessActivity", so the caller
                    // of run() never sees the failure.
                    CFCorePaymentGatewayService.getInstance().doPayment(activity, payment)
                } catch (e: CFException) {
                    SdkLogger.getInstance().log("CFDropSeamlessActivity", e.message)
                }
            }
            3 -> {
                val sheet = first as DropCheckoutCallback
                val errorResponse = second as CFErrorResponse
                val activity = sheet.activity
                // Branches 3 and 4 both post ProgressToggle mode 1 before acting, and branch 2
                // posts mode 0.
                activity.runOnUiThread(ProgressToggle(activity, 1))
                activity.i(errorResponse)
            }
            4 -> {
                val sheet = first as DropCheckoutCallback
                val returnUrl = second as String?
                val activity = sheet.activity
                activity.runOnUiThread(ProgressToggle(activity, 1))
                // The activity is finished before the g check, so finish() runs on every
                // completion.
                activity.finish()
                // Only the first pass with g false sets g and may post VerifyNotifier, and a null
                // returnUrl still sets g without posting anything.
                if (!activity.g) {
                    activity.g = true
                    if (returnUrl != null) {
                        ThreadUtil.runOnUIThread(VerifyNotifier(returnUrl, 0))
                    }
                }
            }
            5 -> (first as ExecutionTracker).onExecuted(second as WorkId, false)
            6 -> {
                val pay = first as WorkRunner
                val future = second as CallbackFuture<*>
                // A runner whose result already holds a Cancellation cancels the callback future
                // with interruption, and otherwise the future is left alone.
                if (pay.resultFuture.value is Cancellation) {
                    future.cancel(true)
                }
            }
            // Branches 7, 10 and 20 through 26 only unpack the pair and pass it to a static helper
            // on the named class.
            7 -> MessageQueueThreadImpl.a((first as SimpleSettableFuture<Any?>), (second as Callable<Any?>))
            8 -> {
                val verifier = first as Function1<Drawable, Unit>
                verifier.invoke(second as Drawable)
            }
            9 -> {
                val renderers = first as MutableList<ConstraintController?>
                val info = second as ConstraintTracker?
                val bundle = renderers.iterator()
                while (bundle.hasNext()) {
                    val renderer = bundle.next()
                    // The state is read again for each controller, and currentValue is set before
                    // notifyCallback so the callback sees the new value. An empty list does
                    // nothing, and the !! checks can only throw once a controller exists.
                    val value = info!!.state
                    renderer!!.currentValue = value
                    renderer.notifyCallback(renderer.callback, value)
                }
            }
            10 -> DevLoadingModule.a((first as DevLoadingModule), (second as String?))
            11 -> {
                val speedTest = first as ForegroundTask
                val future = second as SettableResult<Any?>
                // A live foreground task chains the result to foregroundInfoAsync, while a
                // cancelled one cancels the result outright.
                if (speedTest.future.value !is Cancellation) {
                    future.setFuture(speedTest.worker.foregroundInfoAsync())
                } else {
                    future.cancel(true)
                }
            }
            12 -> {
                val context = first as Context
                val intent = second as Intent?
                try {
                    // Any exception from startActivity is logged and swallowed, so the caller is
                    // not told the launch failed.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Logger.e("IntentUtils", "An error occurred whilst trying to start activity on Ui Thread", e)
                }
            }
            13 -> {
                val worker = first as ConstraintTrackingWorker
                val state = second as CallbackFuture<*>
                val lock = worker.j
                // Holding worker.j keeps the read of k and the write to l together: with k true, l
                // gets a RetryResult, and otherwise l follows the given future.
                synchronized(lock) {
                    if (worker.k) {
                        val logTag = ConstraintTrackingLog.tag
                        worker.l.setResult(RetryResult())
                    } else {
                        worker.l.setFuture(state)
                    }
                }
            }
            14 -> {
                val dispatcher = first as WorkDataRepository
                val ids = second as MutableList<String?>
                val id = dispatcher.dao as WorkDataDao
                val processor = id.database as AppDatabase
                processor.assertNotMainThread()
                val rootBuilder = StringBuilder()
                // One placeholder is written per id with commas between them, so 3 ids give
                // "(?,?,?)" and 1 id gives "(?)".
                rootBuilder.append("DELETE FROM work_data WHERE id in (")
                val ch = ids.size
                for (i in 0..<ch) {
                    rootBuilder.append("?")
                    if (i < ch - 1) {
                        rootBuilder.append(",")
                    }
                }
                rootBuilder.append(")")
                val key = rootBuilder.toString()
                processor.assertNotSuspendingTransaction()
                processor.assertNotMainThread()
                val statement = processor.openHelper().writableDatabase().compileStatement(key)
                // Bind indexes start at 1 and follow list order, so each id fills its own
                // placeholder, and a null id binds NULL, which matches no row under IN.
                var index = 1
                val iterator = ids.iterator()
                while (iterator.hasNext()) {
                    val id2 = iterator.next()
                    if (id2 == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindString(index, id2)
                    }
                    index += 1
                }
                // setTransactionSuccessful is reached only if the delete returns, so
                // endTransaction in finally rolls back a delete that throws.
                processor.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    processor.setTransactionSuccessful()
                } finally {
                    processor.endTransaction()
                }
            }
            15 -> {
                val dispatcher = first as WorkDataRepository
                val value = second as String?
                val id = dispatcher.dao as WorkDataDao
                val processor = id.database as AppDatabase
                processor.assertNotMainThread()
                val field = id.deleteStatement as DeleteWorkDataStatement
                // The shared statement is acquired here and released in finally after
                // endTransaction, so it goes back even when the delete throws.
                val statement = field.acquire()
                // The single placeholder gets the id, or NULL when the id is null.
                if (value == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value)
                }
                processor.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    processor.setTransactionSuccessful()
                } finally {
                    processor.endTransaction()
                    field.release(statement)
                }
            }
            // Branches 16 through 19 hand a PaymentResponse to the matching payment handler's
            // static helper.
            16 -> CFCardPaymentHandler.a(first as CFCardPaymentHandler, second as PaymentResponse)
            17 -> CFPayLaterPaymentHandler.a(first as CFPayLaterPaymentHandler, second as PaymentResponse)
            18 -> CFSubsUpiIntentPaymentHandler.a(first as CFSubsUpiIntentPaymentHandler, second as PaymentResponse)
            19 -> CFUpiIntentPaymentHandler.a(first as CFUpiIntentPaymentHandler, second as PaymentResponse)
            20 -> NativeAnimatedNodesManager.a((first as NativeAnimatedNodesManager), second as Event)
            21 -> BlobCollector.a(first as ReactContext, second as BlobModule)
            22 -> {
                BlobProvider.a(first as ParcelFileDescriptor, second as ByteArray)
            }
            23 -> ReactChoreographer.c(first as ReactChoreographer, (second as ChoreographerProvider))
            24 -> {
                ReactHostImpl.j(first as ReactHostImpl, second as Task<Void?>)
            }
            25 -> Task.Companion.b((first as Callable<*>), (second as TaskCompletionSource<*>))
            26 -> RNCWebView.RNCWebViewBridge.a(first as RNCWebView.RNCWebViewBridge, second as String)
            27 -> {
                val sink = first as AnalyticsStore
                val handler = second as d_2
                try {
                    val database = (sink.dbHelper as AnalyticsDbHelper).readableDatabase
                    // The handler receives true when PAYMENT_EVENT has at least one row, and on
                    // any exception it is never called, only a log entry is written.
                    handler.a(DatabaseUtils.queryNumEntries(database, "PAYMENT_EVENT") > 0L)
                } catch (e: Exception) {
                    val logger = SdkLogger.getInstance()
                    // All three analytics branches log failures the same way, with the "Handled
                    // Gracefully, message:: " prefix under "CFAnalyticsDatabase".
                    a_2.p(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                }
            }
            28 -> {
                val sink = first as AnalyticsStore
                val event = second as PaymentEvent?
                val id = event!!.id
                if (!TextValidator.isEmpty(id)) {
                    try {
                        val database = (sink.dbHelper as AnalyticsDbHelper).writableDatabase
                        val args = arrayOf<String?>(id)
                        // A lookup by _id runs first, so an event whose id is already stored is
                        // not inserted again.
                        val cursor = database.query("PAYMENT_EVENT", arrayOf<String?>("_id"), "_id = ?", args, null, null, null)
                        val exists = cursor.count > 0
                        // The cursor is closed before the insert, once its count has been read.
                        cursor.close()
                        if (!exists) {
                            val values = ContentValues()
                            values.put("_id", id)
                            values.put("environment", event.environment)
                            values.put("sdk_version", event.sdkVersion)
                            values.put("release_version", event.releaseVersion)
                            values.put("source", event.source)
                            values.put("request_id", event.requestId)
                            values.put("contexts", event.contexts)
                            values.put("timestamp", event.timestamp)
                            database.insert("PAYMENT_EVENT", null, values)
                        }
                    } catch (e: Exception) {
                        val logger = SdkLogger.getInstance()
                        a_2.p(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                    }
                }
            }
            else -> {
                val sink = first as AnalyticsStore
                val event = second as UserEvent?
                val id = event!!.id
                if (!TextValidator.isEmpty(id)) {
                    try {
                        val database = (sink.dbHelper as AnalyticsDbHelper).writableDatabase
                        val values = ContentValues()
                        values.put("_id", id)
                        values.put("name", event.name)
                        values.put("network_type", event.networkType)
                        values.put("free_ram", event.freeRam)
                        values.put("extra_params", event.extraParams)
                        values.put("timestamp", event.timestamp)
                        // Unlike branch 28, nothing is looked up before inserting, so duplicate
                        // ids are left to the USER_EVENT table's own constraints.
                        database.insert("USER_EVENT", null, values)
                    } catch (e: Exception) {
                        val logger = SdkLogger.getInstance()
                        a_2.p(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                    }
                }
            }
        }
    }
}
