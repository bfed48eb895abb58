/*
 * Shows a week title string in a single text view, found once when the holder is built.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class WeekTitleHolder extends ItemHolder<String> {
    TextView weekTitle;

    public WeekTitleHolder(ViewGroup parent) {
        super(R.layout.item_activities_calendar_week_title, parent);
        weekTitle = ButterKnife.findById(itemView, R.id.item_activities_calendar_week_title);
    }

    @Override
    protected void bindItem(String data, int position) {
        // The text is replaced on every bind, so a reused row shows only its current title.
        weekTitle.setText(data);
    }
}
