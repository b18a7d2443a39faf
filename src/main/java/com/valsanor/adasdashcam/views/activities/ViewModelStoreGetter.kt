/*
 * A no-argument function that returns the wrapped activity's ViewModelStore.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Fetched anew on each call, not stored.
     */
    override fun invoke(): ViewModelStore = this.activity.viewModelStore
}
