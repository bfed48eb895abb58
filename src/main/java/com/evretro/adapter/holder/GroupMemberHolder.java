/*
 * Shows one group member with an avatar, a nickname and their children, plus a checkbox and a
 * delete button. Deletion is reported on the default EventBus as an EntityCountEvent carrying the
 * adapter position, so the subscriber must map that position back to its own list. The checkbox
 * field is public and bindItem does not touch it, so its checked state is whatever the caller
 * sets.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.widget.SimpleFamilyMembersView;
import com.evretro.event.entity.EntityCountEvent;
import org.greenrobot.eventbus.EventBus;

public class GroupMemberHolder extends AbstractItemHolder<GroupsMemberJson> {

    @BindView(R.id.item_group_member_checkbox)
    public CheckBox checkBox;
    @BindView(R.id.item_group_member_avatar)
    ImageView memberAvatar;
    @BindView(R.id.item_group_member_nickname)
    TextView memberNickname;

    @BindView(R.id.item_group_member_talent)
    TextView memberTalent;

    @BindView(R.id.item_group_member_children)
    SimpleFamilyMembersView memberChildren;

    @BindView(R.id.item_group_member_action_del)
    Button memberActionDel;

    RequestManager requestManager;

    public GroupMemberHolder(ViewGroup parent, RequestManager requestManager) {
        super(R.layout.item_group_member, parent);
        ButterKnife.bind(this, itemView);
        this.requestManager=requestManager;
    }

    @Override
    protected void bindItem(GroupsMemberJson data, int position) {
        // data.member must be non-null. A missing avatar gives a null URL, which shows the default
        // user avatar drawable.
        ImageJson itemAvatar=data.member.avatar;
        String avatarUrl=itemAvatar==null ? null : itemAvatar.smallUrl;
        //头像
        requestManager.load(avatarUrl)
                .asBitmap()
                .transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())})
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(memberAvatar);

        //备注名
        memberNickname.setText(data.member.nickName);

        //宝贝
        memberChildren.setFamilyMembers(data.children);

    };

    @OnClick(R.id.item_group_member_action_del)
    protected void delMember(){
        // -1 is RecyclerView.NO_POSITION, which means the row currently has no valid place in the
        // adapter. No event is posted in that case.
        int position=getAdapterPosition();
        if(position>-1)EventBus.getDefault().post(new EntityCountEvent(position));
    }

}
