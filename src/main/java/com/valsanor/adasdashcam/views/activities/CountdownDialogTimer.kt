package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Countdown timer that calls onDismiss() after the count expires */
internal class CountdownDialogTimer(private val onDismiss: () -> Unit,
                                    private val countdownDelegate: MutableState<Int>,
                                    continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0
    override operator fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as CountdownDialogTimer).invokeSuspend(Result.success(Unit))
    }

    /**
     * Label 0 is the first run; label 1 is a resume after the one-second delay.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
            }
            1 -> {
                // Resumed after a one-second delay
                result.getOrThrow()
                // The decrement after the suspended delay runs here, because the loop below is
                // re-entered at its condition.
                countdownDelegate.value = countdownDelegate.value - 1
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Ticks once per second; a start of 3 dismisses after about 3 seconds, and 0 or less
        // dismisses at once.
        while (countdownDelegate.value > 0) {
            this.label = 1
            // Label is set before suspending so the resume lands in branch 1.
            if (delay(1000, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            countdownDelegate.value = countdownDelegate.value - 1
        }
        onDismiss()
        return Unit
    }

    /**
     * Each start gets a fresh instance holding the same onDismiss and countdown state.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return CountdownDialogTimer(onDismiss, countdownDelegate, continuation as Continuation<Any?>)
    }
}
