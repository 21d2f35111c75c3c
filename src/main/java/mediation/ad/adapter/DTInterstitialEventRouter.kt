/*
 * Routes one shared FairBid interstitial listener to per-placement Registration objects and tracks
 * each placement through three maps: registered, waiting and showing. register creates at most one
 * live registration per placement and installs the listener on first use. show moves a waiting
 * registration into the showing map before asking the SDK to display it. onAdDismissed marks the
 * registration dismissed and requests the next ad, and unregister detaches callbacks and drops the
 * registration. The SDK is reached only through InterstitialBridge, which `shared` wires to the
 * static Interstitial API.
 */
package mediation.ad.adapter

import android.app.Activity
import com.fyber.FairBid
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener

/**
 * Shares the single DT interstitial listener between per-placement registrations.
 */
internal class DTInterstitialEventRouter(
    private val bridge: InterstitialBridge,
) {
    internal interface Callbacks

    internal interface InterstitialBridge {
        fun enableAutoRequest(placementId: String)

        fun isAvailable(placementId: String): Boolean

        fun requestAd(placementId: String)

        fun setListener(listener: InterstitialListener)

        fun showAd(activity: Activity, placementId: String)
    }

    internal class Registration internal constructor(
        internal val placementId: String,
        internal var callbacks: Callbacks?,
    ) {
        /**
         * Set by onAdDismissed; unregister checks it.
         */
        internal var dismissed = false
    }

    private val registrations = linkedMapOf<String, Registration>()
    private val waitingRegistrations = linkedMapOf<String, Registration>()
    private val showingRegistrations = linkedMapOf<String, Registration>()

    // Set once the shared listener has been handed to the SDK.
    private var listening = false
    private val listener =
        object : InterstitialListener {
        }

    internal fun register(
        placementId: String,
        callbacks: Callbacks,
    ): Registration? {
        val pendingRegistrations = registrations
        // Returns null for a placement that is already registered or waiting; the showing map is
        // not checked.
        if (placementId in pendingRegistrations || placementId in waitingRegistrations) {
            return null
        }
        if (!listening) {
            bridge.setListener(listener)
            listening = true
        }
        return Registration(placementId = placementId, callbacks = callbacks)
            .also { registrations[placementId] = it }
    }

    /**
     * Callbacks are cleared first, so no further events reach the caller even if the registration
     * stays in the showing map.
     */
    internal fun unregister(registration: Registration) {
        registration.callbacks = null
        val placementId = registration.placementId

        // Registration does not override equals, so these comparisons match only this exact
        // instance.
        if (waitingRegistrations[placementId] == registration) {
            waitingRegistrations.remove(placementId)
        }
        // A dismissed registration is removed as well.
        if (!registration.dismissed) {
            if (registrations[placementId] == registration) {
                registrations.remove(placementId)
            }
            return
        }
        if (registrations[placementId] == registration) {
            registrations.remove(placementId)
        }
    }

    internal fun onAdDismissed(registration: Registration) {
        val placementId = registration.placementId
        // Ignores a stale registration that has been replaced or removed.
        if (registrations[placementId] !== registration) {
            return
        }

        // Keep DT requesting on its own; report an ad that is already available,
        // otherwise request one.
        registration.dismissed = true
        try {
            bridge.enableAutoRequest(placementId)
            // If an ad is already available, report it through the shared listener on the main
            // thread instead of requesting again.
            if (bridge.isAvailable(placementId)) {
                AdCallbackMainThreadDispatcher.post { listener.onAvailable(placementId) }
                return
            }

            bridge.requestAd(placementId)
        } catch (error: Exception) {
            registrations.remove(placementId)
            registration.callbacks = null
            throw error
        }
    }

    internal fun show(
        registration: Registration,
        activity: Activity,
    ): Boolean {
        val placementId = registration.placementId
        // Refuses unless this exact registration is waiting, no ad is showing for the placement
        // and the SDK has one available; each refusal returns false with no change of state.
        if (waitingRegistrations[placementId] !== registration) {
            return false
        }
        if (placementId in showingRegistrations) {
            return false
        }
        if (!bridge.isAvailable(placementId)) {
            return false
        }
        // Move the registration to the showing map before the SDK can call back.
        waitingRegistrations.remove(placementId)
        showingRegistrations[placementId] = registration
        return try {
            bridge.showAd(activity, placementId)
            true
        } catch (error: Exception) {
            showingRegistrations.remove(placementId)
            registration.callbacks = null
            throw error
        }
    }

    internal companion object {
        /**
         * Created on first access and then reused by every caller.
         */
        internal val shared: DTInterstitialEventRouter by lazy {
            DTInterstitialEventRouter(
                object : InterstitialBridge {
                    override fun enableAutoRequest(placementId: String) {
                        // Throws DT_NOT_INITIALIZED unless FairBid has started; onAdDismissed then
                        // drops the registration.
                        if (!FairBid.hasStarted()) {
                            throw IllegalStateException("DT_NOT_INITIALIZED")
                        }
                        Interstitial.enableAutoRequesting(placementId)
                    }

                    override fun isAvailable(placementId: String): Boolean {
                        return Interstitial.isAvailable(placementId)
                    }

                    override fun requestAd(placementId: String) {
                        Interstitial.request(placementId)
                    }

                    override fun setListener(listener: InterstitialListener) {
                        Interstitial.setInterstitialListener(listener)
                    }

                    override fun showAd(activity: Activity, placementId: String) {
                        Interstitial.show(placementId, activity)
                    }
                },
            )
        }
    }
}
