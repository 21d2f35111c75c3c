/*
 * Holder for one parsed waterfall entry; the no-argument constructor leaves source and key null
 * and cacheSeconds zero.
 */
package unnamed;

/**
 * One waterfall entry "source:key[:cacheSeconds][:extra]" of a slot's ad config.
 */
public final class AdSourceConfig {
    public long cacheSeconds;
    public String source;
    public String key;
    /**
     * Defaults to empty rather than null when built without arguments.
     */
    public String extra = "";

    public AdSourceConfig() {
    }

    public AdSourceConfig(long cacheSeconds, String source, String key, String extra) {
        this.cacheSeconds = cacheSeconds;
        this.source = source;
        this.key = key;
        this.extra = extra;
    }
}
