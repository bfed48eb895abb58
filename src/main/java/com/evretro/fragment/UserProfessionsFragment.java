/*
 * Lists professions in a refreshable list whose UserProfessionsPresenter, built with this fragment
 * as its view, holds the selection. Item clicks pass their position to the presenter's selectItem,
 * and getSelectedProfession reads the current choice back from it. The earlier chosen profession,
 * by name and as a TreeNodeRecord, comes from the fragment arguments instead.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.db.entity.TreeNodeRecord;
import com.evretro.presenter.BasePresenter;
import com.evretro.e.UserProfessionsPresenter;
import com.evretro.g.UserProfessionsView;

public class UserProfessionsFragment extends BaseRVModelRefreshListFragment implements UserProfessionsView {

    @Override
    protected BasePresenter createPresenter() {
        return createProfessionsPresenter();
    }

    protected UserProfessionsPresenter createProfessionsPresenter() {
        return new UserProfessionsPresenter(this);
    }

    /**
     * Only the adapter position is forwarded; the view and id are ignored, and the presenter
     * resolves the position to a record.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        ((UserProfessionsPresenter)presenter).selectItem(position);
    }

    public TreeNodeRecord getSelectedProfession() {
        return  ((UserProfessionsPresenter)presenter).getSelectedProfession();
    }

    /**
     * Null when the fragment was created without arguments; otherwise whatever string sits under
     * selectedProfessionName, which may also be null if the key is absent.
     */
    @Override
    public String getSelectedProfessionName() {
        Bundle arguments=getArguments();
        return arguments==null ? null : arguments.getString("selectedProfessionName");
    }

    @Override
    public TreeNodeRecord getSelectedProfessionObject() {
        Bundle arguments=getArguments();
        return  arguments==null? null : (TreeNodeRecord)arguments.getParcelable("selectedProfession");
    }
}
