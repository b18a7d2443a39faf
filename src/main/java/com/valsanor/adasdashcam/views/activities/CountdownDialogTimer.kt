package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Countdown timer that calls onDismiss() after the count expires */
internal class CountdownDialogTimer(private val onDismiss: () -> Unit,
                                    private val countdownDelegate: MutableState<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Counts the shared state down once per second, then calls onDismiss. For example,
        // starting at 3, the value goes 2, 1, 0 over about three seconds. A value of zero or less
        // dismisses at once.
        while (countdownDelegate.value > 0) {
            delay(1000)
            countdownDelegate.value = countdownDelegate.value - 1
        }
        onDismiss()
    }
}
