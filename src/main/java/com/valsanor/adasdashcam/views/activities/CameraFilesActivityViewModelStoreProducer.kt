package com.valsanor.adasdashcam.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModelStore to the viewModels delegate.
class CameraFilesActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    /**
     * Reads the store on each call instead of holding it, so this can be created before the
     * activity is attached.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
