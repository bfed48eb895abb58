package com.evretro.view;

/**
 * A family member list that asks before deleting a member and shows a progress dialog while it
 * is deleted.
 */
public interface PagerView extends RecyclerListView {

    void hideDeleteProgress();

    void showDeleteProgress();

    void confirmDelete(int position);

    void showError(CharSequence message);

}
