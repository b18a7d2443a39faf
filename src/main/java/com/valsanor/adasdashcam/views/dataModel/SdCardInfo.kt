/*
 * Carries free and total storage as plain strings rather than numeric sizes.
 */
package com.valsanor.adasdashcam.views.dataModel

data class SdCardInfo(val freeStorage:String, val totalStorage:String)
