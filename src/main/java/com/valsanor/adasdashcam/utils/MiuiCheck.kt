package com.valsanor.adasdashcam.utils

object MiuiCheck {
    /**
     * True when the system reports a MIUI version, whose battery saver stops background work;
     * defaultValue when the system property can't be read.
     */
    fun isMiui(defaultValue: Boolean): Boolean = try {
        val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
        (get.invoke(null, "ro.miui.ui.version.name") as String).isNotEmpty()
    } catch (e: Exception) {
        defaultValue
    }
}
