/*
 * Enumerates server result codes. toString gives the raw code string.
 */
package com.valsanor.adasdashcam.model.enums

enum class ServerErrorState(val value: String) {
    SUCCESS("0"),
    ERROR("2");


    override fun toString(): String {
        return value
    }
}
