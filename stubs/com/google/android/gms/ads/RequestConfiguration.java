// Stand-in for the Google Mobile Ads (next-gen) request settings: content rating, test devices,
// personalisation state (the stand-in needs none of them).
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    public enum TagForChildDirectedTreatment { TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED }
    public enum TagForUnderAgeOfConsent { TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED }
    public enum MaxAdContentRating { MAX_AD_CONTENT_RATING_UNSPECIFIED }
    public enum PublisherPrivacyPersonalizationState { DEFAULT }

    public RequestConfiguration(MaxAdContentRating rating, List<String> testDeviceIds, PublisherPrivacyPersonalizationState state) {
    }
}
