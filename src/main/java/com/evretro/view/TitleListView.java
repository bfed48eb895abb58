package com.evretro.view;

/**
 * Album item list that gives its album id and confirms deleting an item.
 */
public interface TitleListView extends RecyclerListView {

    String getAlbumId();

    void confirmDeleteItem(int position);

}
