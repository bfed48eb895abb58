// Stand-in for the expandable RecyclerView library's parent item (com.expandable.recyclerview.model),
// a list library that no registry serves under this package: a row that owns a list of child rows.
package com.expandable.recyclerview.model;

import java.util.List;

public interface ParentItem {
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
