/*
 * Lists works collections of a given subtype. Each holder gets the editable flag, two
 * interpolators and a shared selection array when it is created, and the click and like listeners
 * on every bind. The nested LikeClickHandler works as a like listener. It opens login when there
 * is no account; otherwise it flips the like state and count locally, redraws the row, and asks
 * the collection manager to save the change, putting the server's copy in the list on success.
 */
package com.evretro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.evretro.LoginProxyActivity;
import com.evretro.adapter.holder.WorksCollectionHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.model.UserManager;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.ResultCallback;

public class WorksCollectionAdapter<T extends WorksCollectionJson> extends GlideAdapter<T,WorksCollectionHolder<T>> {

    boolean editable;
    SparseBooleanArray selectedStates;
    OnChildTouchListener clickListener;
    OnItemSelectableFilter likeListener;
    OvershootInterpolator overshootInterpolator;
    AccelerateInterpolator accelerateInterpolator;


    @Override
    protected void bindViewHolder(WorksCollectionHolder<T> holder, int position) {
        // Listeners are set on every bind because holders are recycled.
        holder.setClickListener(clickListener);
        holder.setLikeListener(likeListener);
        super.bindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorksCollectionHolder<>(editable, parent, requestManager, overshootInterpolator, accelerateInterpolator, selectedStates);
    }

    /**
     * This passes null data and a null request manager to the base class, and leaves every field
     * above unset.
     */
    protected WorksCollectionAdapter() {
        super(null, null);
    }


    public static class LikeClickHandler implements OnItemSelectableFilter {

        WorksCollectionManager collectionManager;
        UserManager userManager;
        Context context;
        WorksCollectionAdapter<WorksCollectionJson> adapter;

        /**
         * After release, a late onSuccess sees a null adapter and returns without touching the
         * list.
         */
        public void release() {
            context = null;
            adapter = null;
        }

        @Override
        public boolean isSelectable(final int position) {
            // Without an account, the login screen opens and false is returned, so no like is
            // applied.
            NoteRecord user = userManager.getCurrentAccount();
            if (user == null) {
                context.startActivity(new Intent(context, LoginProxyActivity.class));
                return false;
            }

            WorksCollectionJson chosen = adapter.getItem(position);
            // A null userLiked counts as not liked, so the tap likes; a null count is taken as 0.
            boolean toLike = !Boolean.TRUE.equals(chosen.userLiked);
            Long likesCount = chosen.likeCount;
            if (likesCount == null) {
                likesCount = 0L;
            }

            chosen.userLiked = toLike;
            // For example, an unliked item with 5 likes becomes liked with 6, and a liked one with
            // 5 becomes unliked with 4. The update happens before the request, so the row changes
            // at once.
            chosen.likeCount = toLike ? likesCount + 1 : likesCount - 1;
            adapter.notifyItemChanged(position);
            collectionManager.likeWorksCollection(user, chosen.id, toLike, new ResultCallback<CompetitionWorksCollectionJson>() {
                @Override
                public void onSuccess(CompetitionWorksCollectionJson result) {
                    if (adapter == null) {
                        return;
                    }

                    // The result is matched by equals against the current list, so the item is
                    // found wherever it now sits, and skipped if it is gone.
                    int position2 = adapter.getItems().indexOf(result);
                    if (position2 == -1) {
                        return;
                    }

                    adapter.setItem(position2, result);
                }

                @Override
                public void onFailure(String errorMessage, Throwable t) {

                }
            });

            // True tells the caller the tap was handled.
            return true;
        }
    }
}
