/*
 * Keeps mirror settings in the private "mirror_tools" shared preferences under five keys. Both
 * loading and saving pass the values through normalized().
 */
package com.calnerix.beautymirror.activity

import android.content.Context
import unnamed.MirrorSettings

class MirrorSettingsStore(context: Context) {
    /**
     * Using the application context keeps the store from holding on to an activity.
     */
    @JvmField
    val prefs = context.applicationContext.getSharedPreferences("mirror_tools", Context.MODE_PRIVATE)

    fun loadSettings(): MirrorSettings {
        // Defaults apply when a key is absent, so on first run brightness is 50.
        return MirrorSettings(
            mirrored = prefs.getBoolean("mirrored", false),
            timerSeconds = prefs.getInt("timer_seconds", 0),
            brightness = prefs.getInt("brightness", 50),
            zoom = prefs.getInt("zoom", 0),
            lightOn = prefs.getBoolean("light_on", false)
        ).normalized()
    }

    fun saveSettings(settings: MirrorSettings) {
        val normalized = settings.normalized()
        // apply() writes to disk in the background, but a later load already sees the new values.
        prefs.edit()
            .putBoolean("mirrored", normalized.mirrored)
            .putInt("timer_seconds", normalized.timerSeconds)
            .putInt("brightness", normalized.brightness)
            .putInt("zoom", normalized.zoom)
            .putBoolean("light_on", normalized.lightOn)
            .apply()
    }
}
