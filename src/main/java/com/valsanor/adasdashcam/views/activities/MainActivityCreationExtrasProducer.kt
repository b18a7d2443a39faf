/*
 * Supplies view-model creation extras on demand, returning the given producer's extras, or the
 * activity's default extras when no producer was passed.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityCreationExtrasProducer
constructor(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer ?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
