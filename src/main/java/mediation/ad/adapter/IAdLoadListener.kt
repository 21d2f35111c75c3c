/*
 * Callbacks an adapter uses to report a loaded ad, a load error or a shown ad.
 */
package mediation.ad.adapter

interface IAdLoadListener {
    fun onAdLoaded(adapter: IAdMediationAdapter)
    fun onError(message: String)
    fun onAdShown(iAdMediationAdapter: IAdMediationAdapter?)
}
