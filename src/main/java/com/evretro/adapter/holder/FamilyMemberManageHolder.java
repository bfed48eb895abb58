/*
 * Shows one family member row with a name, a gender icon, an avatar and a formatted birthday, plus
 * a delete button. The holder removes nothing itself. A click on the delete button is passed to
 * the OnChildLongClickListener given at construction, along with this holder and the clicked view,
 * so the owner of that listener decides what happens.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnChildLongClickListener;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;

public class FamilyMemberManageHolder extends AbstractItemHolder<FamilyMembersJson>  {

    @BindView(R.id.item_family_member_avatar)
    ImageView avatar;

    @BindView(R.id.item_family_member_name)
    TextView itemFamilyMemberName;

    @BindView(R.id.item_family_member_gender)
    ImageView gender;

    @BindView(R.id.item_family_member_birthday)
    TextView birthday;

    @BindView(R.id.item_family_member_action_del)
    Button itemFamilyMemberActionDel;

    /**
     * May be null, in which case delete clicks do nothing.
     */
    OnChildLongClickListener listener;
    RequestManager requestManager;

    public FamilyMemberManageHolder(ViewGroup parent, OnChildLongClickListener listener,RequestManager requestManager) {
        super(R.layout.item_family_member_manage, parent);
        ButterKnife.bind(this, itemView);
        this.listener=listener;
        this.requestManager=requestManager;
    }

    @Override
    protected void bindItem(FamilyMembersJson data, int position) {
        Context context=itemView.getContext();
        //姓名
        itemFamilyMemberName.setText(data.name);

        //性别
        if(data.gender!=null){
            // Any non-null gender other than F gets the male icon.
            gender.setImageResource(data.gender== Gender.F?R.drawable.ic_circle_gender_f:R.drawable.ic_circle_gender_m);
        }else{
            // Clearing the drawable stops a reused row from showing the previous member's gender.
            gender.setImageDrawable(null);
        }

        //头像
        DisplayHelper.loadAvatar(DisplayHelper.getSecondaryImageUrl(data.avatar),avatar,requestManager);

        //生日
        if (data.birthday==null){
            // Clearing the text stops a reused row from keeping an earlier member's birthday.
            birthday.setText(null);
        }else{
            // The date pattern comes from one string resource, and the formatted date is then
            // placed into a second format string. Resources therefore control both the date layout
            // and the text around it.
            birthday.setText(context.getString(R.string.item_family_member_birthday_format, DateUtils2.getFormat(context.getString(R.string.item_family_member_birthday_pattern)).format(data.birthday)));
        }
    }

    @OnClick(R.id.item_family_member_action_del)
    public void delFamilyMember(View view) {
        // A plain click on the delete button is reported through the long-click callback.
        if(listener!=null) listener.onChildLongClick(this,view);
    }

}
