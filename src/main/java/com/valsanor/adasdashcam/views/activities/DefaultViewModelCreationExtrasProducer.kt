package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The extras producer may be null, and so may its result. The result of invoke is never null,
 * because the activity default fills the gap.
 */
class DefaultViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's defaults when there is no producer or it yields nothing
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
