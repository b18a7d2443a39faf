package com.valsanor.adasdashcam.model.apiModels

/**
 * The back-end's reply to InsertAdasVideoDuration; the app reads nothing from it.
 */
class VideoDurationResponseBody
