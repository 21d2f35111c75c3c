/*
 * Fills nativeAdHolder with a native ad's assets as a coroutine, then reports success to the load
 * callback. Variant 1 is the entry point: it runs variant 0 through tp0.k and, once that
 * completes, stores the callback returned by loadCallback.onSuccess. Variant 0 copies headline and
 * body, fetches the icon through Glide, runs NativeAdMainThreadLambda through jb5.Q with oq2.a,
 * then copies call to action, advertiser, price and rating and sets assetsLoaded. Both variants
 * keep their resume point in label.
 */
package unnamed

import android.graphics.drawable.Drawable

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.mediation.MediationNativeAdCallback

class NativeAdLoadLambda(
    val nativeAdHolder: PobNativeAdMapper,
    completion: wp0?,
    val variant: Int,
) : ek4(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the first step; variant 0 uses 1 after the icon step and 2 after
     * NativeAdMainThreadLambda, variant 1 uses 1 after the nested load, and any other value on
     * entry throws IllegalStateException.
     */
    var label = 0

    /**
     * Each start gets a fresh instance with the same holder and variant, so label begins at 0.
     */
    override fun create(value: Any?, completion: wp0): wp0 = when (variant) {
        0 -> NativeAdLoadLambda(nativeAdHolder, completion, 0)
        else -> NativeAdLoadLambda(nativeAdHolder, completion, 1)
    }

    /**
     * Both branches do the same thing: build a new instance through create and run it from its
     * first step.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? = when (variant) {
        0 -> (create(scope as zq0, completion as wp0) as NativeAdLoadLambda).invokeSuspend(Unit)
        else -> (create(scope as zq0, completion as wp0) as NativeAdLoadLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val v = nativeAdHolder
        val a1 = Unit

        return when (variant) {
            0 -> {
                val ar = ar0.COROUTINE_SUSPENDED

                when (label) {
                    0 -> {
                        ky1.v(result)
                        // Each asset is copied only when present, so a missing one leaves the
                        // holder's earlier value in place.
                        val headline = v.pobNativeAd?.title?.title
                        if (headline != null) {
                            v.headline = headline
                        }
                        val body = v.pobNativeAd?.description?.value
                        if (body != null) {
                            v.body = body
                        }
                        // label is set before the wait, so a resume enters the step after the icon
                        // instead of repeating the copies.
                        label = 1
                        val bl = ec0(1, ec5.E(this))
                        bl.s()
                        // Loads the icon synchronously before resuming.
                        val imageUrl = v.pobNativeAd?.icon?.imageURL
                        if (imageUrl != null) {
                            val request = com.bumptech.glide.Glide.with(v.context).d(Drawable::class.java)
                                .B(imageUrl)
                            val target = at3()
                            request.z(target, target, request, e26.c)
                            // The fetched value is cast to Drawable, so a failed fetch throws here
                            // before bl is resumed and the exception leaves invokeSuspend.
                            val drawable = target.get() as Drawable
                            v.icon = NativeAdIconImage(imageUrl, drawable)
                        }
                        bl.resumeWith(true)
                        // If bl does not report suspension, execution falls through to the label 1
                        // step in this same call.
                        if (bl.r() === ar) {
                            return ar
                        }
                    }

                    1, 2 -> ky1.v(result)

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Label 1 means the icon wait is done; label 2 means NativeAdMainThreadLambda
                // already ran, so it is not repeated.
                if (label == 1) {
                    e51.a
                    label = 2
                    if (jb5.Q(oq2.a, NativeAdMainThreadLambda(v, null), this) === ar) {
                        return ar
                    }
                }

                val callToAction = v.pobNativeAd?.callToAction?.value
                if (callToAction != null) {
                    v.callToAction = callToAction
                }
                val advertiser = v.pobNativeAd?.advertiser?.value
                if (advertiser != null) {
                    v.advertiser = advertiser
                }
                val price = v.pobNativeAd?.price?.value
                if (price != null) {
                    v.price = price
                }
                try {
                    val rating = v.pobNativeAd?.rating?.value
                    if (rating != null) {
                        v.starRating = rating.toDouble()
                    }
                } catch (e: NumberFormatException) {
                }
                // Set only after every copy above, including the NativeAdMainThreadLambda step,
                // has finished.
                v.assetsLoaded = true
                MobileAds.a
                dramerex.mu.a
                a1
            }

            else -> {
                val ar = ar0.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ky1.v(result)
                        label = 1
                        // The nested variant-0 instance has no completion of its own; this
                        // coroutine resumes with label 1 once it finishes.
                        val scopeResult = tp0.k(NativeAdLoadLambda(v, null, 0), this)
                        if (scopeResult === ar) {
                            return ar
                        }
                    }

                    1 -> ky1.v(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // onSuccess runs only after variant 0 finished, so the holder already has
                // assetsLoaded set; a return that is not a MediationNativeAdCallback throws
                // ClassCastException.
                v.nativeAdCallback = v.loadCallback.onSuccess(v) as MediationNativeAdCallback
                a1
            }
        }
    }
}
