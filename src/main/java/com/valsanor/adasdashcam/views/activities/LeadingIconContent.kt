/*
 * Extension property giving the activity a composable lambda that draws LeadingIconForTextField;
 * its getter is composable.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable

val EditWifiNamePasswordActivity.leadingIconContent: @Composable () -> Unit
        @Composable
        get(){
            return {
                LeadingIconForTextField()
            }
        }
