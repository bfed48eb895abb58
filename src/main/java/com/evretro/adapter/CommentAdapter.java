/*
 * Shows top-level comments as expandable parents with their replies as children, using the
 * expandable RecyclerView library. The comments field is the parent list the base class was built
 * with, so adding to it and then calling the notifyParent methods keeps the flattened item list,
 * mItemList, in step. Each comment added or replaced has its replies' parent field pointed back at
 * it. The nested LikeAction toggles a like at once, redraws the row, sends the change, and on
 * success swaps in the returned comment through updateComment.
 */
package com.evretro.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.RequestManager;
import com.evretro.LoginProxyActivity;
import com.evretro.adapter.holder.CommentReplyHolder;
import com.evretro.adapter.holder.CommentWithImagesHolder;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.ResultCallback;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.Collection;

public class CommentAdapter extends ExpandableRecyclerAdapter {

    /**
     * The two interpolators and the expanded-state array are created once and shared by every
     * holder this adapter creates.
     */
    final OvershootInterpolator overshootInterpolator;
    final AccelerateInterpolator accelerateInterpolator;
    final SparseBooleanArray expandedStates;
    ArrayList<BaseCommentJson> comments;
    RequestManager requestManager;
    /**
     * Passed unchanged to every comment and reply holder.
     */
    EntityKind listener;
    /**
     * Given to each holder at bind time. It stays null until setActionListener is called.
     */
    OnItemSelectableFilter actionListener;

    public CommentAdapter(RequestManager requestManager, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, EntityKind listener) {
        super(new ArrayList<BaseCommentJson>());
        // Keeps a typed handle on the base class's parent list. It is the list passed to super
        // just above, so it must not be replaced.
        comments = (ArrayList<BaseCommentJson>) getParentItemList();
        this.overshootInterpolator = overshootInterpolator;
        this.accelerateInterpolator = accelerateInterpolator;
        this.expandedStates = new SparseBooleanArray();
        this.requestManager = requestManager;
        this.listener = listener;
    }

    public CommentAdapter(RequestManager requestManager, EntityKind listener) {
        // Uses default animations, an overshoot with tension 4 plus a plain accelerate curve.
        this(requestManager,new OvershootInterpolator(4), new AccelerateInterpolator(),listener);
    }

    public void setActionListener(OnItemSelectableFilter actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Treats a null collection as empty, so a comment without replies counts as 0.
     */
    private int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Points each reply's parent field back at this comment. A comment whose reply list is null is
     * left as it is.
     */
    private void linkChildren(BaseCommentJson comment) {
        if (comment.commentReplies == null) {
            return;
        }
        for (BaseCommentJson item : comment.commentReplies) {
            item.parent = comment;
        }
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int position, ParentListItem item) {
        // The cast holds because onCreateParentViewHolder only ever creates
        // CommentWithImagesHolder.
        bindCommentHolder((CommentWithImagesHolder) holder, position, item);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int position, Object item) {
        bindReplyHolder((CommentReplyHolder) holder, position, item);
    }

    public void bindCommentHolder(CommentWithImagesHolder holder, int position, ParentListItem item) {
        // The listener is attached before bindComment, so the holder has it while binding.
        holder.bindHelperItem(actionListener);
        holder.bindComment((BaseCommentJson) item, position);
    }

    public void bindReplyHolder(CommentReplyHolder holder, int position, Object item) {
        holder.bindHelperItem(actionListener);
        holder.bindComment((BaseCommentJson) item, position);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return newReplyViewHolder(parent);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return newCommentViewHolder(parent);
    }

    /**
     * The parameter shadows the field, so this.comments is the adapter's list and comments is the
     * incoming batch. Null entries are skipped. For example, with 3 existing comments and an input
     * of [a, null, b], a and b become parents 3 and 4 and one range insert of (3, 2) is sent. If
     * nothing is added, nothing is notified.
     */
    public void appendComments(Collection<BaseCommentJson> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        int appendStart = this.comments.isEmpty() ? 0 : this.comments.size();
        int appendLength = 0;
        for (BaseCommentJson item : comments) {
            if (item == null) {
                continue;
            }
            this.comments.add(item);
            linkChildren(item);
            appendLength++;
        }
        if (appendLength > 0) {
            notifyParentItemRangeInserted(appendStart, appendLength);
        }
    }

    public void insertComment(int position, BaseCommentJson comment) {
        if (comment == null) {
            return;
        }
        // The position is clamped into range. With 4 comments, -2 becomes 0 and 10 becomes 4,
        // which appends.
        if (position < 0) {
            position = 0;
        } else if (position > comments.size()) {
            position = comments.size();
        }
        comments.add(position, comment);
        linkChildren(comment);
        notifyParentItemInserted(position);
    }


    public CommentWithImagesHolder newCommentViewHolder(ViewGroup parent) {
        return new CommentWithImagesHolder(parent, requestManager, overshootInterpolator, accelerateInterpolator, expandedStates, listener);
    }

    public CommentReplyHolder newReplyViewHolder(ViewGroup parent) {
        return new CommentReplyHolder(parent, requestManager, overshootInterpolator, accelerateInterpolator, expandedStates, listener);
    }

    /**
     * The position is in the flattened list, not the parent list. It returns the parent's comment
     * for a wrapper row and the reply itself for a child row. Out-of-range positions and other
     * item types give null.
     */
    public BaseCommentJson getComment(int position) {
        if (position < 0 || position>=mItemList.size()) {
            return null;
        }
        Object item = mItemList.get(position);
        if (item instanceof ParentWrapper) {
            item = ((ParentWrapper) item).getParentListItem();
        } else if(!(item instanceof BaseCommentJson)) {
            return null;
        }
        return (BaseCommentJson) item;
    }

    public void updateComment(BaseCommentJson comment) {
        if (comment == null) {
            return;
        }
        int index = -1;
        boolean isParent = false;
        // Finds the first flattened row that equals the comment, using BaseCommentJson.equals, and
        // records whether that row is a parent or a reply.
        for (int i = 0; i < mItemList.size(); i++) {
            Object item = mItemList.get(i);
            BaseCommentJson itemComment = null;
            if (item instanceof ParentWrapper) {
                itemComment = (BaseCommentJson) ((ParentWrapper) item).getParentListItem();
                isParent = true;
            } else if (item instanceof BaseCommentJson) {
                itemComment = (BaseCommentJson) item;
                isParent = false;
            }
            if (comment.equals(itemComment)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        if (isParent) {
            // The index is switched from the flattened position to the parent-list index, because
            // the notifyParent and notifyChild calls take parent indices. For example, if parent 0
            // is expanded with 2 replies, parent 1 is at flattened position 3 but parent index 1.
            index = comments.indexOf(comment);
            BaseCommentJson old = comments.get(index);
            comments.set(index, comment);
            int oldSize = sizeOf(old.commentReplies);
            int newSize = sizeOf(comment.commentReplies);
            // When the reply count changes, the old child rows are removed and the new ones
            // inserted. When it is equal, only the parent change is sent.
            if (oldSize != newSize) {
                if (oldSize > 0) {
                    notifyChildItemRangeRemoved(index, 0, oldSize);
                }
                if (newSize > 0) {
                    notifyChildItemRangeInserted(index, 0, newSize);
                }
            }
            linkChildren(comment);
            notifyParentItemChanged(index);
        } else {
            // A reply is replaced in place in the flattened list, and only its row is redrawn.
            mItemList.set(index, comment);
            notifyItemChanged(index);
        }
    }

    /**
     * Both the parent list and the flattened list are emptied before a full redraw.
     */
    public void clearAll() {
        getParentItemList().clear();
        mItemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Click handler for the like control. isSelectable toggles the like for the comment at a
     * flattened position, and returns false when the user must log in first.
     */
    public static class LikeAction implements OnItemSelectableFilter {

        CommentAdapter adapter;
        Context context;
        UserManager userManager;
        WorksCollectionManager worksManager;

        public LikeAction(Context context, CommentAdapter adapter) {
            this.adapter = adapter;
            this.context = context;
            // Both managers are looked up once from the provider when the action is built.
            ManagerProvider provider = ManagerProvider.getInstance(context);
            userManager = provider.getUserManager();
            worksManager = provider.getWorksCollectionManager();
        }

        /**
         * After detach, a pending onSuccess sees the null adapter and returns without updating
         * anything.
         */
        public void detach() {
            this.context = null;
            this.adapter = null;
        }

        @Override
        public boolean isSelectable(int position) {
            // With no logged-in account, the login screen is opened and the comment is left
            // unchanged.
            NoteRecord currentAccount = userManager.getCurrentAccount();
            if (currentAccount == null) {
                context.startActivity(new Intent(context, LoginProxyActivity.class));
                return false;
            }
            BaseCommentJson comment = adapter.getComment(position);
            // A null or false userLiked counts as not liked, and the action flips it. For example,
            // null liked with null count gives true and 1, and true liked with 5 gives false and
            // 4.
            boolean selected = !Boolean.TRUE.equals(comment.userLiked);
            Long likes = comment.likeCount;
            if (likes == null) {
                likes = 0L;
            }
            comment.userLiked = selected;
            comment.likeCount = selected ? likes + 1 : likes - 1;
            // The row is redrawn before the request, so the new state shows at once. On failure it
            // stays as set here.
            adapter.notifyItemChanged(position);

            // On success, the comment returned by the manager replaces the one in the list through
            // updateComment, matched by equals.
            worksManager.likeComment(currentAccount, comment.id, selected, new ResultCallback<BaseCommentJson>() {
                @Override
                public void onSuccess(BaseCommentJson result) {
                    if(adapter==null) return;
                    adapter.updateComment(result);
                }
                @Override
                public void onFailure(String msg, Throwable e) {
                }
            });
            return true;
        }
    }
}
