/*
 * Builds MainActivity's top bar from an Android menu resource instead of an options menu. The
 * caller owns all state: connection, mute and back-icon visibility come in as parameters, and
 * every click goes out through onMenuItemClick or onBackClick. Only whether the overflow dropdown
 * is open is kept here. The subtitle switches between connected and disconnected text, and the
 * back button is left out when showNavigateIcon is false.
 */
package com.valsanor.adasdashcam.views.activities

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * MainActivity's toolbar. Its items are menu_main's, inflated into real MenuItems, so
 * onMenuItemClick gets them with their R.id.action_* ids: the mute item as an icon, the others in
 * the overflow menu.
 */
@Composable
fun MainActivity.MainToolBar(
    onBackClick: () -> Unit,
    isCameraConnected: Boolean,
    isMuted: Boolean,
    showNavigateIcon: Boolean,
    onMenuItemClick: (MenuItem) -> Unit
) {
    val view = LocalView.current
    // The PopupMenu is only a way to inflate menu_main into a Menu and is never shown. remember
    // keeps the same Menu across recompositions, so findItem and getItem hand out the same
    // MenuItem objects each time.
    val menu = remember { PopupMenu(view.context, view).apply { inflate(R.menu.menu_main) }.menu }
    // Open state of the overflow dropdown; it is reset on dismiss and when an item is picked.
    var showMenu by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            Column {
                ComposableSingletonsMainActivity.toolbarTitle()
                Text(
                    text = stringResource(if (isCameraConnected) R.string.camera_is_connected else R.string.camera_disconnected),
                    style = MaterialTheme.typography.caption
                )
            }
        },
        navigationIcon = if (showNavigateIcon) {
            { IconButton(onClick = onBackClick, content = ComposableSingletonsMainActivity.backIcon) }
        } else null,
        actions = {
            IconButton(onClick = { onMenuItemClick(menu.findItem(R.id.action_mute)) }) {
                // The icon only reflects isMuted; the click passes the action_mute item on, so
                // toggling is left to the caller.
                MuteIcon(this@MainToolBar).MuteIcon(isMuted)
            }
            IconButton(onClick = { showMenu = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
            DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                // Walks the inflated items in menu order and skips action_mute, which already has
                // its own button; if the menu held only that item, the dropdown would be empty.
                for (index in 0 until menu.size()) {
                    val item = menu.getItem(index)
                    if (item.itemId != R.id.action_mute) {
                        // Closes the dropdown first, then hands the item on.
                        DropdownMenuItem(onClick = {
                            showMenu = false
                            onMenuItemClick(item)
                        }) {
                            // The title comes from the inflated menu resource, so it follows the
                            // app's string resources.
                            Text(text = item.title.toString())
                        }
                    }
                }
            }
        },
        backgroundColor = getColors().surface
    )
}
