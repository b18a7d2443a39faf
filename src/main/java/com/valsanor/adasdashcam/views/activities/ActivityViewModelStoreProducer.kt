/*
 * Wraps a ComponentActivity as a function object that returns its ViewModelStore, so it can be
 * passed wherever a store-producing lambda is expected.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * {@link ActivityViewModelStoreProducer} extract viewmodel store from ComponentActivity
 */
class ActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reads the store on each call instead of caching it.
        return activity.viewModelStore
    }
}
