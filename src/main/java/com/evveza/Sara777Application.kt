/*
 * On startup this reads the server URL, starts token generation and an update check on IO
 * coroutines, and registers two activity lifecycle callbacks in order. The companion builds an
 * OkHttp builder whose TLS uses the platform's default trust store.
 */
package com.evveza

import android.app.Application
import apiconfig.UrlConfig
import hb.GlobalSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import rg.Logger
import w9.AppLifecycleCallbacks
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class Sara777Application : Application() {
    var counter = ZERO_VALUE
    val tag : String = Sara777Application::class.java.simpleName
    override fun onCreate() {
        super.onCreate()
        // Reads the server's base URL from its resource at once, so image URLs built before any request use it.
        UrlConfig.baseUrl(this)
        // A fresh scope is not tied to any lifecycle, so onCreate returns without waiting for this
        // work.
        CoroutineScope(Dispatchers.IO).launch {
            initFCMTokenGenerate()
        }
        // Android calls lifecycle callbacks in registration order, so the session manager hears
        // each event before AppLifecycleCallbacks.
        registerActivityLifecycleCallbacks(GlobalSessionManager.getInstance())
        Logger.log(tag, "GlobalSessionManager initialized")
        try {
            CoroutineScope(Dispatchers.IO).launch {
                CoroutinesAPI.checkUpdate(this@Sara777Application)
            }
        }catch (ex :Exception){
            ex.printStackTrace()
        }
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))
    }

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        fun buildOkHttpBuilder(): OkHttpClient.Builder {
            val sslContext = javax.net.ssl.SSLContext.getInstance("TLS")
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system's default trust anchors.
            trustManagerFactory.init(null as java.security.KeyStore?)
            // first throws NoSuchElementException if no X509 manager is present.
            val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
            // Null key managers means no client certificate is offered.
            sslContext.init(null, arrayOf<TrustManager>(trustManager), java.security.SecureRandom())

            return OkHttpClient.Builder()
                .sslSocketFactory(sslContext.socketFactory, trustManager)
        }



    }


}
