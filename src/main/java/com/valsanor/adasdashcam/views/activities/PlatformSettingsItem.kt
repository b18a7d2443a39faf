/*
 * Builds the platform settings form as a single lazy-list item: ten labelled text fields in a
 * fixed order, followed by a centred Save button. Each field shows the current text from one
 * caller-owned MutableState and sends edits to a handler object bound to that same state. Four
 * fields are marked required with a red asterisk, and only those four pass an error flag to
 * SettingsField. The Save button gets an action object holding every state this item holds,
 * including showHint, which nothing else here reads.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Implements the composable function type taking a LazyItemScope, so an instance is called from
 * lazy list item content (passed itself as the content it would fail). All field state is shared with the caller through
 * these MutableState holders.
 */
class PlatformSettingsItem(
    private val activity: PlatformSettingsActivity,
    private val deviceNumber: MutableState<TextFieldValue>,
    private val deviceNumberError: MutableState<Boolean>,
    private val terminalId: MutableState<TextFieldValue>,
    private val licensePlateColor: MutableState<TextFieldValue>,
    private val licensePlateNumber: MutableState<TextFieldValue>,
    private val primaryServerAddress: MutableState<TextFieldValue>,
    private val primaryServerAddressError: MutableState<Boolean>,
    private val primaryServerPort: MutableState<TextFieldValue>,
    private val primaryServerPortError: MutableState<Boolean>,
    private val primaryServerProtocol: MutableState<TextFieldValue>,
    private val primaryServerProtocolError: MutableState<Boolean>,
    private val slaveServerAddress: MutableState<TextFieldValue>,
    private val slaveServerPort: MutableState<TextFieldValue>,
    private val slaveServerProtocol: MutableState<TextFieldValue>,
    private val showHint: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The itemScope parameter is unused. Reading each .value below during composition means that
     * any change to these states recomposes this item.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Required field. The label is "Device Number" followed by a red " *". The hasError
        // argument comes from deviceNumberError, so SettingsField's error display follows whatever
        // value the caller or the submit action puts in that state.
        activity.SettingsField(label = buildAnnotatedString {
            append("Device Number")
            // pushStyle returns the style-stack depth before the push. pop(index) unwinds back to
            // that depth, so only the " *" is red and the label text stays in the default colour.
            val index = pushStyle(SpanStyle(color = Color.Red))
            // The finally block makes sure the red style is popped even if append throws. A style
            // left open would colour everything appended after it in this builder.
            try {
                append(" *")
            } finally {
                pop(index)
            }
        }, value = deviceNumber.value, onValueChange = remember { DeviceNumberChange(deviceNumber) }, hasError = deviceNumberError.value, hintMessage = "Please add device number")

        // Optional field. It has no asterisk and passes no hasError, so SettingsField uses its own
        // default for that parameter. The same pattern is repeated for license plate colour,
        // license plate number and the three slave server fields.
        activity.SettingsField(
            label = buildAnnotatedString {
                append("Terminal ID")
            },
            value = terminalId.value,
            onValueChange = remember { TerminalIdChange(terminalId) },
            hintMessage = "Please add Terminal ID"
        )

        activity.SettingsField(
            label = buildAnnotatedString {
                append("License Plate Color")
            },
            value = licensePlateColor.value,
            onValueChange = remember { LicensePlateColorChange(licensePlateColor) },
            hintMessage = "Please add Terminal License Plate Color"
        )

        activity.SettingsField(
            label = buildAnnotatedString {
                append("License Plate Number")
            },
            value = licensePlateNumber.value,
            onValueChange = remember { LicensePlateNumberChange(licensePlateNumber) },
            hintMessage = "Please add Terminal License Plate Number"
        )

        // Required field. The asterisk is built the same way as for the device number, and the
        // error flag is read from primaryServerAddressError.
        activity.SettingsField(label = buildAnnotatedString {
            append("Primary Server Address")
            val index = pushStyle(SpanStyle(color = Color.Red))
            try {
                append(" *")
            } finally {
                pop(index)
            }
        },
            value = primaryServerAddress.value,
            onValueChange = remember { PrimaryServerAddressChange(primaryServerAddress) },
            hasError = primaryServerAddressError.value,
            hintMessage = "Please add primary server address"
        )

        // Required field. The port is edited as free text like every other field here, and any
        // checking is left to the change handler and the submit action.
        activity.SettingsField(label = buildAnnotatedString {
            append("Primary Server Port")
            val index = pushStyle(SpanStyle(color = Color.Red))
            try {
                append(" *")
            } finally {
                pop(index)
            }
        },
            value = primaryServerPort.value,
            onValueChange = remember { PrimaryServerPortChange(primaryServerPort) },
            hasError = primaryServerPortError.value,
            hintMessage = "Please add primary server port"
        )

        // Required field, and the last of the four that have an error state. After this one, no
        // remaining field passes hasError.
        activity.SettingsField(label = buildAnnotatedString {
            append("Primary Server Protocol")
            val index = pushStyle(SpanStyle(color = Color.Red))
            try {
                append(" *")
            } finally {
                pop(index)
            }
        },
            value = primaryServerProtocol.value,
            onValueChange = remember { PrimaryServerProtocolChange(primaryServerProtocol) },
            hasError = primaryServerProtocolError.value,
            hintMessage = "Please add primary server protocol"
        )

        // The three slave server fields are the optional counterparts of the three primary server
        // fields. They have no asterisk and no error state of their own.
        activity.SettingsField(label = buildAnnotatedString {
            append("Slave Server Address")
        },
            value = slaveServerAddress.value,
            onValueChange = remember { SlaveServerAddressChange(slaveServerAddress) },
            hintMessage = "Please add Terminal Slave Server Address"
        )

        activity.SettingsField(label = buildAnnotatedString {
            append("Slave Server Port")
        },
            value = slaveServerPort.value,
            onValueChange = remember { SlaveServerPortChange(slaveServerPort) },
            hintMessage = "Please add Terminal Slave Server Port"
        )

        // The last field: its keyboard action is Done, which hides the keyboard, where every other
        // field's is Next.
        activity.SettingsField(label = buildAnnotatedString {
            append("Slave Server Protocol")
        },
            value = slaveServerProtocol.value,
            onValueChange = remember { SlaveServerProtocolChange(slaveServerProtocol) },
            isLastField = true,
            hintMessage = "Please add Terminal Slave Server Protocol"
        )

        // The Box fills the row width and adds 20dp of space above the button area, separating it
        // from the last text field.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
        ) {
            // Aligning the Row to BottomCenter inside the full-width Box centres the button
            // horizontally. The 8dp spacing only takes effect if more children are added to the
            // Row.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // FormSubmitAction is not wrapped in remember, so a new instance is created on
                // every recomposition of this item. It still points to the same MutableState
                // holders, so whatever it reads or writes goes through state shared with the
                // caller and the fields above. Because padding comes before width in the modifier
                // chain, the 200dp by 46dp button sits inside 16dp of horizontal padding on each
                // side, 232dp wide in total. The clip is applied after sizing, so the rounded
                // corners fit that 200dp by 46dp area.
                Button(
                    onClick = FormSubmitAction(
                        activity = activity,
                        deviceNumber = deviceNumber,
                        primaryServerAddress = primaryServerAddress,
                        primaryServerPort = primaryServerPort,
                        primaryServerProtocol = primaryServerProtocol,
                        deviceNumberError = deviceNumberError,
                        primaryServerAddressError = primaryServerAddressError,
                        primaryServerPortError = primaryServerPortError,
                        primaryServerProtocolError = primaryServerProtocolError,
                        showHint = showHint,
                        terminalId = terminalId,
                        licensePlateColor = licensePlateColor,
                        licensePlateNumber = licensePlateNumber,
                        slaveServerAddress = slaveServerAddress,
                        slaveServerPort = slaveServerPort,
                        slaveServerProtocol = slaveServerProtocol
                    ),
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(horizontal = 16.dp)
                        .width(200.dp)
                        .height(46.dp)
                        .clip(RoundedCornerShape(16.dp))
                ) {
                    // The only child of the Button is its label. Taps are handled by the onClick
                    // action object passed above.
                    Text("Save")
                }
            }
        }
    }
}
