/*
 * Shows one album item: its image through the DisplayHelper URL with a colour placeholder, a title
 * that falls back to a default string when empty, and the add date as yyyy.MM.dd. Taps on the item
 * root go to an optional OnChildTouchListener together with this holder.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.evretro.util.StringUtils;

public class AlbumDetailAlbumItemHolder extends AbstractGlideHolder<AlbumItemJson> {

    /**
     * Optional; while it is null, taps on the item are ignored.
     */
    private OnChildTouchListener listener;

    @BindView(R.id.item_album_detail_album_item_img)
    ImageView image;
    @BindView(R.id.item_album_detail_album_item_title)
    TextView title;
    @BindView(R.id.item_album_detail_album_item_time)
    TextView time;

    public AlbumDetailAlbumItemHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideManager) {
        super(R.layout.item_album_detail_album_item, parent, glideManager);
        ButterKnife.bind(this, this.itemView);
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(AlbumItemJson data, int position) {
        final String imageUrl = DisplayHelper.getImageUrl(data.image);
        this.imageManager.load(imageUrl).asBitmap().placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).centerCrop().into(this.image);
        // An empty title uses the default string resource.
        this.title.setText(StringUtils.isEmpty(data.title) ? this.itemView.getContext().getString(R.string.item_album_detail_album_item_default_title) : data.title);
        // A null date clears the text, so a recycled row does not show the previous item's date.
        if (data.addTime != null) {
            this.time.setText(DateUtils2.getFormat("yyyy.MM.dd").format(data.addTime));
        } else {
            this.time.setText(null);
        }
    }

    @OnClick({R.id.item_album_detail_album_item})
    void handleAction(View clicked) {
        if (this.listener != null) {
            this.listener.onChildTouch(this, clicked);
        }
    }
}
