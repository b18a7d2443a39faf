/*
 * Declares the call a Hilt component uses to inject a FileDownloadActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface FileDownloadActivity_GeneratedInjector {
  void injectFileDownloadActivity(FileDownloadActivity fileDownloadActivity);
}
