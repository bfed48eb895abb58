/*
 * Lets the user pick a profession from a list loaded by ExchangeRecordPresenter. A tap marks the
 * row as selected in the presenter, and getProfessionList reads that choice back. The preselected
 * name and record come from the fragment arguments. Load-more paging is turned off each time the
 * fragment resumes.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.db.entity.TreeNodeRecord;
import com.evretro.presenter.ExchangeRecordPresenter;
import com.evretro.view.NamedListView;

public class ProfessionPickerFragment extends BaseLoadingRecyclerFragment<ExchangeRecordPresenter> implements NamedListView {


    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Selection state lives in the presenter; the fragment keeps no copy, so getProfessionList
        // always reflects the latest tap.
        presenter.selectItem(position);
    }

    @Override
    public ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter(this);
    }

    public TreeNodeRecord getProfessionList(){
       // Returns the presenter's current selection, which may be the preselected record or null
       // before any tap.
       return presenter.getSelectedItem();
    }

    /**
     * Returns null when no arguments are set. getSelectedProfession behaves the same, so the picker can open
     * with nothing preselected.
     */
    @Override
    public String getSelectedProfessionName() {
        Bundle bundle=getArguments();
        return bundle==null?null:bundle.getString("selectedProfessionName");
    }

    @Override
    public TreeNodeRecord getSelectedProfession() {
        Bundle bundle=getArguments();
        return bundle==null?null:bundle.getParcelable("selectedProfession");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so paging ends up disabled even if the base
        // enabled it during its own resume handling.
        setLoadMoreEnabled(false);

    }
}
