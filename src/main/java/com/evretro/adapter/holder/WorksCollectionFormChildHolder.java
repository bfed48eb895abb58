/*
 * Binds a family member into a selectable row: a circle-cropped avatar, the name, and a check mark
 * shown only on the row whose adapter position matches checkedPosition. The caller sets
 * checkedPosition before binding and must rebind rows for a change in it to show.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.util.DisplayHelper;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WorksCollectionFormChildHolder extends AbstractGlideHolder<FamilyMembersJson> {

    @BindView(R.id.item_works_collection_form_child_avatar)
    ImageView avatar;
    @BindView(R.id.item_works_collection_form_child_name)
    TextView name;
    @BindView(R.id.item_works_collection_form_child_checked_ind)
    ImageView checkedInd;

    /**
     * Defaults to 0, so until setCheckedPosition is called the row at position 0 shows as checked.
     */
    int checkedPosition;

    public WorksCollectionFormChildHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_works_collection_form_child, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected void bindItem(FamilyMembersJson data, int position) {
        imageManager
                .load(DisplayHelper.toSmallPicUrl(data.avatar))
                .asBitmap()
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .transform(new Transformation[]{new CropCircleTransformation(itemView.getContext())})
                .into(avatar);
        // Example: with checkedPosition 2, only the row bound at position 2 shows the indicator,
        // and all others are GONE.
        checkedInd.setVisibility(checkedPosition == position ? View.VISIBLE : View.GONE);
        name.setText(data.name);
    }

}
