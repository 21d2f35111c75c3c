package unnamed;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Kind 12, a photo viewer page: a photo that cannot be opened shows the page's error tip.
 */
public final class BitmapLoaderWrapper extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final int kind;
    public final ItemViewHolder holder;

    public BitmapLoaderWrapper(int kind, ItemViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onImageLoadError(Exception e) {
        holder.setVisible(R.id.gallery_item_invalid_tip, true);
    }
}
