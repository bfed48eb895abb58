/*
 * Group picker whose behaviour depends on the integer "mode" argument. With no mode, the host
 * activity is cancelled and finished at once. In mode 1 the options menu is enabled, and a tapped
 * group is returned as the activity result. The mode is read in onCreate and then decides the
 * menu, item clicks and the values isSingleMode and getMode report through the view interface.
 * Result extras are written onto the activity's own launching intent before it is set as the
 * result. Filtering and selection are delegated to GroupListPresenter2.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.GroupFormActivity;
import com.evretro.R;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.presenter.GroupListPresenter2;
import com.evretro.util.BundleUtils;
import com.evretro.view.CountablePresenterView;

import java.util.ArrayList;

import org.almenix.lib.util.ToastUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class GroupSelectFragment
        extends BaseLoadingRecyclerFragment<GroupListPresenter2>
        implements CountablePresenterView {

    /**
     * Set in onCreate from the arguments; -1 means the argument is missing.
     */
    int mode;

    @Override
    public GroupListPresenter2 createPresenter() {
        return createGroupSelectPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=super.onCreateView(inflater, container, savedInstanceState);
        // onCreate has already run here, so mode is set.
        if (mode==1){
            this.setHasOptionsMenu(true);
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mode== 1) {
            inflater.inflate(R.menu.ab_group_select, menu);
            // The done item starts hidden after the menu is inflated.
            menu.findItem(R.id.action_group_select_done).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed=true;
        switch (item.getItemId()){
            case R.id.action_group_select_add:
                this.startActivity(new Intent(this.getActivity(), GroupFormActivity.class));
                break;
            case R.id.action_group_select_done:
                Activity activity=getActivity();
                // The launching intent is reused as the result, so its original extras come back
                // together with groups.
                Intent resultIntent=activity.getIntent();
                resultIntent.putParcelableArrayListExtra("groups",this.presenter.getSelectedGroups());
                activity.setResult(Activity.RESULT_OK,resultIntent);
                activity.finish();
                break;
            default:
                // Any other item falls through to the default handling.
                processed=super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {

        // One-pixel divider aligned with the group name view and drawn to both edges.
        return DividerDecoration.Builder.from(getActivity(), R.color.common_list_divider)
                .size(1)
                .showLastDivider(true)
                .alignToView(R.id.item_group_select_name,  0)
                .drawEdges(true, true)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing mode becomes -1.
        mode = BundleUtils.getInt(getArguments(), "mode", -1);
        if (mode==-1) {
            // Ends the screen with RESULT_CANCELED. The rest of onCreate has already run by then.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(RecyclerView list, View itemView, int position, long id) {
        if (mode==1) {
            // Header rows are subtracted first. In any mode other than 1, a tap does nothing here.
            PhotoRecord selectItem=presenter.getItem(position-this.getHeaderCount());
            if (selectItem!=null) {
                Activity activity=getActivity();
                Intent resultIntent=activity.getIntent();
                // The single chosen group goes back under the group extra on the reused launching
                // intent.
                resultIntent.putExtra("group", selectItem);
                activity.setResult(Activity.RESULT_OK,resultIntent);
                activity.finish();
            }
        }
    }

    protected GroupListPresenter2 createGroupSelectPresenter() {
        return new GroupListPresenter2(this);
    }

    public void showMessage(CharSequence message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public boolean isSingleMode() {
        // True only for mode 1.
        return mode == 1;
    }

    @Override
    public int getMode() {
        return mode;
    }

    public void searchGroups(String keyword){
        // The presenter does the keyword filtering.
        presenter.filterGroups(keyword);
    }

    public ArrayList<PhotoRecord> getSelectedGroups(){
        // Returns the presenter's current selection as an ArrayList of records.
        return presenter.getSelectedGroups();
    }


}
