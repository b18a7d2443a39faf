package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provider for ViewModel store.
 * Supplies the ViewModelStore from the ComponentActivity.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Returns the activity's own store, so view models are scoped to that activity.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
