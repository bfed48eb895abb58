/*
 * Shows one user's activities through an ActivitiesListPresenter and answers that presenter's
 * questions from three fragment arguments: listType, user and the optional parent activity.
 * ActivitiesListFragmentInjector copies these in from the arguments Bundle. createPresenter builds
 * the presenter, and the presenter then reads getAccount, getListType and getParentId to decide
 * what to load. While a load is in progress, updateLoadState replaces the message with an
 * empty-list text chosen by listType and by whether the list is the viewer's own. For the viewer's
 * own attended list (type 3), taps are routed to sub-activity lists or to attend details instead
 * of the base handling.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ActivitiesAttendDetailActivity;
import com.evretro.MineActivitiesActivity;
import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.presenter.ActivitiesListPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.SystemUtils;
import com.evretro.view.OrderDetailListView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class ActivitiesListFragment extends ActivitiesListFragment2 implements OrderDetailListView {
    /**
     * Stored under the Bundle key "type". Values 0 to 3 get their own empty-list message, and only
     * 3 changes click routing.
     */
    @Arg
    int listType;

    /**
     * Required; the owner of the listed activities, also used to pick the pronoun in empty
     * messages.
     */
    @Arg
    ImageRecord user;

    /**
     * Optional; when absent, getParentId reports null.
     */
    @Arg(required = false)
    ActivitiesJson parent;

    /**
     * Fills the single placeholder in format with the localized she or he string, for lists that
     * belong to someone other than the viewer.
     */
    private String formatWithGender(String format) {
        // Only a gender equal to Gender.F selects "she"; any other or null gender falls back to
        // "he".
        if (Gender.F.toString().equals(user.getGender())) {
            return String.format(format, getString(R.string.she));
        } else {
            return String.format(format, getString(R.string.he));
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        // Lists other than type 3, and type 3 lists of other users, keep the base click behaviour.
        if (listType != 3 || !((ActivitiesListPresenter) presenter).isSelf()) {
            super.onItemClick(parent, itemView, position, id);
            return;
        }
        // The adapter position includes header rows, so the header count is subtracted to index
        // the presenter's data.
        ActivitiesJson activities = ((ActivitiesListPresenter) presenter).getActivity(position - getHeaderCount());
        if (activities == null) return;
        Intent targetIntent;
        String extra;
        // Boolean.TRUE.equals treats a null subject like false. A subject activity opens its own
        // child list (type 2) with itself passed as "parent", and anything else opens the attend
        // detail screen.
        if (Boolean.TRUE.equals(activities.subject)) {
            targetIntent = new Intent(getActivity(), MineActivitiesActivity.class);
            targetIntent.putExtra("type", 2);
            extra = "parent";
        } else {
            targetIntent = new Intent(getActivity(), ActivitiesAttendDetailActivity.class);
            extra = "activities";
        }
        targetIntent.putExtra(extra, activities);
        startActivity(targetIntent);
    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerView, OnItemClickListener itemClickListener) {
        super.bindRecyclerList(recyclerView, itemClickListener);
        // With clipping off, rows still draw through the 48dp bottom padding, and the padding only
        // lets the last row scroll above that band.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 48.0F));
    }

    @Override
    protected void updateLoadState(boolean showProgress, int page, CharSequence msg) {
        // Example: listType 2 viewed by its owner gives empty_msg_follow_activities formatted with
        // the "you" string. Viewed by someone else, the same message gets she or he instead.
        if (showProgress) {
            boolean isSelf = ((ActivitiesListPresenter) presenter).isSelf();
            switch (listType) {
                case 0:
                    msg = getString(R.string.empty_msg_create_activities);
                    if (isSelf) {
                        msg = String.format((String) msg, getString(R.string.you));
                    } else {
                        msg = formatWithGender((String) msg);
                    }
                    break;
                case 1:
                    // This message takes no pronoun and is used as is.
                    msg = getString(R.string.empty_msg_create_unhandled_activities);
                    break;
                case 2:
                    msg = getString(R.string.empty_msg_follow_activities);
                    if (isSelf) {
                        msg = String.format((String) msg, getString(R.string.you));
                    } else {
                        msg = formatWithGender((String) msg);
                    }
                    break;
                case 3:
                    msg = getString(R.string.empty_msg_attend_activities);
                    if (isSelf) {
                        msg = String.format((String) msg, getString(R.string.you));
                    } else {
                        msg = formatWithGender((String) msg);
                    }
                    break;
                default:
                    // An unknown list type shows no message.
                    msg = null;
            }
            // Only the first page (page 0 or below) shows the message; later pages pass null.
            setMessage(page > 0 ? null : (String) msg);
        } else {
            // When no progress is shown, the incoming msg is forwarded unchanged.
            super.updateLoadState(false, page, msg);
        }
    }

    public ActivitiesListPresenter createActivitiesAdapter() {
        return new ActivitiesListPresenter(this);
    }

    @Override
    public ImageRecord getAccount() {
        return user;
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public void refreshPage() {
        autoRefresh(0);
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        // The same spacing is used for both offsets of the 1-size divider.
        int dividerSpacing = getResources().getDimensionPixelSize(R.dimen.item_activities_padding);
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setDividerSize(1)
                .setLastFlag(true)
                .setOffsets(dividerSpacing, dividerSpacing)
                .build();
    }

    @Override
    public Long getParentId() {
        return parent == null ? null : parent.id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter createPresenter() {
        return createActivitiesAdapter();
    }
}
