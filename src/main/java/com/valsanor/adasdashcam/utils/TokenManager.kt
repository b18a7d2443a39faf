/*
 * Holds one process-wide mutable token, null until something assigns it.
 */
package com.valsanor.adasdashcam.utils

object TokenManager {
    var token: String? = null
}
