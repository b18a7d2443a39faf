/*
 * Shows the app settings screen in Jetpack Compose and returns a result to its caller when the
 * user presses back. MainScreen reads the date format, language code and theme from
 * AppSettingsViewModel as Compose state and builds the option lists. It builds the page and the
 * modal bottom sheet from two MainScreenContent calls, which share two mutable holders, one sheet
 * state and one coroutine scope. One holder records which setting the sheet is for and the other
 * records the item picked in it. BottomSheetContent draws any list of strings or LanguageOption
 * values and reports the picked value through a callback. Top-level lambdas supply the title, back
 * icon and action slot for the top bar.
 */
package com.valsanor.adasdashcam.views.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.dataModel.LanguageOption
import com.valsanor.adasdashcam.views.viewModels.AppSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * AppSettingsActivity - Displays application settings using Jetpack Compose.
 *
 * This activity allows users to control various app configs:
 * - Date/Time Format
 * - Language Selection
 * - Theme (Light/Dark)
 */
@AndroidEntryPoint
class AppSettingsActivity : Hilt_AppSettingsActivity() {

    /**
     * The tag is the fully qualified name of AppSettingsViewModel, not of this activity, so log
     * lines from here carry the view model's name.
     */
    private val TAG = AppSettingsViewModel::class.java.name

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes; the Hilt entry point supplies its factory.
     */
    internal val appSettingsViewModel: AppSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AppSettingsContent(this) returns a value that is then invoked, inside the app theme.
        setContent {
            ValsaNorADASDashcamTheme {
                AppSettingsContent(this)()
            }
        }

        // Tied to this activity as lifecycle owner, so the callback is dropped when the activity
        // is destroyed; because it is enabled, it takes every back press, and the default back
        // handling never runs.
        onBackPressedDispatcher.addCallback(
            this, // LifecycleOwner
            object : OnBackPressedCallback(true) { // Enable the callback
                override fun handleOnBackPressed() {
                    Log.d(TAG, "onBackPressed Called")

                    // The flag is set to true on every back press, whether or not a setting
                    // changed, so the caller always sees locale_changed as true.
                    val resultIntent = Intent().apply {
                        putExtra("locale_changed", true)
                    }
                    // The result must be set before finish() for the caller to receive it.
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        )
    }

    /**
     * Names of the three settings as plain strings; any comparison against them must match case
     * and spaces exactly.
     */
    companion object {
        const val SETTING_DATE_FORMAT = "Date Format"
        const val SETTING_LANGUAGE = "Language"
        const val SETTING_THEME = "Theme"
    }

    /**
     * Collects view model state, derives display labels and wires one modal bottom sheet to the
     * settings page through shared state holders.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MainScreen() {
        // Captured during composition and passed to the sheet content.
        val context = LocalContext.current

        // --- State from ViewModel ---
        val dateFormatText by appSettingsViewModel.dateFormatText.collectAsState()
        // collectAsState recomposes this screen each time the view model emits a new code or
        // theme.
        val selectedLanguageCode by appSettingsViewModel.selectedLanguage.collectAsState()
        val selectedTheme by appSettingsViewModel.selectedTheme.collectAsState()

        // --- Derived State for UI Display ---

        // Define the language options list
        val languageOptions = listOf(
            LanguageOption(stringResource(R.string.english), "en"),
            LanguageOption(stringResource(R.string.spanish), "es"),
            LanguageOption(stringResource(R.string.punjabi), "pa"),
            LanguageOption(stringResource(R.string.cancel), "cancel")
        )

        // Create a derived variable for the ACTIVE language label.
        val activeLanguageLabel = remember(selectedLanguageCode) {
            // Matches the stored code against the option codes; for example "es" yields the
            // Spanish label, and a code not in the list, such as "fr", yields an empty label.
            languageOptions
                .firstOrNull { it.code == selectedLanguageCode }
                ?.label ?: ""
        }
        // Light and Dark are fixed English strings, and only the cancel entry comes from string
        // resources.
        val themeOptions = listOf("Light", "Dark", stringResource(R.string.cancel))

        // Determine the displayed theme text based on the state
        val themeText = remember(selectedTheme) {
            // Only a case-insensitive match of "dark" shows Dark, so "DARK" gives Dark, and any
            // other value, including an empty one, gives Light.
            if (selectedTheme.equals("dark", ignoreCase = true)) "Dark" else "Light"
        }

        // Starts hidden; the same state object goes to both MainScreenContent calls, so one side
        // can show the sheet that the other side draws.
        val modalBottomSheetState =
            rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
        val coroutineScope = rememberCoroutineScope()

        // Null means no setting has been chosen for the sheet yet.
        val selectedSettingForDialog =
            remember { mutableStateOf<String?>(null) } // Key for what setting the dialog is for
        val selectedItem =
            remember { mutableStateOf<String?>(null) } // Item picked from the bottom sheet
        // HH is a 24-hour clock, hh is a 12-hour clock, and a appends the AM/PM marker; the
        // capitalized "Cancel" is the value BottomSheetContent checks for bold text and for
        // skipping the divider.
        val dateFormatOptions = listOf(
            "Follow Language",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd hh:mm:ss a",
            "dd-MM-yyyy HH:mm:ss",
            "Cancel"
        )

        // Dragging is turned off, so the sheet moves only when code changes modalBottomSheetState,
        // which needs a coroutine such as coroutineScope; invoke() in the sheet slot calls the
        // object that MainScreenContent returns, as the page slot does with ().
        ModalBottomSheetLayout(
            sheetContent = {
                with(MainScreenContent(
                    selectedSetting = selectedSettingForDialog,
                    dateFormatOptions = dateFormatOptions,
                    languageOptions = languageOptions,
                    themeOptions = themeOptions,
                    activity = this@AppSettingsActivity,
                    selectedItem = selectedItem,
                    coroutineScope = coroutineScope,
                    bottomSheetState = modalBottomSheetState,
                    context = context
                )) { invoke() }
            },
            modifier = Modifier.fillMaxWidth(),
            sheetState = modalBottomSheetState,
            sheetGesturesEnabled = false,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            content = {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        MainScreenTopBarContent(
                            this@AppSettingsActivity
                        )()
                    },
                    content = { innerPadding ->
                        MainScreenContent(
                            activity = this@AppSettingsActivity,
                            selectedLanguageLabel = activeLanguageLabel,
                            selectedThemeLabel = themeText,
                            coroutineScope = coroutineScope,
                            selectedSetting = selectedSettingForDialog,
                            selectedItem = selectedItem,
                            bottomSheetState = modalBottomSheetState
                        )(innerPadding)
                    }
                )
            }
        )
    }

    // --- Reusable Settings Item Composable ---
    @Composable
    fun SettingsItem(
        title: String,
        subtitle: String? = null,
        description: String? = null,
        onClick: () -> Unit,
    ) {
        // clickable comes before padding, so the 12dp vertical padding is also part of the touch
        // area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all remaining width, which pushes the subtitle and
            // arrow to the end of the row.
            Column(modifier = Modifier
                .weight(1f).padding(start = 8.dp)) {
                Text(
                    text = title,
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                )
                // With a null description, only the title is drawn; otherwise the 4dp spacer plus
                // the 4dp top padding leave an 8dp gap under the title.
                if (description != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = description,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                        fontSize = 12.sp
                    )
                }
            }

            // The current value, such as the language label, is drawn in the primary color, and
            // nothing is drawn when it is null.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = getColors().primary,
                    fontSize = 14.sp,
                )
            }
            // The row aligns its children to the top, so the arrow centers itself vertically on
            // its own.
            Icon(
                painter = painterResource(R.drawable.icon_settings_arrow),
                contentDescription = "settings item click",
                modifier = Modifier
                    .size(14.dp)
                    .align(alignment = Alignment.CenterVertically)
                    .padding(horizontal = 4.dp),
                tint = MaterialTheme.colors.onSurface
            )
        }
    }

    /**
     * Draws one centered, clickable row per item and passes the item's value, not its display
     * text, to onItemSelected.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun BottomSheetContent(
        items: List<Any>,
        selectedItem: String?,
        onItemSelected: (String) -> Unit
    ) {
        val highlightBackgroundColor = MaterialTheme.colors.secondary

        // Use a Column and wrap it in a ScrollView if the list could be long
        // For a fixed, short list like this, Column is sufficient.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp), // Provides overall padding for the entire sheet's content
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The index is ignored, and items are drawn in list order.
            items.forEachIndexed { _, item ->
                // Determine the display text and the internal value/code
                val itemTextDisplay: String
                val itemCodeOrValue: String

                // A String is both shown and reported as is; a LanguageOption shows its label but
                // reports its code, so the Spanish entry reports "es"; any other type uses
                // toString() for both.
                when (item) {
                    is String -> {
                        // This handles simple lists (like Date Format)
                        itemTextDisplay = item
                        itemCodeOrValue = item
                    }

                    is LanguageOption -> {
                        // This handles the specialized list of LanguageOption objects
                        itemTextDisplay = item.label
                        itemCodeOrValue = item.code
                    }

                    else -> {
                        // Fallback for any other item type
                        itemTextDisplay = item.toString()
                        itemCodeOrValue = item.toString()
                    }
                }

                // A language is considered "active" only if its code is not "cancel".
                // This prevents the 'Cancel' button from being highlighted.
                val isItemSelected = selectedItem == itemCodeOrValue && itemCodeOrValue != "cancel"

                // --- Define the consistent base modifier ---
                val baseModifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    // Background: Only highlight if selected AND it's NOT the Cancel item.
                    .background(
                        if (isItemSelected) highlightBackgroundColor else Color.Transparent
                    )

                // Item Box
                Box(
                    modifier = baseModifier
                        // Use the item's internal ID (code or value) as the lambda parameter
                        .clickable { onItemSelected(itemCodeOrValue) }
                        .padding(vertical = 14.dp), // Control vertical padding for list item
                    contentAlignment = Alignment.TopStart
                ) {
                    // The bold check is case-sensitive, so the date format entry "Cancel" is
                    // semibold, while a language code of "cancel" stays normal weight.
                    Text(
                        text = itemTextDisplay,
                        // Text color is always primary color
                        color = getColors().primary,
                        modifier = Modifier.fillMaxWidth(),
                        // Apply a subtle bold for the Cancel button
                        fontWeight = if (itemCodeOrValue == "Cancel") FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }

                // Divider
                if (itemCodeOrValue != "Cancel") {
                    // A divider follows every item except one whose value is exactly "Cancel".
                    Divider()
                }
            }
        }
    }

}

/**
 * Centered across the full width and then shifted 24dp to the left.
 */
internal val appSettingsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.app_settings),
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-24).dp),
        textAlign = TextAlign.Center,
    )
}

/**
 * Tinted with onSurface from getColors(), and "Back" is read by accessibility services.
 */
internal val appSettingsBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        contentDescription = "Back",
        tint = getColors().onSurface
    )
}

/**
 * Fills the action slot with a 24dp empty box, and nothing there responds to taps.
 */
internal val appSettingsTopBarActions: @Composable RowScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(24.dp)
    )
}
