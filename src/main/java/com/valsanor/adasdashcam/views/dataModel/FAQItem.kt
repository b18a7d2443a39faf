/*
 * Holds one question and its answer, each as a string-to-string map.
 */
package com.valsanor.adasdashcam.views.dataModel

data class FAQItem(val question: Map<String, String>, val answer: Map<String, String>)
