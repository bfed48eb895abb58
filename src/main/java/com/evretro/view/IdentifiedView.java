/*
 * Recycler list keyed by a media course id, which may be null.
 */
package com.evretro.view;

public interface IdentifiedView extends RecyclerListView {

    Long getMediaCourseId();

}
