/*
 * Shows a language picker where each option button pairs a string-resource label with a language
 * code, and a Next button leads on to login. The selected code comes from the view model as a
 * flow; collecting it as state recomposes the screen whenever it changes. Tapping an option that
 * is not already selected first passes its code to the view model and then recreates the activity,
 * so that order must hold. Next starts LoginActivity and finishes this activity, so Back from
 * login does not return here.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.dataModel.LanguageOption
import com.valsanor.adasdashcam.views.viewModels.LanguageSelectionViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageSelectionActivity : Hilt_LanguageSelectionActivity() {

    /**
     * The viewModels() delegate creates the view model lazily on first access and keeps the same
     * instance across recreate(), so the selection stored before recreating is still there for the
     * new activity.
     */
    private val languageViewModel: LanguageSelectionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ValsaNorADASDashcamTheme {

                // finish() after startActivity takes this screen off the back stack, so Back from
                // LoginActivity leaves the app instead of returning here.
                LanguageSelectionScreen(
                    onNextClick = {
                        startActivity(Intent(this, LoginActivity::class.java))
                        finish()
                    }
                )

            }
        }


    }

    @Composable
    fun LanguageSelectionScreen(
        onNextClick: () -> Unit
    ) {
        val context        = LocalContext.current
        // collectAsState re-reads the flow on each emission, and every button compares this value
        // against its own code to decide how it is highlighted.
        val selectedCode  by languageViewModel.selectedLanguage.collectAsState()

        // build your list of languages
        val languages = listOf(
            LanguageOption(stringResource(R.string.english), "en"),
            LanguageOption(stringResource(R.string.spanish), "es"),
            LanguageOption(stringResource(R.string.punjabi), "pa")
        )

        // Arrangement.Center with fillMaxSize centres the logo, title and buttons vertically as
        // one block.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getColors().background)
                .padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //top icon
            Image(
                painter         = painterResource(id = R.drawable.logo_adas),
                contentDescription = "ELD Logo",
                modifier        = Modifier
                    .padding(bottom = 16.dp)
                    .height(160.dp)
            )

            //title
            Text(
                text       = stringResource(R.string.choose_your_language),
                modifier   = Modifier.padding(bottom = 24.dp),
                color = getColors().onBackground,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold
            )

            //language buttons
            languages.forEachIndexed { idx, (label, code) ->
                val isSelected = selectedCode == code

                // Each button is filled with the primary colour and white text when its code
                // matches the selected code, and otherwise shows the surface colour with primary
                // text.
                Button(
                    onClick = {
                        if (selectedCode != code) {
                            // The code is stored before recreate() runs so the new activity
                            // instance reads the updated selection. If the context is not a
                            // ComponentActivity, the safe cast yields null, the recreate is
                            // skipped and only the stored selection changes. Tapping the
                            // already-selected language does nothing, so no needless recreate
                            // happens.
                            languageViewModel.onLanguageSelected(code)
                            (context as? ComponentActivity)?.recreate()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .height(48.dp),
                    shape  = RoundedCornerShape(4.dp),
                    border = BorderStroke(1.dp, getColors().primary),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (isSelected)
                            getColors().primary
                        else
                            getColors().surface,
                        contentColor = if (isSelected)
                            Color.White
                        else
                            getColors().primary
                    )
                ) {
                    Text(text = label, fontSize = 20.sp)
                }

                // Spacers go only between buttons. With three languages lastIndex is 2, so spacers
                // follow idx 0 and 1 and none follows the last button.
                if (idx < languages.lastIndex) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }

            // This gap sits after the last language button and above Next.
            Spacer(modifier = Modifier.height(32.dp))

            // bottom NEXT button
            Button(
                onClick  = onNextClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape    = RoundedCornerShape(8.dp),
                colors   = ButtonDefaults.buttonColors(
                    backgroundColor = getColors().primary
                )
            ) {
                ComposableSingletonsLanguageSelectionActivity.nextLabel(this)
            }
        }
    }

}
