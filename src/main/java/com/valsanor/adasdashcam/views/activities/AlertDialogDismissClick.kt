package com.valsanor.adasdashcam.views.activities

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Click wrapper kept by the dismiss button; every click forwards to onDismiss.
 */
internal class AlertDialogDismissClick(private val onDismiss: () -> Unit) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onDismiss()
    }
}
