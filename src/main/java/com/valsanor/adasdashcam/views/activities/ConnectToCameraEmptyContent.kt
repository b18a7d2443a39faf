package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable

// Intentionally renders nothing; used as an empty app bar title.
val ConnectToCameraEmptyContent: @Composable () -> Unit = {
}
