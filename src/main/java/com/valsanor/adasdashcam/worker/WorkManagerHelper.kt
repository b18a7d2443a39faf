/*
 * Keeps one cached WorkManager and enqueues DownloadWorker requests under one unique work name,
 * which is also used as their tag. getWorkManagerInstance must run first, because start and stop
 * act only through that cached instance.
 */
package com.valsanor.adasdashcam.worker

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

object WorkManagerHelper {

    private val TAG = "WorkManagerHelper"
    private var workManager: WorkManager? = null
    /**
     * This is set only by startVideoDownloadWorker, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadFileRequest: OneTimeWorkRequest

    const val WORK_TAG = "download_file"

    fun getWorkManagerInstance(context: Context): WorkManager? {
        if (workManager == null) {
            workManager = WorkManager.getInstance(context)
        }
        return workManager
    }

    fun getDownloadFileRequest(): OneTimeWorkRequest = downloadFileRequest

    fun startVideoDownloadWorker(inputData: androidx.work.Data) {
        Log.d(TAG, "File id startVideoDownloadWorker $WORK_TAG")
        downloadFileRequest =
            OneTimeWorkRequest.Builder(DownloadWorker::class.java).addTag(WORK_TAG)
                .setInputData(inputData).build()
        // REPLACE cancels any pending or running download with this name before queuing the new
        // one.
        workManager?.enqueueUniqueWork(WORK_TAG, ExistingWorkPolicy.REPLACE, downloadFileRequest)
    }

    fun stopVideoDownloadWorker() {
        if(workManager != null) {
            // This cancels every request carrying this tag.
            workManager?.cancelAllWorkByTag(WORK_TAG)
        }

    }



}
