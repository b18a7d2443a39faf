package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable instances for the file download activity.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$FileDownloadActivityKt` {
    /**
     * Each entry wraps a stateless INSTANCE under a fixed key, so the same lambda object is reused
     * on every composition. The false argument leaves it untracked, which holds only while the
     * body captures nothing.
     */
    internal val lambda_1 = composableLambdaInstance(
        261899516,
        false,
        `ComposableSingletons$FileDownloadActivityKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    /**
     * The cast gives the runtime lambda its call shape. Function2 takes the Composer and the
     * changed-flags Int.
     */
    internal val lambda_2 = composableLambdaInstance(
        788042522,
        false,
        `ComposableSingletons$FileDownloadActivityKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    /**
     * Function3 puts a RowScope receiver before Composer and Int, so this fits a Row-scoped
     * content slot.
     */
    internal val lambda_3 = composableLambdaInstance(
        1403231975,
        false,
        `ComposableSingletons$FileDownloadActivityKt$3`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * LazyItemScope receiver, so this is only valid as lazy-list item content.
     */
    internal val lambda_4 = composableLambdaInstance(
        1537079713,
        false,
        `ComposableSingletons$FileDownloadActivityKt$4`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_5 = composableLambdaInstance(
        755603600,
        false,
        `ComposableSingletons$FileDownloadActivityKt$5`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_6 = composableLambdaInstance(
        -60443630,
        false,
        `ComposableSingletons$FileDownloadActivityKt$6`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_7 = composableLambdaInstance(
        1167970787,
        false,
        `ComposableSingletons$FileDownloadActivityKt$7`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_8 = composableLambdaInstance(
        759947172,
        false,
        `ComposableSingletons$FileDownloadActivityKt$8`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
