/*
 * Sends analytics to Mixpanel under a shared distinctId. identifyUser links the anonymous id to
 * it, and every event helper funnels through logUIEvents, which stamps distinct_id onto the
 * properties. distinctId should be assigned before these calls, since each reads it at call time.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel

import com.valsanor.adasdashcam.model.apiModels.Dashcam
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class MixpanelEvents @Inject constructor(private val mixpanel: MixpanelAPI) {
    var distinctId: String = ""

    fun reset() {
        mixpanel.reset()
    }

    fun identifyUser() {
        val anonId = mixpanel.anonymousId
        // alias links the anonymous id to distinctId before identify switches future events to it.
        mixpanel.alias(distinctId, anonId)
        mixpanel.identify(distinctId)
        // setup people profile
        mixpanel.people.set(MixpanelPropertyKeys.EMAIL.key, distinctId)
    }

    fun logUIEvents(event: MixpanelConstants, additionalProperties: Map<String, Any>? = null) {
        val mapPayload = mutableMapOf<String, Any>()
        mapPayload[MixpanelPropertyKeys.DISTINCT_ID.key] = distinctId

        // These entries are added after distinct_id, so a caller's entry with that same key
        // overwrites it.
        additionalProperties?.forEach { (key, value) ->
            mapPayload[key] = value
        }

        val json = JSONObject(mapPayload)
        mixpanel.track(event.eventName, json)
    }

    fun logActiveDashcamsData(dashcamData: ArrayList<Dashcam>) {
        // Transform into a list of maps using toMap() function
        val dashcamMaps = dashcamData.map { dashcam ->
            dashcam.toMap()
        }

        // The email property repeats distinctId alongside the list of dash cam maps.
        logUIEvents(
            MixpanelConstants.ACTIVE_DASHCAM_LIST,
            mapOf(MixpanelPropertyKeys.ACTIVE_DASHCAMS.key to dashcamMaps, MixpanelPropertyKeys.EMAIL.key to distinctId)
        )
    }

    fun trackCameraIMEI(imei: String) {
        logUIEvents(MixpanelConstants.CURRENT_CAMERA_IMEI_DISPLAYED, mapOf("camera_imei" to imei))
    }
}
