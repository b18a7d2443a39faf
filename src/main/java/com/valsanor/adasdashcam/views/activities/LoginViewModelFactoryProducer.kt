/*
 * Returns the activity's default view model factory each time it is invoked.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LoginViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
