/*
 * Shows DT interstitials through the shared DTInterstitialEventRouter and holds at most one router
 * registration per adapter. load registers the placement on the main thread. canShow hands that
 * registration to the router, keeps it in shownRegistration while showing, and restores it when
 * nothing is shown. onLoadTimeout and destroy unregister it. Tracking payloads per placement live
 * in a 16-entry companion map guarded by a lock.
 */
package mediation.ad.adapter

import android.app.Activity
import android.util.Log
import unnamed.FullScreenShowCallback

open class DTInterstitialAdapter internal constructor(
    key: String,
    name: String?,
) : AbstractAdAdapter(key, name) {
  private val placementId = key
  private val router: DTInterstitialEventRouter = DTInterstitialEventRouter.shared
  private var registration: DTInterstitialEventRouter.Registration? = null
  private var shownRegistration: DTInterstitialEventRouter.Registration? = null

  init {
    timeoutMillis = 20_000L
  }

  override fun initialize(activity: Activity) {
    // Without a registration from load this does nothing.
    canShow(activity, "ob_home_back_inter", null)
  }

  override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.dt

  override fun getName2(): String = "dt_media_interstitial"

  override fun canShow(activity: Activity, slot: String?, fullScreenListener: FullScreenShowCallback?): Boolean {
    val pendingRegistration = registration
    // Requires a registration from load and approval from isBannerAdapter.
    if (pendingRegistration == null || !isBannerAdapter(activity, slot, fullScreenListener)) {
      return false
    }
    val placementId = placementId

    try {
      // Tracking data for the router's callbacks; stored before the ad is shown.
      DTInterstitialAdapter.storePayload(
        placementId,
        mapOf(
          "adapter_class" to javaClass.name,
          "ad_type" to "dt_media_interstitial",
          "platform" to "dt",
          "slot" to (slotName ?: ""),
          "ad_unit_id" to placementId,
          "scene" to slot,
        ),
      )

      val registrationToShow = pendingRegistration
      shownRegistration = registrationToShow
      // Cleared before show so the registration is held in only one field at a time.
      this.registration = null
      if (router.show(registrationToShow, activity)) {
        return true
      }
      // The router refused, so restore the registration and drop the payload; a later canShow can
      // then try again.
      shownRegistration = null
      this.registration = registrationToShow
      DTInterstitialAdapter.Companion.removePayload(placementId)
      // Nothing was shown: clear the showing state.
      if (this.loading && !this.pendingShow) {
        this.fullScreenListener = null
        this.loading = false
        this.ready = true
      }
    } catch (e: Exception) {
      // The router rethrows after its own rollback; restore the registration here and report
      // through notifyError.
      if (shownRegistration === pendingRegistration) {
        shownRegistration = null
      }
      this.registration = pendingRegistration
      DTInterstitialAdapter.Companion.removePayload(placementId)
      Log.e("DTInterstitial", "Failed to show interstitial", e)
      this.notifyError(e.message ?: "SHOW_FAILED")
      return false
    }
    return false
  }

  override fun load(
      activity: Activity,
      listener: IAdLoadListener?,
  ) {
    AdCallbackMainThreadDispatcher.post {
      loadListener = listener
      // router.register returns null while another registration holds the placement, which leaves
      // this adapter unregistered.
      if (registration == null) {
        registration = router.register(placementId, callbacks)
      }
    }
  }

  override fun onLoadTimeout() {
    // Unregistering lets the next load register again.
    registration?.let(router::unregister)
    registration = null
    super.onLoadTimeout()
  }

  fun reportFailure(error: String) {
    // The reported message is "null_" followed by the error.
    notifyFailed("null_$error")
    cancelTimeout()
  }

  private val callbacks =
      object : DTInterstitialEventRouter.Callbacks {
      }

  override fun destroy() {
    super.destroy()
    AdCallbackMainThreadDispatcher.post {
      registration?.let(router::unregister)
      registration = null
    }
  }

  companion object {
    private val eventPayloads = linkedMapOf<String, Map<String, String?>>()
    private val lock = Any()
    private val placementCache = linkedMapOf<String, Any>()

    private fun removePayload(placementId: String) {
      synchronized(lock) {
        eventPayloads.remove(placementId)
      }
    }

    private fun storePayload(
        placementId: String,
        payload: Map<String, String?>,
    ) {
      synchronized(lock) {
        // Evicts the oldest inserted entry only when a new placement is added: with 16 stored, a
        // new id removes the first entry and the map keeps 16, while an existing id is just
        // overwritten.
        if (placementId !in eventPayloads && eventPayloads.size >= 16) {
          eventPayloads.remove(eventPayloads.keys.first())
        }
        eventPayloads[placementId] = payload
      }
    }
  }
}
