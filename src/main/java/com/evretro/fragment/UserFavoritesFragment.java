/*
 * Shows the user's favorites through a FavoritesPresenter, which reads the search keyword through
 * getKeyword. A row's delete button opens a confirmation dialog with request code 1 and remembers
 * that row. Confirming asks the presenter to remove it. Tapping a row opens the detail screen that
 * matches the favorite's entity type.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.R;
import com.evretro.entity.json.user.UserFavoritesJson;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.FavoritesPresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.util.LinkRouter;
import com.evretro.view.KeyedListView;
import com.almenix.lib.util.NumberParser;

public class UserFavoritesFragment extends BaseLoadingRecyclerFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener, KeyedListView {

    DialogFragment deleteDialog;
    /**
     * Raw adapter position of the row awaiting delete confirmation, with no header offset
     * subtracted (unlike onItemClick). Reset to -1 after the removal is requested.
     */
    int pendingDeletePosition;

    String keyword;

    @Override
    public void onChildTouch(RecyclerView.ViewHolder vh, View child) {
        if (child.getId() == R.id.item_action_del) {
            deleteDialog = showDialogBuilder(SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setTitle(R.string.dialog_title_del_fav)
                    .setMessage(R.string.alert_msg_fav_del)
                    .setTargetFragment(UserFavoritesFragment.this, 1)
                    .setPositiveButtonText(R.string.confirm)
                    .setNegativeButtonText(R.string.cancel)
            );
            // Recorded while the dialog is being shown, so the value is in place before the user
            // can press confirm.
            pendingDeletePosition = vh.getAdapterPosition();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        UserFavoritesJson json = ((FavoritesPresenter) presenter).getItem(position - getHeaderCount());
        if (json == null) return;
        // The favorite stores its entity id as text, and NumberParser turns it into a Long for the
        // router.
        Long entityId = NumberParser.parseLong(json.favoritesEntityId);
        // Video and audio favorites both open the media course detail. Types not listed here do
        // nothing.
        switch (json.favoritesEntityType) {
            case ACTIVITIES:
                LinkRouter.openActivitiesDetail(getActivity(), entityId, null);
                break;
            case ARTICLE:
                LinkRouter.openArticleDetail(getActivity(), entityId, null);
                break;
            case MEDIA_VIDEO:
            case MEDIA_AUDIO:
                LinkRouter.openMediaCourseDetail(getActivity(), entityId, null);
                break;
            case GUIDE:
                LinkRouter.openStudyGuideDetail(getActivity(), entityId, null);
                break;
            case COURSE_SUBJECT:
                LinkRouter.openCourseSubjectDetail(getActivity(), entityId, null);
                break;
        }
    }

    public void setKeyword(String keyword) {
        // refresh runs only when DisplayHelper.notEqual reports a different keyword, so repeating
        // the same keyword does not reload.
        if (DisplayHelper.notEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            refresh();
        }
    }

    @Override
    public void onPositiveClick(int which, Bundle extras) {
        // Matches request code 1 set on the delete dialog in onChildTouch.
        if (which == 1) {
            markNeedRefresh();
            ((FavoritesPresenter) presenter).removeFavorite(pendingDeletePosition);
            pendingDeletePosition = -1;
        }
    }

    public FavoritesPresenter createFavoritesAdapter() {
        return new FavoritesPresenter(this);
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public BasePresenter createPresenter() {
        return createFavoritesAdapter();
    }
}
