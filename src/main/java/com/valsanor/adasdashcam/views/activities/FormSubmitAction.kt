package com.valsanor.adasdashcam.views.activities

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Flags empty required fields and applies the network settings once all of them are filled in.
internal class FormSubmitAction(
    private val activity: PlatformSettingsActivity,
    private val deviceNumber: MutableState<TextFieldValue>,
    private val primaryServerAddress: MutableState<TextFieldValue>,
    private val primaryServerPort: MutableState<TextFieldValue>,
    private val primaryServerProtocol: MutableState<TextFieldValue>,
    private val deviceNumberError: MutableState<Boolean>,
    private val primaryServerAddressError: MutableState<Boolean>,
    private val primaryServerPortError: MutableState<Boolean>,
    private val primaryServerProtocolError: MutableState<Boolean>,
    private val showHint: MutableState<Boolean>,
    private val terminalId: MutableState<TextFieldValue>,
    private val licensePlateColor: MutableState<TextFieldValue>,
    private val licensePlateNumber: MutableState<TextFieldValue>,
    private val slaveServerAddress: MutableState<TextFieldValue>,
    private val slaveServerPort: MutableState<TextFieldValue>,
    private val slaveServerProtocol: MutableState<TextFieldValue>
) : Function0<Unit> {
    /**
     * Only the device number and the three primary server fields are required. The terminal ID,
     * plate and slave server fields are never checked, and a value of only spaces counts as
     * filled.
     */
    public override fun invoke() {
        val hasDeviceNumber = PlatformSettingsActivity.getDeviceNumber(deviceNumber).text.length > 0
        val hasPrimaryServerAddress = PlatformSettingsActivity.getPrimaryServerAddress(primaryServerAddress).text.length > 0
        val hasPrimaryServerPort = PlatformSettingsActivity.getPrimaryServerPort(primaryServerPort).text.length > 0
        val hasPrimaryServerProtocol = PlatformSettingsActivity.getPrimaryServerProtocol(primaryServerProtocol).text.length > 0
        // All four error flags are written before the decision. One tap marks every empty required
        // field at once and clears the flags on fields filled since the last tap.
        PlatformSettingsActivity.setDeviceNumberError(deviceNumberError, !hasDeviceNumber)
        PlatformSettingsActivity.setPrimaryServerAddressError(primaryServerAddressError, !hasPrimaryServerAddress)
        PlatformSettingsActivity.setPrimaryServerPortError(primaryServerPortError, !hasPrimaryServerPort)
        PlatformSettingsActivity.setPrimaryServerProtocolError(primaryServerProtocolError, !hasPrimaryServerProtocol)
        // The hint is true exactly when the submit branch below is skipped, because isEmpty is the
        // negation of length > 0.
        PlatformSettingsActivity.setShowHint(
          showHint,
          PlatformSettingsActivity.getDeviceNumber(deviceNumber).text.isEmpty() || PlatformSettingsActivity.getPrimaryServerAddress(primaryServerAddress).text.isEmpty() || PlatformSettingsActivity.getPrimaryServerPort(primaryServerPort).text.isEmpty() || PlatformSettingsActivity.getPrimaryServerProtocol(primaryServerProtocol).text.isEmpty()
        )
        if (hasDeviceNumber && hasPrimaryServerAddress && hasPrimaryServerPort && hasPrimaryServerProtocol) {
            // Optional values are only printed here; for example, an empty terminal ID prints as
            // "Terminal ID: " with nothing after it.
            System.out.println(listOf(
              "Device Number: ".plus(PlatformSettingsActivity.getDeviceNumber(deviceNumber).text),
              "Terminal ID: ".plus(PlatformSettingsActivity.getTerminalId(terminalId).text),
              "License Plate Color: ".plus(PlatformSettingsActivity.getLicensePlateColor(licensePlateColor).text),
              "License Plate Number: ".plus(PlatformSettingsActivity.getLicensePlateNumber(licensePlateNumber).text),
              "Primary Server Address: ".plus(PlatformSettingsActivity.getPrimaryServerAddress(primaryServerAddress).text),
              "Primary Server Port: ".plus(PlatformSettingsActivity.getPrimaryServerPort(primaryServerPort).text),
              "Primary Server Protocol: ".plus(PlatformSettingsActivity.getPrimaryServerProtocol(primaryServerProtocol).text),
              "Slave Server Address: ".plus(PlatformSettingsActivity.getSlaveServerAddress(slaveServerAddress).text),
              "Slave Server Port: ".plus(PlatformSettingsActivity.getSlaveServerPort(slaveServerPort).text),
              "Slave Server Protocol: ".plus(PlatformSettingsActivity.getSlaveServerProtocol(slaveServerProtocol).text)
            ))
            // Only the four required values reach the view model; the slave server and plate
            // fields are not passed on.
            activity.platformSettingsViewModel.configureNetworkParameter(PlatformSettingsActivity.getDeviceNumber(deviceNumber).text, PlatformSettingsActivity.getPrimaryServerAddress(primaryServerAddress).text, PlatformSettingsActivity.getPrimaryServerPort(primaryServerPort).text, PlatformSettingsActivity.getPrimaryServerProtocol(primaryServerProtocol).text)
        } else {
            // Shown on every failed submit, alongside the error flags set above.
            Toast.makeText(activity, "Please enter the marked fields", Toast.LENGTH_SHORT).show()
        }
    }
}
