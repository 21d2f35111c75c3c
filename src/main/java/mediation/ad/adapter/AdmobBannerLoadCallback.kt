/*
 * Connects one banner load request to its adapter and keeps the adapter's banner state in step
 * with what the ad network reports. When a load succeeds, the adapter's own lock is held while the
 * old banner is released, the new view is built and the new ad is stored as current. The click,
 * impression and refresh callbacks then attached to that ad act only while it is still the
 * adapter's current banner. Load and refresh failures go out through reportError, which posts
 * notifyError to the main handler.
 */
package mediation.ad.adapter

import android.app.Activity
import com.google.android.gms.ads.AdEventCallback
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.BannerAd
import com.google.android.gms.ads.BannerAdRefreshCallback
import com.google.android.gms.ads.LoadAdError

/**
 * Callback tải banner để đồng bộ trạng thái adapter khi quảng cáo được nạp xong, nạp lỗi,
 * hiển thị, click hoặc refresh.
 *
 * Callback chỉ mutate trạng thái cục bộ khi banner đang được adapter giữ làm hiện hành, tránh
 * phản hồi trễ của request hủy ghi đè request/banner mới hơn.
 */
class AdmobBannerLoadCallback(
    @JvmField val adapter: AdmobBannerAdapter,
    @JvmField val activity: Activity
) : AdLoadCallback<BannerAd> {

    override fun onAdLoaded(loadedAd: BannerAd) {
        val newAd = loadedAd

        synchronized(adapter) {
            // A result that arrives after the adapter or its activity is gone is destroyed at
            // once. The error is reported only while the adapter is alive, since a destroyed
            // adapter has already dropped its listeners.
            if (adapter.destroyed || activity.isDestroyed || activity.isFinishing) {
                newAd.run {
                    setAdEventCallback(null)
                    setBannerAdRefreshCallback(null)
                    destroy()
                }
                if (!adapter.destroyed) {
                    adapter.reportError("ACTIVITY_REQUIRED", null)
                }
                return
            }

            val previousAd = adapter.bannerAd
            // Releasing clears the detector, the old view and hostActivity, so hostActivity must
            // be set again below.
            if (previousAd !== newAd) {
                adapter.releaseBanner()
            }

            val newView = try {
                // If building the view throws, the new ad is destroyed and the previous banner
                // stays released, so the adapter is left holding no banner.
                newAd.getView(activity)
            } catch (error: RuntimeException) {
                newAd.run {
                    setAdEventCallback(null)
                    setBannerAdRefreshCallback(null)
                    destroy()
                }
                adapter.reportError("BANNER_BIND_FAILED: ${error.javaClass.simpleName}", null)
                return
            }

            adapter.apply {
                hostActivity = activity
                bannerAd = newAd
                bannerView = newView
                // notifyLoaded runs later on the main thread; ready and lastAdTime are set right
                // away here, so they already hold before that posted call.
                MediaAdLoader.mainHandler.post { notifyLoaded() }
                ready = true
                lastAdTime = System.currentTimeMillis()
            }

            newAd.setAdEventCallback(object : AdEventCallback {

                override fun onAdClicked() {
                    val hostAdapter = adapter
                    synchronized(hostAdapter) {
                        // Comparing by identity drops events from an ad that a later load has
                        // replaced.
                        if (hostAdapter.destroyed || hostAdapter.bannerAd !== newAd) {
                            return
                        }
                        hostAdapter.notifyClicked()
                    }
                }

                override fun onAdImpression() {
                    val hostAdapter = adapter
                    synchronized(hostAdapter) {
                        if (hostAdapter.destroyed || hostAdapter.bannerAd !== newAd) {
                            return
                        }
                        hostAdapter.lastImpressionTime = System.currentTimeMillis()
                        hostAdapter.notifyImpression()
                        if (!hostAdapter.destroyed) {
                            // The detector is created on the first impression, then reused for
                            // later ones and restarted each time.
                            val detector = hostAdapter.viewabilityDetector
                                ?: ViewabilityDetector(
                                    hostAdapter.bannerView,
                                    "admob_banner",
                                    hostAdapter.adTag
                                ).also { hostAdapter.viewabilityDetector = it }
                            detector.startDetection()
                        }
                    }
                }
            })

            newAd.setBannerAdRefreshCallback(object : BannerAdRefreshCallback {

                override fun onAdRefreshed() {
                    val hostAdapter = adapter
                    synchronized(hostAdapter) {
                        if (hostAdapter.destroyed || hostAdapter.bannerAd !== newAd) {
                            return
                        }
                        // Moving lastAdTime forward keeps isStale false on a banner that keeps
                        // refreshing; isStale turns true 45 minutes after the last refresh or
                        // load.
                        hostAdapter.lastAdTime = System.currentTimeMillis()
                        hostAdapter.lastImpressionTime = System.currentTimeMillis()
                        hostAdapter.notifyImpression()
                    }
                }

                override fun onAdRefreshFailed(error: LoadAdError) {
                    val hostAdapter = adapter
                    synchronized(hostAdapter) {
                        if (hostAdapter.destroyed || hostAdapter.bannerAd !== newAd) {
                            return
                        }
                        hostAdapter.ready = false
                        // notifyError appends the code, so a message "No fill" with code 3 becomes
                        // "No fill (3)".
                        hostAdapter.reportError(
                            error.message,
                            error.code
                        )
                    }
                }
            })
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // This path takes no lock on the adapter, unlike the success path.
        if (adapter.destroyed) {
            return
        }
        adapter.apply {
            ready = false
            reportError(
                error.message,
                error.code
            )
        }
    }
}
