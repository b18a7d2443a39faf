/*
 * Stateless helpers for path strings: two return the part after a CH1 to CH4 channel segment, and
 * one reformats the timestamp inside a REC-prefixed name.
 */
package com.valsanor.adasdashcam.utils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.text.Regex

object StringHelper {

    /**
     * The channel test ignores case but substringAfter does not, and it returns the whole input
     * when the delimiter is absent. For a/CH2/b.mp4 the result is b.mp4, and the first channel
     * found wins.
     */
    fun parseVideoName(videoName: String): String {
        return when {
            videoName.contains("CH1", ignoreCase = true) -> {
                videoName.substringAfter("/CH1/")
            }

            videoName.contains("CH2", ignoreCase = true) -> {
                videoName.substringAfter("/CH2/")
            }

            videoName.contains("CH3", ignoreCase = true) -> {
                videoName.substringAfter("/CH3/")
            }

            videoName.contains("CH4", ignoreCase = true) -> {
                videoName.substringAfter("/CH4/")
            }

            else -> return ""
        }
    }

    /**
     * The delimiter has no trailing slash, so a/CH2/b.mp4 yields /b.mp4 with the separator kept.
     */
    fun parseVideoNameFromLocal(videoName: String): String {
        return when {
            videoName.contains("CH1", ignoreCase = true) -> {
                videoName.substringAfter("/CH1")
            }

            videoName.contains("CH2", ignoreCase = true) -> {
                videoName.substringAfter("/CH2")
            }

            videoName.contains("CH3", ignoreCase = true) -> {
                videoName.substringAfter("/CH3")
            }

            videoName.contains("CH4", ignoreCase = true) -> {
                videoName.substringAfter("/CH4")
            }

            else -> return ""
        }
    }

    /**
     * Returns null when no REC digits-dash-digits pattern is found. Digits that form no real date
     * or time, such as month 13, make LocalDateTime.parse throw, and nothing here catches it.
     */
    fun parseDateTime(filePath: String): String? {
        val regex = Regex("REC(\\d{8})-(\\d{6})")
        val matchResult = regex.find(filePath)

        return matchResult?.destructured?.let { (date, time) ->
            val dateTime = LocalDateTime.parse(
                "${date} ${time}",
                DateTimeFormatter.ofPattern("yyyyMMdd HHmmss")
            )
            dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        }
    }
}
