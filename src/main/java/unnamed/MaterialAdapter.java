/*
 * Binds FrameInfo items to three list layouts keyed by item type. Type 0 cells load a cover bitmap
 * from the "material" assets, trying .webp before .png, sized to the cover view's width or a 120
 * dp fallback, and show the VIP icon when isFrame is set. Type 2 cells only get their title text.
 * Type 1 cells, and any other type, are left unbound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.calnerix.beautymirror.bean.FrameInfo;
import app.util.AssetChecker;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * MaterialAdapter 是一个公共组件，用于素材列表的显示
 */
public final class MaterialAdapter extends BaseMultiItemQuickAdapter<FrameInfo, BaseViewHolder> {

    @Override
    public final void convert(BaseViewHolder holder, FrameInfo item) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        FrameInfo frameItem = (FrameInfo) item;

        if (frameItem.getItemType() != 0) {
            // The condition reduces to type 2; type 1 and any other non-zero type return without
            // binding anything.
            if (frameItem.getItemType() != 1 && frameItem.getItemType() == 2) {
                baseHolder.setText(R.id.tv_title, frameItem.name);
            }
            return;
        }

        // 处理封面图片
        if (!TextUtils.isEmpty(frameItem.coverName)) {
            ImageView imageView = baseHolder.getView(R.id.frame_item_cover);
            int reqW;
            // Before layout the view's width is 0, so the width falls back to 120 dp in pixels;
            // for example, density 2.75 gives 330.
            if (imageView.getWidth() > 0) {
                reqW = imageView.getWidth();
            } else {
                View attachedView = getRecyclerView();
                reqW = (int) (120 * attachedView.getContext().getResources().getDisplayMetrics().density);
            }

            String resourcePath = frameItem.coverName;
            View attachedView = getRecyclerView();
            Context context = attachedView.getContext();

            String assetFolder = "material";
            Bitmap bitmap = null;

            if (!TextUtils.isEmpty(resourcePath)) {
                String cleanedResource = resourcePath;
                // .webp is checked first, so when both files exist the .png is never used.
                if (AssetChecker.getInstance().assetExists(assetFolder, cleanedResource + ".webp")) {
                    bitmap = InsetsHelper.loadBitmapFromAssets(context, reqW,
                            assetFolder + File.separator + cleanedResource + ".webp");
                } else if (AssetChecker.getInstance().assetExists(assetFolder, cleanedResource + ".png")) {
                    bitmap = InsetsHelper.loadBitmapFromAssets(context, reqW,
                            assetFolder + File.separator + cleanedResource + ".png");
                }
            }

            // When neither asset exists, or coverName is empty, bitmap stays null and null is
            // still passed to the holder.
            baseHolder.setImageBitmap(R.id.frame_item_cover, bitmap);
        }

        // Set VIP icon visibility
        baseHolder.setVisible(R.id.frame_ic_vip, frameItem.isFrame);
    }

    public MaterialAdapter() {
        // Keys are the item types: 1 is the leading entry, 2 a category title and 0 the frame cell
        // layout.
        addItemType(0, R.layout.frame_item);
        addItemType(1, R.layout.frame_item_none);
        addItemType(2, R.layout.frame_item_title);
    }
}
