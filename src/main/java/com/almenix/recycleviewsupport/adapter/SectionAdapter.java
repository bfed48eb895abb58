/*
 * Interleaves titled section rows with a wrapped adapter's rows. Sections are kept in a
 * SparseArray keyed by adapter position. Every other position maps back to a data position by
 * subtracting the section rows at or before it. Any change in the wrapped adapter becomes a full
 * refresh and re-checks whether it has rows. Section positions are worked out only in setSections
 * and do not follow later data changes.
 */
package com.almenix.recycleviewsupport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps an adapter and puts a titled section row before given data positions. The wrapped view
 * types are moved up by one, so type 0 is the section row. Sections show only while the wrapped
 * adapter has rows.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> baseAdapter;
    /** Sections keyed by their position in this adapter. */
    private final SparseArray<Section> sections = new SparseArray<>();
    /**
     * True while the wrapped adapter has rows; while false, getItemCount is 0, so section rows are
     * hidden too.
     */
    private boolean valid;

    public SectionAdapter(Context context, int sectionResourceId, int textResourceId,
                          RecyclerView.Adapter<RecyclerView.ViewHolder> baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
        // Takes the starting value here; the observer below keeps it current.
        valid = baseAdapter.getItemCount() > 0;
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Recomputed on every change, since any insert or remove may empty or fill the
                // wrapped adapter.
                valid = SectionAdapter.this.baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Each ranged change is reported as a full refresh, since section rows would shift
                // the ranges.
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    public static class Section {
        final int firstPosition;
        /**
         * Adapter position of the section row; written by setSections.
         */
        int sectionedPosition;
        final CharSequence title;

        /**
         * @param firstPosition the data position the section row comes before
         */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * Replaces the sections. Each section row lands before its data position, moved down by the
     * section rows before it: sections at data 0 and 1 take rows 0 and 2.
     */
    public void setSections(Section[] newSections) {
        sections.clear();
        // Sorts a copy, so the caller's array order stays, but the Section objects themselves are
        // shared and get their sectionedPosition written.
        Section[] sorted = newSections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section o1, Section o2) {
                // Orders by data position; equal positions keep both sections.
                return o1.firstPosition == o2.firstPosition ? 0 : (o1.firstPosition < o2.firstPosition ? -1 : 1);
            }
        });
        int offset = 0;
        for (Section section : sorted) {
            // Each earlier section row pushes this one down by one: data positions 0, 3 and 3 give
            // rows 0, 4 and 5.
            section.sectionedPosition = section.firstPosition + offset;
            // Keys arrive in ascending order, and SparseArray keeps them sorted, which
            // toDataPosition's early break relies on.
            sections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * The data position of an adapter position, or NO_POSITION for a section row.
     */
    public int toDataPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Counts the section rows before the position, in ascending order, and stops at the first
        // one after it. With sections at rows 0 and 4, row 5 passes both and gives data position 5
        // - 2 = 3.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            offset--;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches it.
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        }
        // Undoes the +1 shift from getItemViewType before asking the wrapped adapter.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        } else {
            baseAdapter.onBindViewHolder(holder, toDataPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : baseAdapter.getItemViewType(toDataPosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        // Section rows get ids counted down from Integer.MAX_VALUE by their index among sections,
        // so the first section has Integer.MAX_VALUE.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : baseAdapter.getItemId(toDataPosition(position));
    }

    @Override
    public int getItemCount() {
        // Each section adds one row, but only while the wrapped adapter has rows.
        return valid ? baseAdapter.getItemCount() + sections.size() : 0;
    }
}
