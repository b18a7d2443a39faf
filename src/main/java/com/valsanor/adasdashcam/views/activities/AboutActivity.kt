/*
 * Shows one screen that lists either the app's version or support contact rows, chosen by an
 * intent flag. The contact rows open an email composer or a dialler. The activity applies the
 * stored preferred language in attachBaseContext before any UI exists. onCreate then reads the
 * "showContactDetails" extra and passes it to AboutScreen inside the app theme. AboutScreen builds
 * a scaffold with a title bar and fills a lazy column with the logo and AboutItem rows, and each
 * row passes taps to its own onClick lambda.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.LocaleHelper

class AboutActivity : CoreBaseActivity() {

    /**
     * Wraps the base context in the preferred locale before the activity uses it. That way every
     * string lookup later, both stringResource in composables and getString on the activity,
     * resolves in the chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase , SharedPrefsHelper.getPreferredLanguage(newBase)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // We receive the boolean here. If missing in intent, defaults to false.
        val showContact = intent.getBooleanExtra("showContactDetails", false)

        // The flag is read once per creation and captured by the content lambda, so the title and
        // the set of rows stay fixed for this activity instance.
        setContent {
            ValsaNorADASDashcamTheme {
                AboutScreen(showContactDetails = showContact)
            }
        }
    }

    @Composable
    fun AboutScreen(showContactDetails: Boolean) {
        // Reading LocalConfiguration makes this composable recompose when the orientation changes.
        // The logo size and the spacer below it then switch between landscape and portrait values,
        // for example 120dp versus 180dp for the logo.
        val config = LocalConfiguration.current
        val orientation = config.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        // The title fills its slot and is shifted 24dp toward the start. aboutTopBarActions adds a
        // 24dp spacer at the end, so the centred text sits closer to the bar's middle despite the
        // back button before it.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            // Title changes based on destination
                            text = if (showContactDetails) stringResource(R.string.contact_support_team) else stringResource(R.string.about),
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(x = (-24).dp, y = 0.dp),
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { finish() }, content = aboutBackIcon)
                    },
                    actions = aboutTopBarActions,
                    backgroundColor = MaterialTheme.colors.onPrimary,
                )
            }
        ) { padding ->
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // versionName from PackageInfo may be null, which is why the version row falls back to
            // a fixed string. The lookup runs inside the content lambda, so it repeats on
            // recomposition.
            val versionName = packageInfo.versionName

            // Both padding modifiers apply: a fixed 16dp margin first, then the scaffold's insets,
            // so content clears the top bar.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .padding(padding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo item comes first in both views, so only the rows after it depend on the
                // flag.
                item {
                    Icon(
                        painter = painterResource(id = R.drawable.logo_adas),
                        contentDescription = "App icon",
                        modifier = Modifier.size(if (isLandscape) 120.dp else 180.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.height(if (isLandscape) 10.dp else 50.dp))
                }

                if (showContactDetails) {
                    // --- CONTACT SUPPORT VIEW ---
                    item {
                        // The address put into the mailto link is held in mailid. The visible text
                        // of the row comes separately from the support_email_address resource.
                        var mailid = "helpdesk@vendor-one.example"
                        if ("prod".contains("jupiterelddashcam", ignoreCase = true))
                            mailid = "help@vendor-two.example"

                        AboutItem(
                            label = stringResource(R.string.support_email_id),
                            email = stringResource(R.string.support_email_address),
                            onClick = {
                                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                    // ACTION_SENDTO with a mailto URI limits the chooser to apps
                                    // that handle email addresses.
                                    data = Uri.parse("mailto:${mailid}")
                                }
                                try {
                                    startActivity(emailIntent)
                                } catch (e: ActivityNotFoundException) {
                                    // When no app can handle the intent, the exception is only
                                    // logged and the screen stays as it is, with nothing shown to
                                    // the user.
                                    Log.e("AboutActivity", "No email app found", e)
                                }
                            }
                        )
                        Divider()
                    }
                    item {
                        var number = "+15555550100"
                        if ("prod".contains("jupiterelddashcam", ignoreCase = true))
                            number = "+15555550101"

                        AboutItem(
                            label = stringResource(R.string.support_phone_number),
                            email = getString(R.string.support_phone_no),
                            onClick = {
                                val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                                    // ACTION_DIAL opens the dialler with the number filled in but
                                    // places no call, so no call permission is involved.
                                    data = Uri.parse("tel:${number}")
                                }
                                try {
                                    startActivity(dialIntent)
                                } catch (e: ActivityNotFoundException) {
                                    Log.e("AboutActivity", "No dialler app found", e)
                                }
                            }
                        )
                        Divider()
                    }
                } else {
                    // --- APP VERSION VIEW ---
                    item {
                        // This row passes an empty onClick, but AboutItem still makes the row
                        // clickable, so taps produce ripple feedback and nothing else.
                        AboutItem(
                            label = stringResource(R.string.version),
                            email = versionName ?: "1.0.20",
                            onClick = { /* Do nothing */ }
                        )
                        Divider()
                    }
                }
            }
        }
    }

    @Composable
    fun AboutItem(label: String, email: String, onClick: () -> Unit) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = label,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The weighted spacer takes all leftover width, which pushes the value text to the
            // trailing edge even when the label is short.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = email,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                fontSize = 14.sp
            )
            // Keeps the value text 10dp away from the row's trailing edge.
            Spacer(modifier = Modifier.width(10.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Supplies the navigation icon content, tinted with the theme's onSurface colour from getColors().
 * It is used as the IconButton content, so the tap target and the finish() call come from the
 * caller.
 */
internal val aboutBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        contentDescription = "Back",
        tint = getColors().onSurface
    )
}

/**
 * Reserves a fixed 24dp block as the only trailing action. It adds no buttons, only balancing
 * width that pairs with the title offset.
 */
internal val aboutTopBarActions: @Composable RowScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(24.dp)
    )
}
