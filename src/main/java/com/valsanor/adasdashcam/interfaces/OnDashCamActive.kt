/*
 * Callback contract letting an implementer move to either the main or login screen.
 */
package com.valsanor.adasdashcam.interfaces

interface OnDashCamActive {
  fun navigateToMainScreen()
  fun navigateToLoginScreen()
}
