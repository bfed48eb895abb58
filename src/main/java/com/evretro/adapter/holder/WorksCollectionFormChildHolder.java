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
import jp.a.a.a.a_2;

/**
 * Row for picking one family member. A check mark shows on the chosen row.
 */
public class WorksCollectionFormChildHolder extends AbstractGlideHolder<FamilyMembersJson> {

    @BindView(R.id.item_works_collection_form_child_avatar)
    ImageView avatar;
    @BindView(R.id.item_works_collection_form_child_name)
    TextView name;
    @BindView(R.id.item_works_collection_form_child_checked_ind)
    ImageView checkedInd;

    /**
     * Holds 0 until set, so the first row shows as checked until the adapter sets a value.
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
    protected void bind(FamilyMembersJson data, int position) {
        glide
                .a(DisplayHelper.toSmallPicUrl(data.avatar))
                .h()
                .a(R.drawable.user_avatar_default)
                .b(R.drawable.user_avatar_default)
                .a(new Transformation[]{new a_2(itemView.getContext())})
                .a(avatar);
        // The check mark is recomputed on every bind, so a recycled row never keeps the previous
        // one.
        checkedInd.setVisibility(checkedPosition == position ? View.VISIBLE : View.GONE);
        name.setText(data.name);
    }

}
