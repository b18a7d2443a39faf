/*
 * Pairs a shown label with a code string for one language choice.
 */
package com.valsanor.adasdashcam.views.dataModel

data class LanguageOption(val label: String, val code: String)
