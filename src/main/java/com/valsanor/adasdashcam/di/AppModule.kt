/*
 * Hilt module in the singleton component that provides the Room database, the two Retrofit
 * services, the two preference stores and the dispatcher provider. Each @Singleton provider runs
 * at most once per application component, so every injection point shares the same instance.
 */
package com.valsanor.adasdashcam.di

import android.content.Context
import androidx.room.Room
import com.valsanor.adasdashcam.dataSource.networking.ExternalNetworkingService
import com.valsanor.adasdashcam.dataSource.networking.NetworkingService
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.preferences.SecurePreferences
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.Constants
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * No migrations are added to the builder, so a stored file at another version, or with tables
     * that fail AppDataBase_Impl's validation, does not open.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext appContext: Context): AppDataBase =
        Room.databaseBuilder(appContext, AppDataBase::class.java, "adas_dashcam.db").build()

    /** The camera's command API: every call is a GET on its address. */
    @Provides
    @Singleton
    fun provideNetworkingService(): NetworkingService =
        Retrofit.Builder().baseUrl(Constants.CAMERA_URL + "/").build().create(NetworkingService::class.java)

    /**
     * Unlike the camera service, this one parses JSON bodies with Gson. Retrofit requires
     * BACKEND_URL to end with a slash.
     */
    @Provides
    @Singleton
    fun provideRetrofitExternalNetwork(): ExternalNetworkingService =
        Retrofit.Builder().baseUrl(Constants.BACKEND_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ExternalNetworkingService::class.java)

    /**
     * Built directly from the application context, whereas SharedPrefsHelper comes through its own
     * getInstance.
     */
    @Provides
    @Singleton
    fun provideSecurePreference(@ApplicationContext appContext: Context): SecurePreferences = SecurePreferences(appContext)

    /**
     * Injection receives whatever SharedPrefsHelper.getInstance returns for the application
     * context.
     */
    @Provides
    @Singleton
    fun provideSharedPreferenceHelper(@ApplicationContext appContext: Context): SharedPrefsHelper =
        SharedPrefsHelper.getInstance(appContext)

    @Provides
    @Singleton
    fun provideCoroutineDispatcher(): CoroutineDispatcherProvider = CoroutineDispatcherProvider()
}
