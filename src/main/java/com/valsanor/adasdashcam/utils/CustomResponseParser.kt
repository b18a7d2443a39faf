/*
 * Reads line-based text replies, either returning the value after "parameter=" or reporting a bare
 * "OK" line.
 */
package com.valsanor.adasdashcam.utils

import android.util.Log

object CustomResponseParser {
    private  val TAG = CustomResponseParser::class.java.name
    fun extractParameterValue(response: String?, parameter: String): String? {
        response?.lines()?.forEach { line ->
            if (line.contains(parameter)) {
                Log.d(TAG, line)
                // The first line that contains the parameter and has text after "parameter=" wins;
                // a blank value moves on to the next line. A line containing the parameter without
                // "=" is returned whole.
                return line.substringAfter("$parameter=").takeIf { it.isNotEmpty() } ?: return@forEach
            }
        }
        return null
    }

    fun extractWithoutParameterValue(response: String?): String? {
        response?.lines()?.forEach { line ->
            if (line == "OK") {
                Log.d(TAG, line)
                return line
            }
        }
        return null
    }

}
