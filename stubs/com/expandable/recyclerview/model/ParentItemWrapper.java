// Stand-in for the expandable RecyclerView library's parent wrapper (com.expandable.recyclerview.model),
// a list library that no registry serves under this package: a parent item's row in the flattened
// list, with whether its children are shown.
package com.expandable.recyclerview.model;

public class ParentItemWrapper {

    private ParentItem parentItem;
    private final boolean expanded;

    public ParentItemWrapper(ParentItem parentItem) {
        this.parentItem = parentItem;
        this.expanded = parentItem.isInitiallyExpanded();
    }

    public ParentItem getParentItem() {
        return parentItem;
    }

    public void setParentItem(ParentItem parentItem) {
        this.parentItem = parentItem;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
