/*
 * Shows one album with its cover through the DisplayHelper URL, its title and its add date as
 * yyyy.MM.dd. Taps on the album root are forwarded with this holder to an optional
 * OnChildTouchListener.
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
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;

public class AlbumHolder extends AbstractGlideHolder<AlbumJson> {

    /**
     * Optional; when null, taps on the album are dropped.
     */
    private OnChildTouchListener listener;

    @BindView(R.id.item_album_cover)
    ImageView cover;
    @BindView(R.id.item_album_title)
    TextView title;
    @BindView(R.id.item_album_time)
    TextView time;

    public AlbumHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideManager) {
        super(R.layout.item_album, parent, glideManager);
        ButterKnife.bind(this, this.itemView);
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(AlbumJson data, int position) {
        final String imageUrl = DisplayHelper.getImageUrl(data.cover);
        this.imageManager.load(imageUrl).asBitmap().placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).centerCrop().into(this.cover);
        // Unlike the album item row, an empty title has no fallback text.
        this.title.setText(data.title);
        // A null date clears the text so a reused row shows no stale date.
        if (data.addTime != null) {
            this.time.setText(DateUtils2.getFormat("yyyy.MM.dd").format(data.addTime));
        } else {
            this.time.setText(null);
        }
    }

    @OnClick({R.id.item_album})
    void handleAction(View clicked) {
        if (this.listener != null) {
            this.listener.onChildTouch(this, clicked);
        }
    }
}
