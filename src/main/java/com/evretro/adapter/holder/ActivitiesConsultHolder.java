/*
 * Shows one consultation entry: the asker's circular avatar, nickname, a day label for the
 * creation time, the question text and, when present, its replies. Each bind also sets an avatar
 * click listener that opens the user profile screen with the entry's user under the "userJson"
 * extra. Image loads go through imageManager inherited from the base holder.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.util.DateUtils2;

public class ActivitiesConsultHolder extends AbstractGlideHolder<ActivitiesConsultJson> {

    @BindView(R.id.item_consult_user_avatar)
    public ImageView consultUserAvatar;
    @BindView(R.id.item_consult_user_nickname)
    public TextView consultUserNickname;
    @BindView(R.id.item_consult_time)
    public TextView consultTime;
    @BindView(R.id.item_consult_content)
    public TextView consultContent;
    @BindView(R.id.item_consult_reply_list)
    public TextView consultReplyList;

    public ActivitiesConsultHolder(ViewGroup parent,RequestManager requestManager) {
        super(R.layout.item_activities_consult, parent, requestManager);
        ButterKnife.bind(this, itemView);
    }
    @Override
    protected void bindItem(ActivitiesConsultJson item, int position) {
        Context context=itemView.getContext();
        final UserJson user=item.user;
        // Any missing link from user to avatar gives a null URL, and the default avatar is used as
        // placeholder and error image.
        final String avatarUrl=user!=null&&user.avatar!=null?user.avatar.imageUrl:null;
        imageManager.load(avatarUrl)
                .asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(consultUserAvatar);
        consultUserNickname.setText(user!=null?user.nickName:null);
        consultTime.setText(DateUtils2.formatDayLabel(context,item.createTime));
        consultContent.setText(item.content);
        // Replies are joined one per line, each prefixed with the reply label and a full-width
        // colon, with no trailing newline; for replies "A" and "B" the text is label：A, newline,
        // label：B.
        if(item.replies!=null&&item.replies.size()>0) {
            consultReplyList.setVisibility(View.VISIBLE);
            SpannableStringBuilder replyListBuilder = new SpannableStringBuilder();
            for (int i = 0; i < item.replies.size(); i++) {
                ActivitiesConsultReplyJson reply = item.replies.get(i);
                // Concatenating with a String turns the label into plain text, so any styling in
                // the resource is lost.
                replyListBuilder.append(context.getText(R.string.reply)+"：");
                replyListBuilder.append(reply.content);
                if (i != item.replies.size() - 1) replyListBuilder.append("\n");
            }
            consultReplyList.setText(replyListBuilder);
        }else{
            consultReplyList.setVisibility(View.GONE);
        }

        // Replaced on every bind, so a recycled holder opens the profile of the currently bound
        // user; that user may be null.
        consultUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), UserProfileActivity.class);
                intent.putExtra("userJson",user);
                v.getContext().startActivity(intent);
            }
        });
    }


}
