package com.valsanor.adasdashcam.views.dataModel

/**
 * labelRes holds a string resource id, resolved to text when shown, while value stays a raw
 * string. translatedText holds that text once the option sheet has resolved it.
 */
data class LocalizedOption(val value: String, val labelRes: Int, var translatedText: String? = null)
