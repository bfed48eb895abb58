/*
 * Shows a typed entry as a name plus an icon, for any BaseTypeJson subtype. bindItem sets only the
 * name from typeName. The icon shows an image only when loadIcon is called with a URL.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.BaseTypeJson;

public class TypeWithIconHolder<T extends BaseTypeJson> extends AbstractGlideHolder<T> {

    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.type_icon)
    ImageView typeIcon;

    public TypeWithIconHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_type_with_icon, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(T data, int position) {
        typeName.setText(data.typeName);
    }

    /**
     * Loads the URL center-cropped into the icon view, with the default placeholder drawable while
     * loading and on failure.
     */
    protected void loadIcon(String url) {
        imageManager.load(url).asBitmap().placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder).centerCrop().into(typeIcon);
    }
}
