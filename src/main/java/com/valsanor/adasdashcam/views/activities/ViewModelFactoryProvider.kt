package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provider for ViewModel factory.
 * Supplies the default ViewModelProvider.Factory from the activity.
 */
class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Read on every call, so it returns whatever factory the activity exposes at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
