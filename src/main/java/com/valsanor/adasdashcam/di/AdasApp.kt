package com.valsanor.adasdashcam.di

import com.valsanor.adasdashcam.utils.RemoteConfigManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class AdasApp : Hilt_AdasApp() {

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    companion object {
        private var instance: AdasApp? = null

        fun getInstance(): AdasApp? = instance
    }

    override fun onCreate() {
        // Set before injection, which builds SharedPrefsHelper and so reads preferences through it.
        instance = this
        super.onCreate()
        remoteConfigManager.fetchAndActivate()
    }
}
