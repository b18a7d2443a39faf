/*
 * Supplies CreationExtras for a view model lookup: the result of the given producer if one was
 * passed, otherwise the activity's default extras.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LoginViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                   private val activity: ComponentActivity
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
