/*
 * Recycler list keyed by a user id, which may be null.
 */
package com.evretro.view;

public interface IdListView extends RecyclerListView {
    Long getUserId();
}
