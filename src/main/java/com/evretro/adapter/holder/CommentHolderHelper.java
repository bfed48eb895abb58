/*
 * Draws one comment inside a view that a RecyclerView ViewHolder owns: author avatar and nickname,
 * time, text, like icon and count, and a "more replies" link. The adapter shares likedStates,
 * keyed by adapter position. A like click marks the position. The next bindComment for that
 * position plays a scale animation, swaps the icon, and clears the mark. bindComment must run
 * before any click, because the click handlers read the stored comment. In nested mode the row is
 * a reply, so the more-replies link refers to its parent comment.
 */
package com.evretro.adapter.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evretro.CommentDetailActivity;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.util.CountFormatter;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;

//用于独立成ViewHolder之外的被RecyclerView的ViewHolder包含的Comment处理
public class CommentHolderHelper {
    @BindView(R.id.item_comment_like_text)
    public TextSwitcher commentLikeCount;
    @BindView(R.id.item_comment_like_image)
    public ImageView commentLike;
    @BindView(R.id.item_comment_user_avatar)
    ImageView userAvatar;
    @BindView(R.id.item_comment_user_nickname)
    TextView userNickname;
    @BindView(R.id.item_comment_user_vip_ind)
    ImageView userVipInd;
    @BindView(R.id.item_comment_time)
    TextView commentTime;
    @BindView(R.id.item_comment_content)
    TextView commentContent;
    @BindView(R.id.item_comment_more_reply)
    public TextView commentMoreReply;
    /**
     * When true, the row is a reply. More-replies visibility, count and target then refer to
     * comment.parent, and the threshold is 3 loaded replies instead of 1.
     */
    boolean nestedReplies;
    Context context;
    /**
     * Supplies the adapter position for like clicks.
     */
    RecyclerView.ViewHolder viewHolder;
    com.bumptech.glide.RequestManager glide;
    final OvershootInterpolator overshootInterpolator;
    final AccelerateInterpolator accelerateInterpolator;
    /**
     * Shared with the adapter. True at a position means the next bind animates the like icon. Each
     * entry is removed once it has been shown.
     */
    SparseBooleanArray likedStates;
    /**
     * Set by bindComment. The avatar and more-replies clicks read it when they fire, so they
     * always act on the comment bound last.
     */
    BaseCommentJson comment;
    /**
     * Optional. Without it, a like click stores false and no animation plays.
     */
    OnItemSelectableFilter listener;
    EntityKind entityType;

    public CommentHolderHelper(final boolean nestedReplies, View containerView, com.bumptech.glide.RequestManager glide, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, SparseBooleanArray likedStates, EntityKind entityType, final RecyclerView.ViewHolder ownerViewHolder) {
        context = containerView.getContext();
        // Views are bound from the container, not from the owner holder's itemView, so the comment
        // layout can sit anywhere inside that holder.
        ButterKnife.bind(this, containerView);
        this.glide = glide;
        this.overshootInterpolator = overshootInterpolator;
        this.likedStates = likedStates;
        this.accelerateInterpolator = accelerateInterpolator;
        this.nestedReplies = nestedReplies;
        this.entityType = entityType;
        viewHolder = ownerViewHolder;
    }

    @OnClick(R.id.item_comment_more_reply)
    @Optional
    protected void showMoreReply() {
        // A nested reply that has no parent gives a null target, and the click does nothing.
        BaseCommentJson targetComment = nestedReplies ? comment.parent : comment;
        if (targetComment == null) return;
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment",targetComment);
        // Only the ordinal is sent, so the receiving screen must map it back with the same
        // EntityKind order.
        intent.putExtra("entityType",entityType.ordinal());
        context.startActivity(intent);
    }

    @OnClick(R.id.item_comment_like_co)
    @Optional
    protected void onCommentLikeCoClicked() {
        // If a layout is pending, getAdapterPosition can return RecyclerView.NO_POSITION (-1), and
        // the flag is stored under that key.
        int pos = viewHolder.getAdapterPosition();
        if(listener != null) {
            // This only records the flag. The icon change and the animation happen when
            // bindComment next runs for this position.
            likedStates.put(pos, listener.isSelectable(pos));
        } else {
            likedStates.put(pos, false);
        }
    }

    void bindComment(final BaseCommentJson comment, final int position) {
        this.comment = comment;
        UserJson user = comment.user;
        // A missing user or avatar gives a null URL for loadAvatar, and a null nickname shows as
        // empty text.
        ImageJson userAvatar = user == null ? null : user.avatar;
        DisplayHelper.loadAvatar(userAvatar != null ? userAvatar.url : null, this.userAvatar, glide);
        userNickname.setText(user != null ? user.nickName : null);

        commentTime.setText(DateUtils2.formatDayLabel(context, comment.createTime));
        commentContent.setText(comment.content);
        this.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentHolderHelper.this.comment.user != null) {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("userJson", CommentHolderHelper.this.comment.user);
                    context.startActivity(intent);
                }
            }
        });
        // The like section runs only when both like views are present.
        if (commentLikeCount != null && commentLike != null) {
            // A null likedStates counts as not pre-liked.
            final boolean preLiked = likedStates != null && likedStates.get(position);
            // A null likeCount shows "0". Other counts go through CountFormatter.
            final String countString = comment.likeCount == null ? String.valueOf(0) : CountFormatter.format(comment.likeCount, context);
            // If pre-liked, the icon scales from 0.2 to full size in 300 ms with overshoot. The
            // icon is swapped at the start of the animation, and setText lets the TextSwitcher
            // animate to the new count. Otherwise setCurrentText changes the count without a
            // switch animation.
            if (preLiked) {
                AnimatorSet likeAnimatorSet = new AnimatorSet();
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(commentLike, "scaleX", 0.2f, 1);
                animatorX.setDuration(300);
                animatorX.setInterpolator(overshootInterpolator);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(commentLike, "scaleY", 0.2f, 1);
                animatorY.setDuration(300);
                animatorY.setInterpolator(overshootInterpolator);
                animatorY.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        updateLikeState(comment, position);
                    }
                });
                likeAnimatorSet.play(animatorX).with(animatorY);
                likeAnimatorSet.start();
                commentLikeCount.setText(countString);
            } else {
                commentLikeCount.setCurrentText(countString);
                updateLikeState(comment, position);
            }
        }

        if (commentMoreReply != null) {
            // Example in nested mode: the parent has replyCount 10 and 3 loaded replies. Only the
            // row equal to the last loaded reply shows the link, with 10 - 3 = 7 formatted into
            // comment_more_reply_format. At the top level the link shows whenever any replies are
            // loaded, and it uses the full replyCount.
            int threshold = nestedReplies ? 3 : 1;
            BaseCommentJson reference = nestedReplies ? comment.parent : comment;
            boolean visible = reference != null && (!nestedReplies ? !CollectionUtils.isEmpty(reference.commentReplies)
                    : !CollectionUtils.isEmpty(reference.commentReplies) && reference.commentReplies.size() >= threshold &&
                    reference.replyCount - threshold > 0 && reference.commentReplies.get(reference.commentReplies.size() - 1).equals(comment));
            ViewAlphaUtil.setVisibleForViews(visible, new View[]{commentMoreReply});

            if (visible) {
                String replyCountText = nestedReplies ? context.getString(R.string.comment_more_reply_format,
                        DisplayHelper.numberToString(reference.replyCount - threshold)) : DisplayHelper.numberToString(reference.replyCount);
                commentMoreReply.setText(replyCountText);
            }
        }
    }

    /**
     * Must be set before a like click for isSelectable to decide whether the animation plays.
     */
    void setListener(OnItemSelectableFilter listener){
        this.listener = listener;
    }

    /**
     * The icon is highlighted only when userLiked is Boolean.TRUE, so null counts as not liked.
     * Deleting the entry makes the animation play once and not again on later rebinds.
     */
    private void updateLikeState(BaseCommentJson comment, int position) {
        if (commentLike != null && likedStates != null) {
            commentLike.setImageResource(Boolean.TRUE.equals(comment.userLiked) ? R.drawable.ic_comment_like_highlited : R.drawable.ic_comment_like_normal);
            likedStates.delete(position);
        }
    }

}
