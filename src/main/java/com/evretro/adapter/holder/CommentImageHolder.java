/*
 * Shows one thumbnail in a comment's image grid, and the inflated item view is itself the
 * ImageView. bindItem loads data.url through Glide as a bitmap, center-cropped, with the
 * placeholder color shown while it loads and when it fails.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;

public class CommentImageHolder<T extends ImageJson> extends AbstractGlideHolder<T> {

    /**
     * The cast requires the root of item_comment_image to be an ImageView; any other root throws
     * ClassCastException when the holder is built.
     */
    ImageView image = (ImageView) itemView;

    public CommentImageHolder(ViewGroup parent, RequestManager requestManager) {
        super(R.layout.item_comment_image, parent, requestManager);
    }

    @Override
    protected void bindItem(T data, int position) {
        imageManager.load(data.url).asBitmap().placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).centerCrop().into(image);
    }
}
