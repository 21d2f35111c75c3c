/*
 * Contract for a native ad object. Getters expose its text fields, icon and images, rating, price,
 * store, extras, video flag, click-handling flags and views, while trackViews, untrackViews,
 * recordImpression, setMediaView and destroy act on it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public interface NativeAdWrapper {
    void destroy();

    String getAdvertiser();

    View getAdChoicesView();

    String getBody();

    String getCallToAction();

    Bundle getExtras();

    String getHeadline();

    NativeAdImage getIcon();

    ArrayList getImages();

    String getPrice();

    boolean getHasVideoContent();

    String getStore();

    float getStarRating();

    boolean getOverrideClickHandling();

    boolean getOverrideImageClickHandling();

    View getMediaView();

    void untrackViews(ViewContainer viewContainer);

    /**
     * Takes the container plus a map whose key and value types are not fixed by this interface.
     */
    void trackViews(ViewContainer viewContainer, Map map);

    void recordImpression();

    void setMediaView(View view);
}
