/*
 * Collects ad request settings in the fields inherited from BaseAdBuilder and turns them into an
 * AdOpenRequestConfig; self returns this same instance to the base class.
 */
package unnamed;

import android.os.Bundle;

public final class AdUnitBuilder extends BaseAdBuilder {
    public AdUnitBuilder(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public final BaseAdBuilder self() {
        return this;
    }

    public final AdOpenRequestConfig build() {
        String str = this.adUnitId;
        // Only the ad unit ID is checked here; the other fields go to the config as they are, even
        // when null.
        if (str == null) {
            throw new IllegalArgumentException("Ad unit ID cannot be null.");
        }
        String requestAgent = this.requestAgent;
        Bundle extras = this.extras;
        String contentUrl = this.contentUrl;
        // Arguments are positional, so a new field must match the constructor's parameter order.
        return new AdOpenRequestConfig(str, this.adFormat, requestAgent, this.bufferSize, extras, this.keywords, this.testDevices, this.customTargeting, contentUrl);
    }

    public AdUnitBuilder(String adUnitId, int mode) {
        super(adUnitId);
    }
}
