/*
 * Resolves an ad unit's config and starts one ad load, as a suspend lambda over a CoroutineScope.
 * The caller pairs an owner object with a kind code. invoke casts owner to the loader class that
 * kind expects, reads its context and calls AdUnitConfigRepository.fetchConfig. It then either
 * reports AdError 101 through the owner's loadCallback or hands a request and a format-specific
 * callback to that format's load API. Results come back only through those callbacks; invoke
 * itself returns nothing.
 */
package unnamed

import android.os.Bundle
import com.google.android.gms.ads.AdError
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import net.premiumads.sdk.adapter.nextgen.PremiumAdsNextGenAdapter

/**
 * Fetches the config for [adUnitId], then loads the ad format selected by [kind].
 * A missing config fails the owner's mediation load callback.
 *
 * kind:
 *   0 = AppOpen
 *   1 = Banner
 *   2 = Interstitial
 *   3 = Native
 *   4 = Rewarded
 *   any other = RewardedInterstitial
 */
class AdLoadCoroutine(
    val adUnitId: String,
    val owner: Any,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Native-only constructor that fixes kind to 3, so the owner is always a NextGenNativeLoader
     * and the Native branch's cast holds.
     */
    constructor(adapter: NextGenNativeLoader, adUnitId: String) : this(adUnitId, adapter, 3)

    /**
     * Every branch runs in the same order: fetch the config, fail fast on null, otherwise build
     * the request from entry.adUnitId. Logs and error messages use the incoming adUnitId, while
     * the load itself uses the config entry's unit id.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> { // AppOpen
                // If owner is not a NextGenAppOpenLoader, this throws ClassCastException, so the
                // caller must pair kind and owner correctly.
                val adapter = owner as NextGenAppOpenLoader
                val context = adapter.adConfiguration.context
                // Only a null entry is handled here; anything fetchConfig throws propagates out of
                // invoke to the coroutine.
                val entry = AdUnitConfigRepository.fetchConfig(adUnitId, context)
                if (entry == null) {
                    PremiumAdsNextGenAdapter.Companion.log("[AppOpen] No config found for adunit: $adUnitId")
                    // Every branch reports the same code 101, message and domain, so the error
                    // alone does not say which format failed; only the log prefix differs.
                    adapter.loadCallback.onFailure(AdError(101, "Failed to fetch config for adunit: $adUnitId", "net.premiumads.sdk.adapter.nextgen"))
                } else {
                    PremiumAdsNextGenAdapter.Companion.log("[AppOpen] Loading ad with unit: $adUnitId")
                    // The request carries only the unit id; every other slot is a fresh empty
                    // collection, an empty Bundle or null.
                    AppOpenAds.load(
                        AdLoadRequest(entry.adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null),
                        AppOpenLoadCallback(23, adapter)
                    )
                }
            }
            1 -> { // Banner
                val adapter = owner as NextGenBannerLoader
                val context = adapter.adConfiguration.context
                val entry = AdUnitConfigRepository.fetchConfig(adUnitId, context)
                if (entry == null) {
                    PremiumAdsNextGenAdapter.Companion.log("[Banner] No config found for adunit: $adUnitId")
                    adapter.loadCallback.onFailure(AdError(101, "Failed to fetch config for adunit: $adUnitId", "net.premiumads.sdk.adapter.nextgen"))
                } else {
                    PremiumAdsNextGenAdapter.Companion.log("[Banner] Loading ad with unit: $adUnitId")
                    // The view is stored on the adapter before the load starts, so the adapter
                    // holds it even if the load later fails.
                    val bannerView = BannerAdView(context)
                    adapter.adView = bannerView
                    val adSize = adapter.adConfiguration.adSize
                    // The size is copied from the mediation configuration, so 320 by 50 becomes
                    // BannerSize(320, 50), which is also passed as the only entry in the
                    // accepted-size list.
                    val size = BannerSize(adSize.width, adSize.height)
                    BannerAdLoadRequest(
                        entry.adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null,
                        size, listOf(size), null, false
                    ).let { config ->
                        bannerView.loadAd(config, BannerLoadCallback(adapter, bannerView, false, 16))
                    }
                }
            }
            2 -> { // Interstitial
                val adapter = owner as NextGenInterstitialLoader
                val context = adapter.adConfiguration.context
                val entry = AdUnitConfigRepository.fetchConfig(adUnitId, context)
                if (entry == null) {
                    PremiumAdsNextGenAdapter.Companion.log("[Interstitial] No config found for adunit: $adUnitId")
                    adapter.loadCallback.onFailure(AdError(101, "Failed to fetch config for adunit: $adUnitId", "net.premiumads.sdk.adapter.nextgen"))
                } else {
                    PremiumAdsNextGenAdapter.Companion.log("[Interstitial] Loading ad with unit: $adUnitId")
                    InterstitialAds.load(
                        AdLoadRequest(entry.adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null),
                        InterstitialLoadCallback(28, adapter)
                    )
                }
            }
            3 -> { // Native
                val adapter = owner as NextGenNativeLoader
                val context = adapter.adConfiguration.context
                val entry = AdUnitConfigRepository.fetchConfig(adUnitId, context)
                if (entry == null) {
                    PremiumAdsNextGenAdapter.Companion.log("[Native] No config for adunit: $adUnitId")
                    adapter.loadCallback.onFailure(AdError(101, "Failed to fetch config for adunit: $adUnitId", "net.premiumads.sdk.adapter.nextgen"))
                } else {
                    val adUnitStr = entry.adUnitId
                    PremiumAdsNextGenAdapter.Companion.log("[Native] Loading via NextGen NativeAdLoader: $adUnitStr")
                    // Only the NATIVE kind is requested; toList below passes a copy of this
                    // one-element list.
                    val adTypes = listOf(NativeAdKind.NATIVE)
                    // AdChoices placement is fixed to the top-right corner, and the media aspect
                    // is left UNKNOWN.
                    NativeAds.load(
                        NativeAdLoadRequest(
                            adUnitStr, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null,
                            adTypes.toList(), NativeRequestDefaults, false, MediaAspect.UNKNOWN, AdChoicesCorner.TOP_RIGHT, null,
                            null, false, false, null, NativeRequestDefaults, false, false
                        ),
                        NativeLoadCallback(25, adapter)
                    )
                }
            }
            4 -> { // Rewarded
                // Rewarded and RewardedInterstitial both expect a NextGenRewardedLoader owner;
                // only kind decides which load path runs.
                val adapter = owner as NextGenRewardedLoader
                val context = adapter.adConfiguration.context
                val entry = AdUnitConfigRepository.fetchConfig(adUnitId, context)

                if (entry == null) {
                    val msg = "[Rewarded] No config found for adunit: $adUnitId"
                    PremiumAdsNextGenAdapter.Companion.log(msg)
                    adapter.loadCallback.onFailure(AdError(101, "Failed to fetch config for adunit: $adUnitId", "net.premiumads.sdk.adapter.nextgen"))
                } else {
                    PremiumAdsNextGenAdapter.Companion.log("[Rewarded] Loading ad with unit: $adUnitId")
                    val adUnitStr = entry.adUnitId
                    RewardedAds.load(
                        AdLoadRequest(adUnitStr, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null),
                        RewardedLoadCallback(23, adapter)
                    )
                }
            }
            else -> { // RewardedInterstitial
                // Any kind outside 0..4, such as 5 or -1, lands here and still casts owner to
                // NextGenRewardedLoader.
                val adapter = owner as NextGenRewardedLoader
                val context = adapter.adConfiguration.context
                val entry = AdUnitConfigRepository.fetchConfig(adUnitId, context)
                if (entry == null) {
                    val msg = "[RewardedInterstitial] No config found for adunit: $adUnitId"
                    PremiumAdsNextGenAdapter.Companion.log(msg)
                    adapter.loadCallback.onFailure(AdError(101, "Failed to fetch config for adunit: $adUnitId", "net.premiumads.sdk.adapter.nextgen"))
                } else {
                    PremiumAdsNextGenAdapter.Companion.log("[RewardedInterstitial] Loading ad with unit: $adUnitId")
                    val adUnitStr = entry.adUnitId
                    // This request is bound twice below, once as requestBinding and once as
                    // requestBinding2, and both refer to the same object.
                    val adRequest = AdLoadRequest(adUnitStr, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null)
                    val loadCb = RewardedInterstitialLoadCallback(27, adapter)
                    // Builds the rewarded interstitial ad directly from the SDK's component graph and starts its load
                    val loader = (dramerex.z01.a() as dramerex.sg0).E3.get() as dramerex.jo1
                    val component = (dramerex.z01.a() as dramerex.sg0).c
                    val format = dramerex.a83.REWARDED_INTERSTITIAL
                    val emptyBinding = DefaultBindings.empty
                    // emptyBinding is cast to both LazyBinding and ProviderBinding, so
                    // DefaultBindings.empty must implement both or this line throws.
                    val bp = dramerex.bp0(emptyBinding as LazyBinding, emptyBinding as LazyBinding, emptyBinding as ProviderBinding, 1)
                    val ap = dramerex.ap0(bp)
                    val ap1 = dramerex.ap0(dramerex.b(component.I0, 12))
                    val formatBinding = dramerex.ak1.a(format)
                    // Two separate false bindings are built: flagBinding goes straight into the
                    // factory, and flagBinding2 goes into the li2 wrapper.
                    val flagBinding = dramerex.ak1.a(false)
                    val requestBinding = dramerex.ak1.a(adRequest)
                    val je = dramerex.je0(requestBinding)
                    val flagBinding2 = dramerex.ak1.a(false)
                    val ap2 = dramerex.ap0(
                        dramerex.li2(component.a1, formatBinding, je, ap1, flagBinding2, component.h, component.t, emptyBinding)
                    )
                    val requestBinding2 = dramerex.ak1.a(adRequest)
                    val ap3 = dramerex.ap0(SharedBindings.defaultBinding)
                    val u1 = component.u
                    val ap4 = dramerex.ap0(dramerex.cg(u1, ap3, 2))
                    val adFactory = dramerex.lq(
                        component.r4, u1, ap, component.t, component.I, ap1, formatBinding, component.d, flagBinding, ap2,
                        requestBinding2, component.t4, ap4, component.k0, 3
                    )
                    // Resolving the factory yields the ad object, and the cast to dramerex.f33
                    // must hold for the load to start.
                    val adObj = dramerex.ap0(adFactory).get() as dramerex.f33
                    // The ad and loadCb are bundled and handed to loader; from here on, results
                    // reach the adapter only through loadCb.
                    loader.a(dramerex.xk(adObj, loadCb, null, 1) as CoroutineBlock)
                }
            }
        }
    }
}
