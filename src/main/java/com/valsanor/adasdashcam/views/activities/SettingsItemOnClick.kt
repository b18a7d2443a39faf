package com.valsanor.adasdashcam.views.activities

/**
 * Click handler for settings items.
 * Encapsulates click logic in a reusable function reference.
 */
class SettingsItemOnClick(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Forwards to the wrapped lambda and adds no behaviour of its own.
     */
    override fun invoke() {
        onClick.invoke()
    }
}
