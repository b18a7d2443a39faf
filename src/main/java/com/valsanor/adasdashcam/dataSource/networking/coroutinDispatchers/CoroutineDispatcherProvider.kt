/*
 * Returns the standard kotlinx IO, Default and Main dispatchers through instance methods, so
 * callers obtain them from an injected object rather than naming the globals directly.
 */
package com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class CoroutineDispatcherProvider {

    private val TAG: String = CoroutineDispatcherProvider::class.java.name

    fun IO(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun Default(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    fun Main(): MainCoroutineDispatcher {
        return Dispatchers.Main
    }
}
