/*
 * Recycler list keyed by a family member id, which may be null.
 */
package com.evretro.view;

public interface IdOnlyListView extends RecyclerListView {
    Long getFamilyMemberId();
}
