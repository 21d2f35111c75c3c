package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * MaterialAdapter 是一个公共组件，用于素材列表的显示
 */
public final class MaterialAdapter extends QuickAdapter {

    /**
     * Maps each view type to its layout resource; createViewHolderFor() reads it.
     */
    public final Object viewTypeMap = LazyFactory.lazy(LazyMode.NONE, StaticLambdas.viewTypeLayouts);

    @Override
    public final void bindItem(BaseViewHolder holder, Object item) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        FrameItem frameItem = (FrameItem) item;

        // Only type 0 gets a cover and VIP badge; type 2 only sets its title, and other types bind
        // nothing.
        if (frameItem.itemType != 0) {
            if (frameItem.itemType != 1 && frameItem.itemType == 2) {
                baseHolder.setText(R.id.tv_title, frameItem.title);
            }
            return;
        }

        // 处理封面图片
        if (!StringUtils.isEmpty(frameItem.coverName)) {
            ImageView imageView = baseHolder.getView(R.id.frame_item_cover);
            int reqW;
            // Before the first layout the width is 0, so the request falls back to 120 dp, e.g.
            // 360 px at density 3.0.
            if (imageView.getWidth() > 0) {
                reqW = imageView.getWidth();
            } else {
                // Binding before the adapter is attached to a RecyclerView throws.
                View attachedView = this.recyclerView;
                if (attachedView == null) {
                    throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
                }
                reqW = (int) (120 * attachedView.getContext().getResources().getDisplayMetrics().density);
            }

            String assetFolder = "material";

            String resourcePath = frameItem.coverName;
            View attachedView = this.recyclerView;
            if (attachedView == null) {
                throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
            }
            Context context = attachedView.getContext();

            Bitmap bitmap = null;

            if (!StringUtils.isEmpty(resourcePath)) {
                String cleanedResource = resourcePath;
                // WebP is tried before PNG; if neither asset exists, the bitmap stays null and the
                // cover is set to null.
                if (AssetChecker.getInstance().exists(assetFolder, cleanedResource + ".webp")) {
                    bitmap = BitmapLoaderWrapper.getInstance().loadBitmap(context, reqW,
                            assetFolder + File.separator + cleanedResource + ".webp");
                } else if (AssetChecker.getInstance().exists(assetFolder, cleanedResource + ".png")) {
                    bitmap = BitmapLoaderWrapper.getInstance().loadBitmap(context, reqW,
                            assetFolder + File.separator + cleanedResource + ".png");
                }
            }

            baseHolder.setImageBitmap(R.id.frame_item_cover, bitmap);
        }

        // Set VIP icon visibility
        baseHolder.setVisible(R.id.frame_ic_vip, frameItem.vip);
    }

    public MaterialAdapter() {
        super(0);
    }

    @Override
    public final int getItemTypeAt(int position) {
        return ((FrameItem) data.get(position)).itemType;
    }

    @Override
    public final BaseViewHolder createViewHolderFor(ViewGroup parent, int viewType) {
        int layoutResId = ((SparseIntArray) ((LazyValue) this.viewTypeMap).getValue()).get(viewType);
        // SparseIntArray.get returns 0 for an absent key, so 0 means the view type was never
        // registered.
        if (layoutResId == 0) {
            throw new IllegalArgumentException(("ViewType: " + viewType + " found layoutResId，please use addItemType() first!").toString());
        }
        return createHolder(parent, layoutResId);
    }
}
