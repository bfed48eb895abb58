/*
 * Shows image thumbnails in recycler rows and can open a full-screen preview activity starting at
 * a tapped image. The preview receives the whole image list along with the tapped thumbnail's
 * size.
 */
package com.evretro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.SimpleImagePreviewActivity;
import com.evretro.adapter.holder.CommentImageHolder;
import com.evretro.entity.json.ImageJson;

import java.util.List;

public class ImagePreviewAdapter<T extends ImageJson> extends GlideAdapter<T, CommentImageHolder<T>> {

    public ImagePreviewAdapter(List<T> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    public void openPreview(View v, int position) {
        Context context = v.getContext();
        Intent intent = new Intent(context, SimpleImagePreviewActivity.class);
        // The item at the position must be an ImageJson; its previewUrl tells the preview which
        // image to show first.
        intent.putExtra(SimpleImagePreviewActivity.currentUrlExtra, ((ImageJson) getItem(position)).previewUrl);
        intent.putExtra(SimpleImagePreviewActivity.imagesExtra, getData());
        intent.putExtra(SimpleImagePreviewActivity.thumbUseTypeExtra, 1);
        // The tapped view's width and height go along so the preview can match the thumbnail it
        // starts from.
        intent.putExtra(SimpleImagePreviewActivity.thumbWidthExtra, v.getWidth());
        intent.putExtra(SimpleImagePreviewActivity.thumbHeightExtra, v.getHeight());
        context.startActivity(intent);
    }

    @Override
    public CommentImageHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentImageHolder<>(parent, requestManager);
    }
}
