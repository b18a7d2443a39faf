/*
 * A no-argument function that returns the wrapped activity's default ViewModel provider factory.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelProviderFactoryGetter(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Read from the activity on each call, never cached.
     */
    override fun invoke(): ViewModelProvider.Factory = this.activity.defaultViewModelProviderFactory
}
