package mediation.ad.adapter

/**
 * Set on an adapter while it is shown in a banner container; onRefresh asks for its place to be
 * filled again.
 */
interface AdErrorListener {
    fun onRefresh()
}
