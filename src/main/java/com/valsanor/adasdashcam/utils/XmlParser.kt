/*
 * Turns an XML listing of files into VideoFile objects with a streaming pull parser. A file start
 * tag creates a VideoFile carrying the shared id. Text events fill its fields according to the
 * most recently opened tag, and the file end tag appends it to the list and advances the id.
 */
package com.valsanor.adasdashcam.utils

import android.util.Log
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object XmlParser {

    private const val TAG = "XmlParser"

    // Counts on across calls, so no two parsed files share an id, whatever camera or page they
    // came from.
    private var videoId = 0

    /**
     * Returns whatever files were completed before an exception. Ids follow the order in which
     * file elements close.
     */
    fun parseVideoList(xmlString: String?): ArrayList<VideoFile> {
        val videoList = ArrayList<VideoFile>()

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val xpp = factory.newPullParser()

            var event: Int
            var videoFile: VideoFile? = null
            // Cleared on every end tag, so whitespace text between elements is not written over
            // the field that just closed.
            var tagName = ""

            xpp.setInput(xmlString?.reader())
            event = xpp.eventType

            while (event != XmlPullParser.END_DOCUMENT) {
                // This is null for text events, and only the tag branches use it.
                val name = xpp.name

                when (event) {
                    XmlPullParser.START_TAG -> {
                        tagName = name
                        if (name == "file") {
                            videoFile = VideoFile(videoId)
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        if (name == "file" && videoFile != null) {
                            videoList.add(videoFile)
                            videoId++
                        }
                        tagName = ""
                    }

                    XmlPullParser.TEXT -> {
                        if (videoFile != null) {
                            when (tagName) {
                                "name" -> videoFile.name = xpp.text
                                "time" -> videoFile.time = xpp.text
                                "attr" -> videoFile.attr = xpp.text
                                "size" -> videoFile.size = xpp.text.toLong()
                                "format" -> videoFile.format = xpp.text
                            }
                        }
                    }
                }
                event = xpp.next()
            }
        } catch (e: Exception) {
            Log.e("Exception while parsing", e.message.toString())
            e.printStackTrace()
        }

        return videoList
    }
}
