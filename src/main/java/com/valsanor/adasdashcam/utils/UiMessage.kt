package com.valsanor.adasdashcam.utils

import androidx.annotation.StringRes

/**
 * Represents a message that should be shown to the user in the UI.
 *
 * Use this to decouple the UI from resource identifiers while still providing
 * a way to resolve messages with Android resources when needed.
 */
sealed class UiMessage {
    /**
     * A raw message already formatted and ready to be shown.
     */
    data class Raw(val message: String) : UiMessage()

    /**
     * A message that must be resolved using an Android string resource.
     * Optional [formatArgs] allow formatting the resolved resource.
     */
    data class Resource(@StringRes val resId: Int, val formatArgs: List<Any> = emptyList()) :
        UiMessage()
}
