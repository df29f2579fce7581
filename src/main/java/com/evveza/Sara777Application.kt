package com.evveza

import android.app.Application
import hb.GlobalSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import rg.Logger
import w9.AppLifecycleCallbacks
import w9.TrustAllHostnameVerifier
import w9.TrustAllManager
import w9.TrustAllX509TrustManager
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.TrustManager

class Sara777Application : Application() {
    var counter = ZERO_VALUE
    val tag : String = Sara777Application::class.java.simpleName
    override fun onCreate() {
        super.onCreate()
        CoroutineScope(Dispatchers.IO).launch {
            initFCMTokenGenerate()
        }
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
        fun buildTrustAllOkHttpBuilder(): OkHttpClient.Builder {
            val sslContext = javax.net.ssl.SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(TrustAllManager()), java.security.SecureRandom())

            return OkHttpClient.Builder()
                .hostnameVerifier(TrustAllHostnameVerifier())
                .sslSocketFactory(sslContext.socketFactory, TrustAllX509TrustManager())
        }



    }


}
