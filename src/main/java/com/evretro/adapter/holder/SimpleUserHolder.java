package com.evretro.adapter.holder;

import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.g;
import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.util.JsonUtils;

/**
 * Avatar-only holder for a stored User record.
 */
public class SimpleUserHolder extends BaseHolder<ImageRecord> {

    @Bind(R.id.item_user_avatar)
    public ImageView avatar;


    /**
     * Passes no layout, parent or request manager, so a subclass or caller must provide itemView,
     * context and requestManager before bindData runs.
     */
    protected SimpleUserHolder() {
        super(0, null, null);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindData(ImageRecord data, int position) {
        // The avatar image JSON is read from the profession detail field; a null parse result falls back to
        // the default drawable.
        ImageJson imageJson= JsonUtils.parseImage(data.getProfessionDetail());
        String avatar= imageJson !=null ? imageJson.url : null;
        requestManager.a(avatar).h().a(new g[]{new jp.wasabeef.a.a.a_2(context)})
                .a(R.drawable.user_avatar_default).b(R.drawable.user_avatar_default).a().a(this.avatar);
    }
}
