/*
 * Property names that MixpanelEvents attaches to Mixpanel events.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel

enum class MixpanelPropertyKeys(val key: String) {
    EMAIL("email"),
    ACTIVE_DASHCAMS("activeDashcams"),
    DISTINCT_ID("distinct_id")
}
