/*
 * Builds the More tab as one scrolling column of six tappable options. Each option is drawn by the
 * activity's SettingOption and hands its tap back to the activity. App settings is opened through
 * the activity's result launcher. Support, about and FAQ are started with a boolean
 * "showContactDetails" extra, while feedback is started with no extras. Log out calls the activity
 * directly. The order of the calls below is the order shown on screen.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R

/** Composable content for the More tab: app settings, support team, about, FAQ, feedback and log out. */
class MoreScreenContent(private val activity: ConnectToCameraActivity) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The innerPadding received as the function argument is applied to the list, so the
        // options sit inside the padding given by the enclosing layout.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All the options sit in one item, so they scroll and lay out as a single block
            // rather than as separate lazy items.
            item {
                // The 16dp padding frames the whole block of options. The transparent background
                // lets whatever is behind the list show through.
                Column(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // App settings goes through activity.appSettingsLauncher rather than
                    // startActivity, so any result it returns reaches that launcher's callback in
                    // the activity.
                    activity.SettingOption(
                        icon = painterResource(id = R.drawable.icon_app_settings),
                        title = stringResource(R.string.app_settings),
                        onClick = {
                            val intent = Intent(activity, AppSettingsActivity::class.java)
                            activity.appSettingsLauncher.launch(intent)
                        }
                    )
                    // Each pair of options is separated by a 16dp spacer, so a new option needs
                    // its own spacer to keep the same spacing.
                    Spacer(modifier = Modifier.height(16.dp))
                    // Support and About both open AboutActivity; only the extra differs, true
                    // here. The receiving screen tells them apart by reading the
                    // "showContactDetails" key.
                    activity.SettingOption(
                        icon = painterResource(id = R.drawable.icon_customer_support),
                        title = stringResource(R.string.contact_support_team),
                        onClick = {
                            val intent = Intent(activity, AboutActivity::class.java)
                            intent.putExtra("showContactDetails", true)
                            activity.startActivity(intent)
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The same screen as support, with the extra set to false.
                    activity.SettingOption(
                        icon = painterResource(id = R.drawable.icon_about),
                        title = stringResource(R.string.about),
                        onClick = {
                            val intent = Intent(activity, AboutActivity::class.java)
                            intent.putExtra("showContactDetails", false)
                            activity.startActivity(intent)
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // FAQActivity also gets "showContactDetails" false, so the key string must
                    // match whatever that screen reads.
                    activity.SettingOption(
                        icon = painterResource(id = R.drawable.icon_faq),
                        title = stringResource(R.string.faq),
                        onClick = {
                            val intent = Intent(activity, FAQActivity::class.java)
                            intent.putExtra("showContactDetails", false)
                            activity.startActivity(intent)
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Feedback starts FeedBackActivity with no extras.
                    activity.SettingOption(
                        icon = painterResource(id = R.drawable.icon_mail),
                        title = stringResource(R.string.send_feedback),
                        onClick = { activity.startActivity(Intent(activity, FeedBackActivity::class.java)) }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The same log out as the live view's menu.
                    activity.SettingOption(
                        icon = painterResource(id = R.drawable.ic_logout),
                        title = stringResource(R.string.logout),
                        onClick = { activity.logOut() }
                    )
                }
            }
        }
    }
}
