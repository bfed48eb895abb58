// Stand-in for the expandable RecyclerView library's parent view holder
// (com.expandable.recyclerview.viewholder), a list library that no registry serves under this package.
package com.expandable.recyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ParentHolder extends RecyclerView.ViewHolder {

    public ParentHolder(View itemView) {
        super(itemView);
    }
}
