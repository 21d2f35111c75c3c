package unnamed

/**
 * The mirror screen's remembered settings: timer seconds, brightness (0..120, above 100 is camera
 * exposure), zoom percent (0..100), mirrored preview and fill light.
 */
data class MirrorSettings(
    @JvmField val timerSeconds: Int = 0,
    @JvmField val brightness: Int = 50,
    @JvmField val zoom: Int = 0,
    @JvmField val mirrored: Boolean = false,
    @JvmField val lightOn: Boolean = false
) {
    /**
     * Brightness and zoom are clamped to their ranges, and a timer other than 3 or 5 becomes 0.
     */
    fun normalized(): MirrorSettings = copy(
        timerSeconds = if (timerSeconds == 3 || timerSeconds == 5) timerSeconds else 0,
        brightness = brightness.coerceIn(0, 120),
        zoom = zoom.coerceIn(0, 100)
    )
}
