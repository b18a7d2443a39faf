/*
 * Runs the dash-cam connection screen as a Compose activity with camera, album and settings tabs,
 * and reacts to camera Wi-Fi events through the OnDashCamActive callbacks. attachBaseContext
 * applies the stored language before anything else. onCreate registers a settings launcher that
 * recreates the activity when a locale change comes back, starts WifiBindingService when the
 * current SSID matches, and hands the UI to ConnectToCameraActivityOnCreateContent. The connection
 * callbacks forward to ConnectToCameraViewModel and start or stop the service, each time checking
 * WifiBindingService.isServiceRunning first. The fields isLoading, showDialog and the companion's
 * connectToCameraButtonClick are Compose state shared between the callbacks, onResume and the
 * composables below.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.interfaces.OnDashCamActive
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.services.WifiBindingService
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.LocaleHelper
import com.valsanor.adasdashcam.utils.StringHelper
import com.valsanor.adasdashcam.utils.WiFiUtils
import com.valsanor.adasdashcam.views.viewModels.ConnectToCameraViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt injects into this activity through the generated base class; the OnDashCamActive methods
 * below are the entry points for camera connect and disconnect events.
 */
@AndroidEntryPoint
class ConnectToCameraActivity : Hilt_ConnectToCameraActivity(), OnDashCamActive{

    /**
     * Scoped to this activity by viewModels(), so it outlives rotation and recreate(). It holds
     * the flows and LiveData the composables read, and it receives every connection callback.
     */
    internal val connectToCameraViewModel: ConnectToCameraViewModel by viewModels()

    /**
     * Compose state, so writing it redraws LoadingViewBox, which shows the dimmed spinner while it
     * is true. navigateToMainScreen, navigateToLoginScreen and onResume (on an SSID mismatch after
     * a connect click) set it back to false.
     */
    internal var isLoading: Boolean by mutableStateOf(false)
    /**
     * Drives CountdownDialog; navigateToLoginScreen sets it to true. Inside AlbumScreen a local
     * variable with the same name shadows this property, so writes there do not touch it.
     */
    internal var showDialog by mutableStateOf(false)
    /**
     * Passed to resetSelections on every resume. It starts at 0, which is the video tab index used
     * by AlbumScreen.
     */
    private var currentTabIndex by mutableStateOf(0)

    /**
     * EXTRA_SELECTED_TAB is read by MainScreen, and its value must be one of the three TAB_
     * strings, which are also the navigation routes. A missing extra falls back to TAB_CAMERA.
     */
    companion object {
        const val EXTRA_SELECTED_TAB = "selected_tab"
        const val TAB_CAMERA = "camera"
        const val TAB_ALBUM = "album"
        const val TAB_MORE = "more"

        // Held in the companion, so one value is shared by every instance of the activity and
        // survives recreate() within the process. onResume reads it to detect a return after the
        // connect button was pressed.
        var connectToCameraButtonClick by mutableStateOf(false)
    }

    /**
     * Assigned in onCreate before setContent. registerForActivityResult must be called before the
     * activity reaches STARTED, and reading the property before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appSettingsLauncher: ActivityResultLauncher<Intent>

    /**
     * Built once in onCreate and reused by every startService and stopService call below, so they
     * all target the same service component.
     */
    private var wifiBindingService: Intent?= null

    /**
     * Runs before onCreate, so the locale-wrapped context backs every later resource lookup,
     * including the stringResource calls in the composables. The language comes from shared
     * preferences read through newBase.
     */
    override fun attachBaseContext(newBase: Context) {
        val preferredLanguage = SharedPrefsHelper.getPreferredLanguage(newBase)
        val context = LocaleHelper.setLocale(newBase, preferredLanguage) // Use custom locale helper
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is recreated only when the result is RESULT_OK and carries locale_changed
        // set to true. A null data Intent or a missing extra yields false, so nothing happens.
        // recreate() runs attachBaseContext again, which picks up the newly stored language.
        appSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data?.getBooleanExtra("locale_changed", false) == true) {
                    recreate() // Apply the new locale
                }
            }
        }
        // Uses the application context, so the Intent does not hold a reference to this activity
        // instance.
        wifiBindingService = Intent(applicationContext, WifiBindingService::class.java)

        // Check for wifi connection
        if (WiFiUtils.getCurrentWifiSsid(this).contains("EM6120")){
            // Start wifi service
            if (!WifiBindingService.isServiceRunning.get()){
                // This start happens only when the phone is already on a matching SSID at creation
                // and the running flag is false. Otherwise updateUIonDashCamConnected starts the
                // service later.
                startService(wifiBindingService)
            }
        }

        // Set up the UI with Compose
        setContent {
            // The activity itself is passed in, so the content class can reach the view model, the
            // state fields and the composable members declared here.
            ValsaNorADASDashcamTheme {
                ConnectToCameraActivityOnCreateContent(this).Content()
            }
        }

    }

    /**
     * Starts the service first (unless the flag says it is running), then records the SSID in the
     * view model and asks it for the camera IMEI. The IMEI request comes after the SSID update.
     */
    override fun updateUIonDashCamConnected(ssid: String) {
        // Start wifi service
        if (!WifiBindingService.isServiceRunning.get()){
            startService(wifiBindingService)
        }

        connectToCameraViewModel.updateUIonDashCamConnected(ssid)

        connectToCameraViewModel.getDashCamImei()
    }



    /**
     * The view model is told about the disconnection first, and then the service is stopped, but
     * only if its running flag is set.
     */
    override fun updateUIonDashCamDisconnected() {
        connectToCameraViewModel.updateUIonDashCamDisconnected()
        // Stop wifi service
        if (WifiBindingService.isServiceRunning.get()){
            stopService(wifiBindingService)
        }
    }

    override fun onLocationDisabled() {

    }

    /**
     * This clears the overlay that the access camera click turned on before moving on.
     */
    override fun navigateToMainScreen() {
        // The activity is not finished here, so it stays on the back stack and onResume runs again
        // when the user comes back.
        isLoading = false

        Log.d(TAG, "Moving to main activity")

        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * No activity is started despite the method name. It clears the spinner, opens CountdownDialog
     * through showDialog, stops the service if it runs, and records IMEI_MISMATCH_ERROR through
     * mixpanelEvents.
     */
    override fun navigateToLoginScreen() {
        isLoading = false
        Log.d(TAG, "Moving to Login activity")
        showDialog = true
        if (WifiBindingService.isServiceRunning.get()){
            stopService(wifiBindingService)
        }

        mixpanelEvents.logUIEvents(MixpanelConstants.IMEI_MISMATCH_ERROR)
    }

    /**
     * On resume the view model reloads the file list and clears selections for currentTabIndex
     * before the connect-click check below. super.onResume() is called last.
     */
    override fun onResume() {
        // Refresh the files each time the activity is resumed
        connectToCameraViewModel.refreshFiles()
        connectToCameraViewModel.resetSelections(currentTabIndex)

        // This runs only after the connect button was pressed. If the phone is not on a camera
        // network, the spinner is cleared, the flag is reset and a toast is shown. On a camera
        // network nothing is cleared here, and isLoading stays as the connect camera click set
        // it.
        if (connectToCameraButtonClick) {
            // Same substring test as onCreate. For example, after a connect tap the user returns
            // from Wi-Fi settings still on a home network: the SSID fails the test, so the spinner
            // and flag are cleared and the toast appears. On a matching SSID the flag stays true
            // for the next resume.
            if (!WiFiUtils.getCurrentWifiSsid(this).contains("EM6120")){
                isLoading = false
                connectToCameraButtonClick = false

                Toast.makeText(this, getString(R.string.please_connect_to_adas_camera), Toast.LENGTH_SHORT).show()
            }
        }

        super.onResume()

    }

    /**
     * Also runs when recreate() or a configuration change rebuilds the activity, so the service is
     * stopped then. onCreate of the new instance starts it again if the SSID still matches.
     */
    override fun onDestroy() {
        // stop wifi service
        if (WifiBindingService.isServiceRunning.get()){
            stopService(wifiBindingService)
        }
        super.onDestroy()

        Log.d(TAG, "onDestroy called ConnectToCamera")

    }

    /**
     * Builds the tab shell: a NavController, a saved navigationRoute state, and a flag shared by
     * the bottom bar and the nav host. The initial tab comes from the launching intent.
     */
    @Composable
    fun MainScreen() {
        val navController = rememberNavController()

        // Initial tab from the launching intent
        val selectedTab = remember {
            // getStringExtra returns null when the extra is absent, and the elvis gives
            // TAB_CAMERA. remember keeps the first value, so a later intent change does not affect
            // it.
            intent?.getStringExtra(EXTRA_SELECTED_TAB) ?: TAB_CAMERA
        }

        // SelectedTabStateFactory receives the launching tab as the initial value.
        // rememberSaveable keeps the value across recreation.
        var navigationRoute by rememberSaveable(init = SelectedTabStateFactory(selectedTab))

        // Track the current route
        val currentBackStackEntry by navController.currentBackStackEntryAsState()
        val currentRoute = currentBackStackEntry?.destination?.route

        // Overwritten on every recomposition from the back stack. For example, before the graph
        // reports a destination, currentRoute is null and navigationRoute becomes "camera" even
        // when the intent asked for "album"; once the album route is current, it becomes "album".
        navigationRoute = currentRoute ?: TAB_CAMERA

        // SelectedTabEffect sets this when the launching intent names a tab, which hides the bar.
        val hideBottomNavState = remember { mutableStateOf(false) }

        // BottomNavigationBar and NavHostContent are built as objects and then invoked. They share
        // hideBottomNavState, so one can hide the bar the other draws.
        Scaffold(
            bottomBar = { BottomNavigationBar(hideBottomNavState, navigationRoute, navController)() }
        ) { innerPadding ->
            Box(
                modifier = Modifier.padding(innerPadding).fillMaxSize()
            ) {
                // The routes are the same strings accepted in EXTRA_SELECTED_TAB. The loading
                // overlay and the countdown dialog are drawn over this screen by
                // ConnectToCameraActivityOnCreateContent.
                NavHostContent(navController, this@ConnectToCameraActivity, hideBottomNavState)(PaddingValues(0.dp))
            }
        }
    }

    /**
     * Emits nothing while isLoading is false. When it is true, a 50% black layer fills the parent
     * with a 60 dp spinner centred in it.
     */
    @Composable
    fun LoadingViewBox() {
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = getColors().secondary
                )
            }
        }
    }

    /**
     * The IMEI flow is passed down as a State object rather than a value, so
     * CameraScreenBoxContent reads it itself. The info button in the top bar appears only while a
     * camera is connected.
     */
    @Composable
    fun MyCameraScreen(){
        val isCameraDisconnectedState = connectToCameraViewModel.isCameraDisconnected.collectAsState()
        // Read here rather than where it is used, so the whole screen follows the connection: on the
        // first one the incident card and the access bar below appear.
        val isCameraDisconnected: Boolean = isCameraDisconnectedState.value
        val cameraImeiState = connectToCameraViewModel.dashCamImeiNumber.collectAsState()

        Scaffold(
            topBar = {
                TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = {
                    // The connected camera's details
                    if (!isCameraDisconnected) {
                        // Opens CameraInfoActivity on top of this one without finishing it.
                        IconButton(onClick = { startActivity(Intent(this@ConnectToCameraActivity, CameraInfoActivity::class.java)) }) {
                            Icon(painterResource(R.drawable.icon_about), contentDescription = "Camera Info", tint = getColors().onSurface)
                        }
                    }
                })
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this box whatever height the incident card and access bar
                // leave, so those two keep their natural size at the bottom.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // IMEI, camera image, and the add camera prompt while no camera is known
                    CameraScreenBoxContent(this@ConnectToCameraActivity, isCameraDisconnectedState, cameraImeiState).Content(this)
                }

                // getCameraInfoOnConnection is a plain call, not observed state, so this check is
                // re-evaluated only when something else recomposes the screen, such as the
                // disconnection flag read above. The card and bar appear only when the call
                // returns non-empty text.
                if (connectToCameraViewModel.getCameraInfoOnConnection().isNotEmpty()) {
                    IncidentProcedureCard()

                    if (!isCameraDisconnected) {
                        // In both branches the flag is passed on, and BottomBarCameraAccess uses
                        // it to choose its status text, click action and button label.
                        BottomBarCameraAccess(innerPadding, isCameraDisconnected)
                        Spacer(modifier = Modifier.height(16.dp))
                    } else{
                        BottomBarCameraAccess(
                            innerPadding, isCameraDisconnected
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }

    /**
     * A tappable red card that opens the accident procedure PDF. It is followed by an 8 dp spacer
     * that lands in the caller's Column.
     */
    @Composable
    fun IncidentProcedureCard() {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFFEBEE)) // Light red background color
                .clickable {
                    // Checked before asking the view model for the URL. Without a network that
                    // declares internet access, only the toast is shown and nothing is launched.
                    if (!isInternetAvailable()){
                        Toast.makeText(this@ConnectToCameraActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                        return@clickable
                    }

                    // An empty URL and a failed launch show the same error toast. A non-empty URL
                    // is passed to PDFViewerActivity as the pdf_url extra.
                    val url = connectToCameraViewModel.getAccidentProcedureUrl()
                    if (url.isNotEmpty()) {
                        // Any exception from building or starting the Intent, such as
                        // ActivityNotFoundException, becomes the error toast instead of a crash.
                        try {
                            val intent = Intent(this@ConnectToCameraActivity, PDFViewerActivity::class.java).apply {
                                putExtra("pdf_url", url) // Pass the URL to PDFViewerActivity
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(this@ConnectToCameraActivity, getString(R.string.error_opening_document), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Show an error message if the URL is empty
                        Toast.makeText(this@ConnectToCameraActivity, getString(R.string.error_opening_document), Toast.LENGTH_SHORT).show()
                    }
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) lets the icon and text take all width except what the trailing arrow
                // needs.
                Row(
                    modifier = Modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_accident_card),
                        contentDescription = stringResource(R.string.incident_procedure),
                        modifier = Modifier.size(48.dp),
                        tint = Color(0xFFE53935)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Column {
                        Text(
                            text = stringResource(R.string.incident_procedure),
                            color = Color(0xFFE53935),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = stringResource(R.string.incident_procedure_description),
                            color = Color(0xFFE53935),
                            fontSize = 12.sp
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))
                }

                Icon(
                    painter = painterResource(id = R.drawable.icon_forward_arrow),
                    contentDescription = null,
                    tint = Color(0xFFE53935)
                )
            }
        }
        // Emitted after the Box into the enclosing Column, so it spaces the card from the access
        // bar below it.
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * Returns false when there is no active network or its capabilities are unavailable. Otherwise
     * it returns the INTERNET capability. That capability only means the network declares internet
     * access; NET_CAPABILITY_VALIDATED is not checked.
     */
    private fun isInternetAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network? = connectivityManager.activeNetwork

        if (network == null) {
            return false
        }

        val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)

        if (networkCapabilities == null) {
            return false
        }

        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Shows the camera SSID and a status line next to one button. A null SSID from the flow is
     * shown as an empty string.
     */
    @Composable
    fun BottomBarCameraAccess(innerPadding: PaddingValues, isCameraDisconnected: Boolean) {
        val cameraSSID: String? by connectToCameraViewModel.cameraSSID.collectAsState()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .padding(horizontal = 8.dp) // Padding around the card
                .height(80.dp) // Adjusted height to accommodate button size
                .clip(RoundedCornerShape(8.dp))
                .background(getColors().tertiary),
            contentAlignment = Alignment.Center
        ) {

            // Text content and button in a Row
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .height(90.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(4.dp)
                ) {
                    Text(
                        text = cameraSSID?: "",
                        color = getColors().onSurface,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.SansSerif,
                        style = TextStyle.Default
                    )
                    Spacer(modifier = Modifier.height(1.dp))

                    // The status string and the button behaviour both follow isCameraDisconnected,
                    // so they always match each other.
                    Text(
                        text = stringResource(if (isCameraDisconnected) R.string.camera_disconnected else R.string.camera_is_connected),
                        color = getColors().onSurface.copy(alpha = 0.8f),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.SansSerif,
                        style = TextStyle.Default
                    )
                }

                // Spacer between text and button
                Spacer(modifier = Modifier.weight(1f))

                // Disconnected opens the Wi-Fi settings to connect; connected checks the camera and
                // then opens MainActivity.
                Button(
                    onClick = BottomBarCameraAccessClick(isCameraDisconnected, this@ConnectToCameraActivity),
                    modifier = Modifier
                        .wrapContentWidth() // Wrap content width
                        .height(48.dp), // Standard button height
                    shape = RoundedCornerShape(8.dp), // Rounded corners
                    content = { BottomBarCameraAccessLabel(isCameraDisconnected)(this) }
                )
            }
        }
    }

    /**
     * Gallery of camera files split into two tabs: 0 holds .mp4 files and 1 holds every other
     * file. Each tab has its own selection map keyed by file path, and the tabs share the
     * selection mode, the counter and the delete dialog.
     */
    @Composable
    fun AlbumScreen() {

        val isSelectingState = connectToCameraViewModel.isSelecting.observeAsState(initial = false)
        val isSelecting: Boolean by isSelectingState
        val loopSelectionMapState = connectToCameraViewModel.loopSelectionMap.collectAsState()
        val loopSelectionMap: Map<String, Boolean> by loopSelectionMapState
        val snapshotSelectionMapState = connectToCameraViewModel.snapshotSelectionMap.collectAsState()
        val snapshotSelectionMap: Map<String, Boolean> by snapshotSelectionMapState

        // Starts empty until the LiveData delivers, so the placeholder text shows first.
        val filePaths: List<String> by connectToCameraViewModel.filePaths.observeAsState(initial = emptyList())

        val isRefreshing: Boolean by connectToCameraViewModel.isRefreshing.observeAsState(false)

        // Held with remember, not rememberSaveable, so the photo tab is lost and index 0 returns
        // when the activity is recreated.
        val selectedTabIndexState = remember { mutableIntStateOf(0) }
        var selectedTabIndex by selectedTabIndexState

        // The local flag and the two texts are filled by AlbumScreenBottomBar when delete is
        // chosen, and they are read by the dialog below.
        val showDialogState = remember { mutableStateOf(false) }
        var showDialog by showDialogState
        val alertTitle = remember { mutableStateOf("") }
        val alertDescription = remember { mutableStateOf("") }

        // Calculate the selected items count based on the selected tab
        val selectedCountState = remember(selectedTabIndex, loopSelectionMap, snapshotSelectionMap) {
            // Keyed on the tab and both maps, so a new derived state is built whenever any of them
            // changes. AlbumSelectedCount reads through the State objects it receives.
            derivedStateOf(AlbumSelectedCount(selectedTabIndexState, loopSelectionMapState, snapshotSelectionMapState))
        }
        val selectedCount by selectedCountState

        // Determine if every video or snapshot of the current tab is checked
        val isCurrentVideoChecked = if (selectedTabIndex == 0) {
            // True only if the tab has at least one file and every one is marked true. For
            // example, with paths a.mp4, b.MP4 and c.jpg on tab 0 and only a.mp4 selected, b.MP4
            // is unmarked, so the result is false and the label reads "check all". An empty tab
            // also gives false.
            filePaths.filter { it.endsWith(".mp4", ignoreCase = true) }.let { it.isNotEmpty() && it.all { path -> loopSelectionMap[path] == true } }
        } else {
            filePaths.filter { !it.endsWith(".mp4", ignoreCase = true) }.let { it.isNotEmpty() && it.all { path -> snapshotSelectionMap[path] == true } }
        }

        Scaffold(
            topBar = {
                Column {
                    // Top row with alignment
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Row(
                            modifier = Modifier.padding(start = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The cancel icon appears only when something is selected. It clears
                            // the selections of the current tab only.
                            if (selectedCount != 0) {
                                Icon(
                                    imageVector = Icons.Default.Clear, // X icon
                                    contentDescription = "Cancel Selection",
                                    modifier = Modifier
                                        .padding(end = 12.dp) // Additional padding for better touch area
                                        .size(30.dp) // Adjusted icon size
                                        .clickable { connectToCameraViewModel.resetSelections(selectedTabIndex) } // Uncheck all
                                )
                            }

                            // The counter text doubles as the toggle for selection mode, for the
                            // current tab.
                            Text(
                                text = if (selectedCount == 0) stringResource(R.string.select_items) else "$selectedCount ${stringResource(R.string.selected)}", // Numeric count
                                color = getColors().onSurface,
                                modifier = Modifier.padding(start = 4.dp).clickable { connectToCameraViewModel.toggleSelecting(selectedTabIndex) } // Enter or leave selection mode
                            )
                        }

                        // The title is hidden only while selecting with at least one item checked,
                        // leaving room for the counter.
                        if (!(isSelecting && selectedCount != 0)) {
                            Text(stringResource(R.string.history))
                        }

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The current all-checked flag is passed along, so the view model can
                            // decide whether this tap checks or unchecks the whole tab.
                            Text(
                                text = if (isCurrentVideoChecked) stringResource(R.string.uncheck_all) else stringResource(R.string.check_all),
                                color = getColors().onSurface,
                                modifier = Modifier.padding(start = 4.dp).clickable {
                                    // Check or uncheck all items of the current tab
                                    connectToCameraViewModel.onCheckboxAllSelected(selectedTabIndex, isCurrentVideoChecked)
                                }
                            )
                        }
                    }

                    // Tab Row
                    TabRow(
                        selectedTabIndex = selectedTabIndex,
                        containerColor = getColors().surface,
                        indicator = { tabPositions ->
                            TabRowDefaults.SecondaryIndicator(
                                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                                height = 2.5.dp,
                                color = getColors().secondary  // Custom indicator color
                            )
                        }
                    ) {
                        // Switching tabs sets the index first, so resetSelections receives the new
                        // tab's index.
                        Tab(
                            selected = selectedTabIndex == 0,
                            onClick = {
                                selectedTabIndex = 0
                                connectToCameraViewModel.resetSelections(selectedTabIndex)

                            },
                            text = {
                                Text(
                                    stringResource(R.string.video),
                                    color = if (selectedTabIndex == 0) getColors().secondary else getColors().outlineVariant
                                )
                            }
                        )
                        Tab(
                            selected = selectedTabIndex == 1,
                            onClick = {
                                selectedTabIndex = 1
                                connectToCameraViewModel.resetSelections(selectedTabIndex)
                            },
                            text = {
                                Text(
                                    stringResource(R.string.photo),
                                    color = if (selectedTabIndex == 1) getColors().secondary else getColors().outlineVariant
                                )
                            }
                        )
                    }
                }
            },
            // Shown while selecting; its delete item fills and opens the confirmation dialog below.
            bottomBar = { AlbumScreenBottomBar(isSelectingState, this, selectedCountState, alertTitle, selectedTabIndexState, alertDescription, showDialogState)() }
        ) { innerPadding ->

            if (showDialog) {
                // Both cancel and dismiss go through AlbumScreenDismissDialog. Confirm reads the
                // maps captured at this composition and deletes only if the current tab has at
                // least one true entry. In every case it closes the dialog.
                AlertDialogBox(alertTitle.value, alertDescription.value, AlbumScreenDismissDialog(showDialogState), {
                    val isAnyItemChecked = when (selectedTabIndex) {
                        0 -> loopSelectionMap.any { it.value }
                        else -> snapshotSelectionMap.any { it.value }
                    }

                    if (isAnyItemChecked) {
                        // Delete selected files, leave selection mode and refresh the list
                        AlbumScreenDeleteSelected(this@ConnectToCameraActivity, selectedTabIndexState, loopSelectionMapState, snapshotSelectionMapState, showDialogState)()

                        // Reset selections
                        connectToCameraViewModel.resetSelections(selectedTabIndex)
                    }
                    // Writes the local dialog flag, not the activity's showDialog.
                    showDialog = false
                })
            }

            // Pull-to-refresh follows the view model's isRefreshing, and AlbumScreenRefresh
            // handles the pull.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing), // Observing refresh state
                onRefresh = AlbumScreenRefresh(this@ConnectToCameraActivity), // Calling the refresh function
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    modifier = Modifier.padding(innerPadding)
                ) {

                    // Filter file paths for the current tab
                    val filteredFilePaths = remember(filePaths, selectedTabIndex) {
                        // Remembered per list and tab, so the filter reruns only when one of them
                        // changes. The extension test ignores case, like the all-checked check
                        // above.
                        when (selectedTabIndex) {
                            0 -> filePaths.filter { it.endsWith(".mp4", ignoreCase = true) }
                            else -> filePaths.filter { !it.endsWith(".mp4", ignoreCase = true) }
                        }
                    }

                    if (filteredFilePaths.isNotEmpty()) {
                        // Two fixed columns. Without item keys, each tile's position in the list
                        // identifies it.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            contentPadding = PaddingValues(4.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Each tile receives its own checked flag and a listener built for its
                            // path. AlbumItemClickListener reads selection mode and tab through
                            // State objects, so the values are current when a tap happens.
                            items(filteredFilePaths) { filePath ->
                                ThumbnailItem(
                                    filePath = filePath,
                                    isSelecting = isSelecting,
                                    isCurrentVideoChecked = when (selectedTabIndex) {
                                        // A tile shows as checked if its own map entry is true.
                                        // Check all sets every entry of the tab. A missing entry
                                        // counts as unchecked.
                                        0 -> (loopSelectionMap[filePath] == true)
                                        1 -> (snapshotSelectionMap[filePath] == true)
                                        else -> false
                                    },
                                    // Selecting toggles the file; otherwise the file opens in the player.
                                    onClick = AlbumItemClickListener(this@ConnectToCameraActivity, filePath, isSelectingState, selectedTabIndexState)
                                )
                            }
                        }
                    } else {
                        // Placeholder when no items are found
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(stringResource(R.string.no_items_found), color = getColors().onSurface)
                        }
                    }
                }
            }
        }
    }

    /**
     * One grid tile: a square thumbnail with an optional camera label, a checkbox in selection
     * mode, and a bottom strip with a play icon and a parsed date.
     */
    @Composable
    fun ThumbnailItem(filePath: String, isSelecting: Boolean, isCurrentVideoChecked: Boolean, onClick: (Boolean) -> Unit) {
        Box(
            modifier = Modifier
                .padding(1.dp)
                .background(getColors().secondary, shape = RoundedCornerShape(4.dp))
                // Outside selection mode a tap reports unchecked, which opens the file. Otherwise the
                // tile asks for the opposite of the state it currently shows.
                .clickable(onClick = ThumbnailItemClickAction(isSelecting, onClick, isCurrentVideoChecked)),
            contentAlignment = Alignment.TopStart
        ) {
            // Runs on every recomposition of the tile, not only when the image loads.
            Log.d(TAG, "Loading image from: $filePath")

            // Create ImageRequest for both video and photos
            val imageRequest = ImageRequest.Builder(this@ConnectToCameraActivity)
                .data(filePath)
                .apply {
                    if (filePath.endsWith(".mp4")) {
                        // Set the frame position for video thumbnails
                        videoFrameMillis(1000) // 1 second into the video
                        decoderFactory { result, options, _ ->
                            VideoFrameDecoder(result.source, options)
                        }
                    }
                }
                .build()

            // aspectRatio(1f) makes every tile square, and FillBounds stretches the image to that
            // square without cropping.
            Image(
                painter = rememberAsyncImagePainter(imageRequest),
                contentDescription = null,
                modifier = Modifier.aspectRatio(1f),
                contentScale = ContentScale.FillBounds
            )

            // The first match wins, in the order CH1 to CH4. A path containing CH2 is labelled
            // rear. A path containing none of them gets an empty string, so no label is drawn.
            val cameraText = when {
                filePath.contains("CH1", ignoreCase = true) -> stringResource(R.string.camera_front)
                filePath.contains("CH2", ignoreCase = true) -> stringResource(R.string.camera_rear)
                filePath.contains("CH3", ignoreCase = true) -> stringResource(R.string.camera_3)
                filePath.contains("CH4", ignoreCase = true) -> stringResource(R.string.camera_4)
                else -> ""
            }

            if (cameraText.isNotEmpty()) {
                Text(
                    text = cameraText,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .background(Color(0x80000000), shape = RoundedCornerShape(4.dp))
                        .padding(2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.caption,
                )
            }

            if (isSelecting) {
                // onCheckedChange is null, so the checkbox only displays state. Taps fall through
                // to the tile's clickable, which handles toggling.
                Checkbox(
                    checked = isCurrentVideoChecked,
                    onCheckedChange = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    colors = CheckboxDefaults.colors(
                        checkedColor = getColors().primary,
                        uncheckedColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        checkmarkColor = MaterialTheme.colors.onPrimary
                    )
                )
            }

            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Color(0x80000000))
                    .padding(horizontal = 2.dp, vertical = 1.dp), // Adjust padding around Row
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween // Allow space between items
            ) {
                // Videos get a play icon. Photos get only the date, which SpaceBetween then places
                // at the start of the strip.
                if (filePath.endsWith(".mp4", ignoreCase = true)) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_play),
                        contentDescription = "Play icon",
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                }

                // A path that parseDateTime cannot read gives null, which is shown as empty text.
                Text(
                    text = StringHelper.parseDateTime(filePath) ?: "",
                    modifier = Modifier.padding(2.dp), // Adjust padding to remove extra white space
                    color = Color.White,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }

    /**
     * Generic confirm dialog. Cancel and dismissing outside the dialog both call onDismiss, and
     * only the confirm button calls onConfirm.
     */
    @Composable
    fun AlertDialogBox(titleText: String, alertDescription: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    onConfirm()
                }) {
                    Text(stringResource(R.string.continue_loggingout))
                }
            },
            modifier = Modifier.background(getColors().surface, shape = RoundedCornerShape(8.dp)),
            dismissButton = {
                TextButton(onClick = {
                    onDismiss()
                }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = {
                Text(titleText, color = getColors().onSurface) // Custom title
            },
            text = {
                Text(alertDescription, color = getColors().onSurface) // Custom text
            }
        )
    }

    @Composable
    fun MoreScreen() {
        // BoxWithConstraints supplies maxWidth and maxHeight. Landscape here means only that the
        // width exceeds the height.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(getColors().background)
        ) {
            val isLandscape = maxWidth > maxHeight
            Log.d(TAG, "isLandscape $isLandscape")

            Scaffold(
                topBar = {
                    TopAppBar(title = { Text(stringResource(R.string.settings)) })
                }
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    SettingOption(
                        icon = painterResource(id = R.drawable.icon_profile),
                        title = stringResource(R.string.my_profile)
                    ) { }

                    SettingOption(
                        icon = painterResource(id = R.drawable.ic_subscription),
                        title = stringResource(R.string.subscription)
                    ) { }

                    SettingOption(
                        icon = painterResource(id = R.drawable.icon_notifications),
                        title = stringResource(R.string.notifications)
                    ) { }

                    SettingOption(
                        icon = painterResource(id = R.drawable.icon_language),
                        title = stringResource(R.string.languages)
                    ) { }

                    SettingOption(
                        icon = painterResource(id = R.drawable.icon_settings),
                        title = stringResource(R.string.settings)
                    ) { }

                    SettingOption(
                        icon = painterResource(id = R.drawable.icon_about_us),
                        title = stringResource(R.string.about_us)
                    ) { }

                    SettingOption(
                        icon = painterResource(id = R.drawable.ic_logout),
                        title = stringResource(R.string.logout)
                    ) { }
                }
            }
        }
    }

    @Composable
    fun SettingOption(icon: Painter, title: String, onClick: () -> Unit) {
        // clickable comes before background and padding in the chain, so the whole padded row,
        // including the 20 dp margin, is the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .background(getColors().tertiary, shape = RoundedCornerShape(8.dp))
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = getColors().onSurface
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = title,
                modifier = Modifier.weight(1f), // Takes up remaining space
                color = getColors().onSurface,
                fontSize = 16.sp
            )
            // Right arrow
            Icon(
                painter = painterResource(id = R.drawable.icon_forward_arrow),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = getColors().onSurface
            )
        }
    }

    /**
     * Shown only while showDialog is true. Because countdownState and the effect sit inside this
     * branch, they leave composition when the flag goes false, so each new showing starts again
     * from 5 with a fresh timer.
     */
    @Composable
    fun CountdownDialog(onDismiss: () -> Unit) {
        if (showDialog) {
            val countdownState = remember { mutableStateOf(5) }
            val countdown by countdownState

            // Started once per showing, so a recomposition does not start a second countdown.
            LaunchedEffect(Unit, block = CountdownDialogTimer(onDismiss, countdownState))

            // Tapping outside the dialog or pressing back calls the same onDismiss that
            // CountdownDialogTimer receives.
            Dialog(onDismissRequest = onDismiss) {
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.size(300.dp),
                    color = Color.White
                ) {
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // No progress value is given, so the spinner is indeterminate and does not
                        // track the countdown. Only the number below it changes.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(150.dp)
                                .padding(16.dp),
                            strokeWidth = 8.dp,
                            color = Color(0xFF006400)
                        )
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = countdown.toString(),
                                style = MaterialTheme.typography.h4,
                                color = Color.Black
                            )
                            Text(
                                text = stringResource(R.string.seconds),
                                style = MaterialTheme.typography.body2,
                                color = Color.Gray
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = stringResource(R.string.dashcam_connection_check_label),
                                style = MaterialTheme.typography.subtitle2,
                                color = Color.Black
                            )
                            Text(
                                text = stringResource(R.string.dashcam_connection_example_label),
                                style = MaterialTheme.typography.subtitle2,
                                color = Color.Gray
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    @Preview
    @Composable
    fun DefaultPreview() {
        // Renders the full tab shell through MainScreen.
        MainScreen()
    }


}
