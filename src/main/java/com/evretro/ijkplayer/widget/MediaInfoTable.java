/*
 * Builds a two-column name/value table by inflating row layouts into a TableLayout and filling
 * each row's two text views. Each row caches its views in a holder stored as the row's tag, so
 * later setValue calls on a returned row skip the view lookups. table and container both refer to
 * the layout passed to the constructor.
 */
package com.evretro.ijkplayer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evretro.ijkplayer.R;

public class MediaInfoTable {
    public TableLayout table;
    public ViewGroup container;
    private Context context;

    public MediaInfoTable(Context context, TableLayout container) {
        this.context = context;
        this.container = container;
        this.table = container;
    }

    /**
     * Both setters skip a view that is missing, so a row layout without one of the two ids still
     * works.
     */
    private static class ViewHolder {
        public TextView nameView;
        public TextView valueView;

        public void setName(String name) {
            if (nameView != null) {
                nameView.setText(name);
            }
        }

        public void setValue(String value) {
            if (valueView != null) {
                valueView.setText(value);
            }
        }
    }


    public View appendRow(String name, String value) {
        return appendRow(R.layout.ijkplayer_table_media_info_row2, name, value);
    }

    public View appendRow(int rowResId, String name, String value) {
        // Inflating with the table as parent but not attached gives the row TableLayout layout
        // params, and the row is then added explicitly. The row layout's root must be a ViewGroup,
        // or the cast throws.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(rowResId, table, false);
        setNameAndValue(viewGroup, name, value);
        table.addView(viewGroup);
        return viewGroup;
    }

    /**
     * Resolves the name from a string resource and uses the default row layout.
     */
    public View appendRow(int nameResId, String value) {
        return appendRow(context.getString(nameResId), value);
    }

    public ViewHolder getViewHolder(View view) {
        // The row's tag must be null or a ViewHolder. Any other tag object makes this cast throw.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.ijkplayer_media_info_name);
            holder.valueView = (TextView) view.findViewById(R.id.ijkplayer_media_info_value);
            view.setTag(holder);
        }
        return holder;
    }

    public void setValue(View rowView, String value) {
        ViewHolder holder = getViewHolder(rowView);
        holder.setValue(value);
    }

    public void setNameAndValue(View rowView, String name, String value) {
        ViewHolder holder = getViewHolder(rowView);
        holder.setName(name);
        holder.setValue(value);
    }
}
