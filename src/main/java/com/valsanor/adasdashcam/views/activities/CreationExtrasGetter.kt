package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producer, when given, runs on every invoke; its result is never cached between calls.
 */
internal class CreationExtrasGetter(
    val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    // Falls back to the activity's default extras when no producer is given or it yields null
    override fun invoke(): CreationExtras =
        this.extrasProducer?.invoke()
            ?: this.activity.defaultViewModelCreationExtras
}
