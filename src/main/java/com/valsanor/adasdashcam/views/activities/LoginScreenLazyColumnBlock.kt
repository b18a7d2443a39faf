/*
 * Fills the login screen's LazyColumn with three items in display order: header icon, form and
 * log-in button. The email and password state holders are shared by LoginFormItem and
 * LoginButtonClick, so the button works on whatever the form last wrote. isLandscape only reaches
 * the header item.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

class LoginScreenLazyColumnBlock(
    private val isLandscape: Boolean,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val passwordVisible: MutableState<Boolean>,
    private val rememberMe: State<Boolean>,
    private val activity: LoginActivity
) : (LazyListScope) -> Unit {
    /**
     * Each item call adds one lazy entry, and the call order sets the top-to-bottom order on
     * screen.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Header item
        lazyColumn.item { LoginActivityLoginScreenItemIcon(isLandscape)(this) }

        // Main form item
        lazyColumn.item { LoginFormItem(email, password, passwordVisible, rememberMe, activity) }

        // Login button item
        lazyColumn.item {
            // Adds a 24dp gap between the form and the button.
            Spacer(modifier = Modifier.height(24.dp))
            // The click handler is built with the same email and password states the form edits.
            // The button has a fixed size of 200 by 46 dp, with the theme's primary color.
            Button(
                onClick = LoginButtonClick(activity, email, password),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(200.dp)
                    .height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = getColors().primary),
                content = { Text(stringResource(R.string.log_in)) }
            )
        }
    }
}
