/*
 * Downloads the URL named in the work's input data into an "Album" folder under the app's external
 * Downloads directory, streaming the body straight to a file. doWork reads the "URL" and
 * "FILE_NAME" keys, makes one blocking OkHttp request on the IO dispatcher, then copies the body
 * chunk by chunk while publishing whole-percent progress under "Progress". It returns success
 * after a 2xx response and failure on a missing key, a non-2xx status or any exception.
 */
package com.valsanor.adasdashcam.worker

import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

class DownloadWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val TAG = "DownloadWorker"
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val url = inputData.getString("URL")
        val fileName = inputData.getString("FILE_NAME")

        var isDownloadSuccess = false
        // If either input key is absent, no request is made and the result stays failure.
        if (url != null && fileName != null) {
            // A new client is built for each run, so its connection pool belongs to this download
            // alone.
            val client = OkHttpClient()
            try {
                val request = Request.Builder()
                    .url(url)
                    .build()
                // execute blocks this thread until headers arrive, which is why doWork runs on
                // Dispatchers.IO.
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val targetDir = File(
                        applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "Album"
                    )
                    if (!targetDir.exists()) {
                        targetDir.mkdirs()
                    }
                    // file.sink() opens without append, so an existing file with the same name is
                    // overwritten.
                    val file = File(targetDir, fileName)
                    val responseBody = response.body
                    if (responseBody != null) {
                        // This is -1 when the server sends no Content-Length.
                        val contentLength = responseBody.contentLength()

                        val sink = file.sink().buffer()
                        val source = responseBody.source()
                        var totalBytesRead = 0L
                        var progress = 0
                        var previousProgress = 0
                        try {
                            var readBytes = 0L
                            // Each read moves up to 8192 bytes into the sink's buffer, and emit
                            // writes them to the file so memory stays small. -1 marks end of
                            // stream. A stopped or replaced work ends the download at the next read.
                            while (source.read(sink.buffer, 8192L).also { readBytes = it } != -1L) {
                                // The CancellationException thrown here is an Exception, so the
                                // outer catch turns it into a failure result.
                                ensureActive()
                                sink.emit()
                                totalBytesRead += readBytes
                                // Whole percent; for example 4,096,000 of 8,192,000 bytes gives
                                // 50.
                                // Without a Content-Length (-1) it stays 0.
                                progress = if (contentLength > 0) ((totalBytesRead * 100) / contentLength).toInt() else 0
                                // Log only on each new multiple of 10 percent
                                if (progress % 10 == 0 && progress > previousProgress) {
                                    Log.d(TAG, "Download progress is: $progress %")
                                    previousProgress = progress
                                }
                                // This is sent after every chunk, not only on the logged multiples
                                // of ten.
                                setProgressAsync(Data.Builder().putInt("Progress", progress).build())
                            }
                        }
                        finally {
                            sink.close()
                            source.close()
                        }
                    }
                    response.close()
                    // This closes idle connections in this run's pool.
                    client.connectionPool.evictAll()
                    isDownloadSuccess = true
                } else {
                    response.close()
                    isDownloadSuccess = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isDownloadSuccess = false
            }
        }
        if (isDownloadSuccess)
            Result.success()
        else
            Result.failure()
    }
}
