/*
 * Plain camera record of ids and names; displayNameRes may be null.
 */
package com.valsanor.adasdashcam.model.camera

data class CameraDetail(
    var id: Int,
    var displayName: String,
    var camId: String,
    var camName: String,
    val displayNameRes: Int?
)
