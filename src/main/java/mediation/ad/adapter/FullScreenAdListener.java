package mediation.ad.adapter;

/**
 * Marker interface with no methods.
 */
public interface FullScreenAdListener {
}
