/*
 * Dagger module that provides a single Remote Config instance for the app, seeded with defaults
 * from an XML resource.
 */
package com.valsanor.adasdashcam.utils

import com.valsanor.adasdashcam.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object FirebaseModule {

    @Provides
    @Singleton
    fun  provideFirebaseRemoteConfig() : FirebaseRemoteConfig {
       return  FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().apply {
                // A zero interval lets every fetch go to the server instead of reusing recently
                // fetched values.
                minimumFetchIntervalInSeconds = 0L
            }.build())
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

    }
}
