package com.valsanor.adasdashcam.views.dataModel

/**
 * labelRes holds a string resource id, resolved to text when shown, while value stays a raw
 * string.
 */
data class LocalizedOption(val value: String, val labelRes: Int)
