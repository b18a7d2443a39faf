/*
 * Validates the settings form on submit, treating device number and primary server address, port
 * and protocol as required. Every required field gets its error flag set from its own text, and
 * showHint is raised when any of them is empty. Only when all four hold text are the ten values
 * printed and the four required ones handed to the view model. Otherwise a short toast is shown
 * and nothing is sent. The optional fields are read only for the printed list.
 */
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
    public override fun invoke() {
        // The test is only length above zero, so a field holding just a space counts as filled and
        // passes.
        val hasDeviceNumber = deviceNumber.value.text.length > 0
        val hasPrimaryServerAddress = primaryServerAddress.value.text.length > 0
        val hasPrimaryServerPort = primaryServerPort.value.text.length > 0
        val hasPrimaryServerProtocol = primaryServerProtocol.value.text.length > 0
        deviceNumberError.value = !hasDeviceNumber
        primaryServerAddressError.value = !hasPrimaryServerAddress
        primaryServerPortError.value = !hasPrimaryServerPort
        primaryServerProtocolError.value = !hasPrimaryServerProtocol
        // This uses the same emptiness test as the four flags, so showHint is always the negation
        // of the submit condition below.
        showHint.value = (
          deviceNumber.value.text.isEmpty() || primaryServerAddress.value.text.isEmpty() || primaryServerPort.value.text.isEmpty() || primaryServerProtocol.value.text.isEmpty()
        )
        // For example, with only the port empty, primaryServerPortError and showHint become true
        // and the else branch runs.
        if (hasDeviceNumber && hasPrimaryServerAddress && hasPrimaryServerPort && hasPrimaryServerProtocol) {
            // Prints one list of all ten labeled values, optional and slave server ones included,
            // to standard output.
            System.out.println(listOf(
              "Device Number: ".plus(deviceNumber.value.text),
              "Terminal ID: ".plus(terminalId.value.text),
              "License Plate Color: ".plus(licensePlateColor.value.text),
              "License Plate Number: ".plus(licensePlateNumber.value.text),
              "Primary Server Address: ".plus(primaryServerAddress.value.text),
              "Primary Server Port: ".plus(primaryServerPort.value.text),
              "Primary Server Protocol: ".plus(primaryServerProtocol.value.text),
              "Slave Server Address: ".plus(slaveServerAddress.value.text),
              "Slave Server Port: ".plus(slaveServerPort.value.text),
              "Slave Server Protocol: ".plus(slaveServerProtocol.value.text)
            ))
            // Only the four required values reach the view model; the terminal ID, plate and slave
            // server fields are not passed.
            activity.platformSettingsViewModel.configureNetworkParameter(deviceNumber.value.text, primaryServerAddress.value.text, primaryServerPort.value.text, primaryServerProtocol.value.text)
        } else {
            // The error flags are already set above, so the message refers to fields that are now
            // marked.
            Toast.makeText(activity, "Please enter the marked fields", Toast.LENGTH_SHORT).show()
        }
    }
}
