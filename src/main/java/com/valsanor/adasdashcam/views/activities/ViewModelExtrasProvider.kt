package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provider for ViewModel creation extras.
 * Supplies extras container with custom producer or defaults from activity.
 * Handles both null and non-null extras producers.
 */
class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Activity defaults are used only when no producer is given; a producer's result replaces
        // them entirely.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
