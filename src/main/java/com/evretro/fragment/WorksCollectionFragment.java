/*
 * Lists a family member's works collections through WorksCollectionListPresenter, with sticky
 * section headers when the adapter supports them. setAdapter builds the header decoration from the
 * adapter and adds it when a RecyclerView already exists. Otherwise bindRecyclerList adds it once
 * the list is bound. onDestroyView drops the decoration, so a new view gets one only after a new
 * sticky adapter is set. A tapped row opens that collection's detail page.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.presenter.WorksCollectionListPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.LinkRouter;
import com.evretro.view.IdOnlyListView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class WorksCollectionFragment extends BaseLoadingRecyclerFragment<WorksCollectionListPresenter> implements IdOnlyListView {

    /**
     * Holds the last adapter that supported sticky headers; a non-sticky adapter leaves this and
     * itemDecoration unchanged.
     */
    StickyRecyclerHeadersAdapter adapter;

    RecyclerView.ItemDecoration itemDecoration;

    /**
     * Builds a decoration only for a StickyRecyclerHeadersAdapter. The previous decoration is removed
     * first, so switching adapters leaves one, not two. Without a RecyclerView yet, the decoration
     * is only stored for bindRecyclerList.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof StickyRecyclerHeadersAdapter) {
            RecyclerView view = getRecyclerView();
            RecyclerView.ItemDecoration oldItemDecoration = itemDecoration;
            if (oldItemDecoration != null && view != null) {
                view.removeItemDecoration(oldItemDecoration);
            }
            this.adapter = (StickyRecyclerHeadersAdapter) adapter;
            itemDecoration =new StickyRecyclerHeadersDecoration(this.adapter);
            if (view != null) {
                view.addItemDecoration(itemDecoration);
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Subtracts the header count to turn the adapter position into a presenter index. A null
        // row, such as a header tap, opens nothing.
        WorksCollectionJson row = presenter.getItem(position - getHeaderCount());
        if (row != null) LinkRouter.openWorksCollectionDetail(getActivity(), row.id, null);
    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        super.bindRecyclerList(recyclerView, onItemClickListener);
        // Remove-then-add keeps a single copy when setAdapter has already attached this decoration
        // to the same RecyclerView.
        if (itemDecoration !=null) {
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }

    }

    protected boolean isRefreshable() {
        return true;
    }

    @Override
    public WorksCollectionListPresenter createPresenter() {
        return new WorksCollectionListPresenter(this);
    }

    @Override
    public Long getFamilyMemberId() {
        // The family member id comes from the "familyMemberId" argument.
        return BundleUtils.getLong(getArguments(), "familyMemberId");
    }

    @Override
    public void onDestroyView() {
        // Nulled before super, so a later bindRecyclerList does not reattach a decoration built
        // for the destroyed view's adapter.
        itemDecoration = null;
        super.onDestroyView();
    }
}
