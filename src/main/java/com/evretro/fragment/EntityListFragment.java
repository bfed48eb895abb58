/*
 * Lists entities through EntityListPresenter and reports a tapped row to the hosting activity. The
 * activity receives it only when it implements EntitySelectListener. The load type comes from the
 * fragment arguments.
 */
package com.evretro.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.presenter.EntityListPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.CountListView;

public class EntityListFragment extends BaseLoadingRecyclerFragment<EntityListPresenter> implements CountListView {

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        // When the fragment is detached, getActivity returns null and instanceof is false, so the
        // click is silently ignored. The same happens for a host that does not implement the
        // interface.
        EntitySelectListener listener = activity instanceof EntitySelectListener ? (EntitySelectListener) activity : null;
        // The raw adapter position is passed to the presenter without any header offset.
        if (listener != null) listener.onEntitySelected(presenter.getItem(position));
    }

    @Override
    public EntityListPresenter createPresenter() {
        return new EntityListPresenter(this);
    }

    @Override
    public int getLoadDataType() {
        // Reads "loadDataType" from the arguments, passing 0 as the fallback value.
        return BundleUtils.getInt(getArguments(), "loadDataType", 0);
    }

    public interface EntitySelectListener {
        void onEntitySelected(EntityJsonWrapper entity);
    }
}
