/*
 * Wraps an ad image's drawable, URI and scale, and makes sure the getters never return null.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeImage extends NativeAd.Image
{

    public final Drawable drawable;

    public final Uri uri;

    public final double scale;

    public NativeImage(Drawable drawable, Uri uri, double d)
    {
        super();
        this.drawable = drawable;
        this.uri = uri;
        this.scale = d;
    }

    @Override
    public final Drawable getDrawable()
    {
        Drawable d;
        d = this.drawable;
        if (d == null)
        {
            // Color 0 is fully transparent, so a missing drawable draws nothing. A new instance is
            // made on each call.
            d = new ColorDrawable(0);
        }
        return d;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri()
    {
        Uri c = this.uri;
        if (c == null)
        {
            // Uri.EMPTY stands in for a missing URI, so callers need no null check.
            c = Uri.EMPTY;
            RuntimeChecks.requireExpression(c, "EMPTY");
        }

        return c;
    }
}
