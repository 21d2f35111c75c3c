package mediation.ad.drainage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One promoted app of the drainage config (read from JSON): its type, package, icon URL, title
 * and description, as the drawer's promo row shows them.
 */
public class DrainageApp {
    public String type;
    public String pkg;
    public String icon;
    public String title;
    public String description;

    public String getPkg() {
        return pkg;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void showInImageView(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
