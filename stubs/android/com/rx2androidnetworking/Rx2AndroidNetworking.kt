// Stand-in for the Fast Android Networking library (not served on Maven Central): the calls the app makes, over okhttp.
package com.rx2androidnetworking

import android.os.Handler
import android.os.Looper
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.androidnetworking.interfaces.UploadProgressListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * Multipart uploads and file downloads over okhttp, with the builder calls the app makes
 * (`download(url, dir, name).setPriority(..).build().setDownloadProgressListener(..).startDownload(..)`):
 * `upload(url).addHeaders(..).addMultipartFile(..).setPriority(..).build()
 *  .setUploadProgressListener(..).getAsString(..)`. Listeners are called on the main thread.
 */
object Rx2AndroidNetworking {
    private val client = OkHttpClient()

    @JvmStatic
    fun upload(url: String): MultiPartBuilder = MultiPartBuilder(url)

    /** A GET of [url] saved as [fileName] in [dirPath]. */
    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String): DownloadBuilder = DownloadBuilder(url, File(dirPath, fileName))

    class DownloadBuilder(private val url: String, private val file: File) {
        // The priority is ignored, unlike Fast Android Networking, which schedules its requests by
        // priority.
        fun setPriority(priority: Priority): DownloadBuilder = this
        fun build(): DownloadRequest = DownloadRequest(url, file)
    }

    class DownloadRequest(private val url: String, private val file: File) {
        private var progressListener: com.androidnetworking.interfaces.DownloadProgressListener? = null
        private val main = Handler(Looper.getMainLooper())

        fun setDownloadProgressListener(listener: com.androidnetworking.interfaces.DownloadProgressListener): DownloadRequest =
            apply { progressListener = listener }

        fun startDownload(listener: com.androidnetworking.interfaces.DownloadListener) {
            val request = try {
                Request.Builder().url(url).build()
            } catch (e: IllegalArgumentException) {
                main.post { listener.onError(ANError(0, e.message, e)) }
                return
            }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { listener.onError(ANError(0, e.message, e)) }
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val body = it.body
                        if (!it.isSuccessful || body == null) {
                            val code = it.code
                            val text = body?.string()
                            main.post { listener.onError(ANError(code, text)) }
                            return
                        }
                        try {
                            val total = body.contentLength()
                            var done = 0L
                            file.parentFile?.mkdirs()
                            file.outputStream().use { out ->
                                val input = body.byteStream()
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    done += n
                                    val now = done
                                    progressListener?.let { l -> main.post { l.onProgress(now, total) } }
                                }
                            }
                            main.post { listener.onDownloadComplete() }
                        } catch (e: IOException) {
                            main.post { listener.onError(ANError(0, e.message, e)) }
                        }
                    }
                }
            })
        }
    }

    class MultiPartBuilder(private val url: String) {
        private val headers = LinkedHashMap<String, String>()
        private val files = LinkedHashMap<String, File>()
        private var priority = Priority.MEDIUM

        fun addHeaders(headerMap: Map<String, String>): MultiPartBuilder = apply { headers.putAll(headerMap) }
        fun addMultipartFile(fileMap: Map<String, File>): MultiPartBuilder = apply { files.putAll(fileMap) }
        /**
         * Stored but never passed to UploadRequest, so it has no effect, unlike the library, where
         * priority orders the request queue.
         */
        fun setPriority(priority: Priority): MultiPartBuilder = apply { this.priority = priority }
        fun build(): UploadRequest = UploadRequest(url, headers, files)
    }

    class UploadRequest(
        private val url: String,
        private val headers: Map<String, String>,
        private val files: Map<String, File>
    ) {
        private var progressListener: UploadProgressListener? = null
        private val main = Handler(Looper.getMainLooper())

        fun setUploadProgressListener(listener: UploadProgressListener): UploadRequest = apply { progressListener = listener }

        fun getAsString(listener: StringRequestListener) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            files.forEach { (key, file) ->
                val type = (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaTypeOrNull()
                body.addFormDataPart(key, file.name, file.asRequestBody(type))
            }
            val request = Request.Builder().url(url)
            // The multipart body sets its own content type.
            headers.filterKeys { !it.equals("Content-Type", true) }.forEach { (k, v) -> request.addHeader(k, v) }
            request.post(CountingBody(body.build()))
            client.newCall(request.build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { listener.onError(ANError(0, e.message, e)) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val text = response.body?.string() ?: ""
                    val code = response.code
                    main.post {
                        if (response.isSuccessful) listener.onResponse(text) else listener.onError(ANError(code, text))
                    }
                }
            })
        }

        /** Reports the bytes written to [progressListener] as the body goes out. */
        private inner class CountingBody(private val delegate: RequestBody) : RequestBody() {
            override fun contentType(): MediaType? = delegate.contentType()
            override fun contentLength(): Long = delegate.contentLength()
            override fun writeTo(sink: BufferedSink) {
                val total = contentLength()
                var sent = 0L
                val counting = object : ForwardingSink(sink) {
                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        sent += byteCount
                        val now = sent
                        progressListener?.let { l -> main.post { l.onProgress(now, total) } }
                    }
                }.buffer()
                delegate.writeTo(counting)
                counting.flush()
            }
        }
    }
}
