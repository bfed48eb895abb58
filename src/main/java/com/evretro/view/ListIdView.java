/*
 * Recycler list whose id is set as a primitive and read back boxed.
 */
package com.evretro.view;

public interface ListIdView extends RecyclerListView {

    Long getId();

    void setLoading(boolean loading);

    void setId(long id);

}
