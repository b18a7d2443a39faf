/*
 * Gives Hilt one app-wide Mixpanel client and the MixpanelEvents wrapper built on it, so every
 * injection shares the same instance.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MixpanelModule {

    @Singleton
    @Provides
    fun provideMixpanelAPI(@ApplicationContext context: Context): MixpanelAPI {
        val token = "YOUR_MIXPANEL_TOKEN"

        // Using the application context keeps the singleton from holding an activity, and the true
        // argument enables Mixpanel's automatic event tracking.
        val mixpanel = MixpanelAPI.getInstance(
            context.applicationContext,
            token, true
        )
        // The system property "adas.mixpanel.url" points Mixpanel elsewhere (runs and tests: this machine).
        System.getProperty("adas.mixpanel.url")?.let { mixpanel.setServerURL(it) }
        return mixpanel
    }

    @Singleton
    @Provides
    fun provideMixpanelEvents(mixpanel: MixpanelAPI): MixpanelEvents {
        // Built from the singleton client above, so events share its identity.
        return MixpanelEvents(mixpanel)
    }
}
