/*
 * Adapts an optional click callback to a plain action; null does nothing.
 */
package com.valsanor.adasdashcam.views.activities

class SettingsItemClickAction(private val onClick: (() -> Unit)?) : () -> Unit {
	override fun invoke() {
		onClick?.invoke()
	}
}
