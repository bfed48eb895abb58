/*
 * Binds a SearchCourseSubjectHolder's cover, title and sub-count views from the item layout and
 * releases them in unbind. The cover is resolved as the app's SquareImageView, so a plain
 * ImageView at that id fails the type check in findRequiredViewAsType.
 */
package com.evretro.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SquareImageView;

public class SearchCourseSubjectHolderBinder<T extends SearchCourseSubjectHolder> implements Unbinder {
    protected T target;

    public SearchCourseSubjectHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.itemCourseSubjectCover = finder.findRequiredViewAsType(source, R.id.item_course_subject_cover, "field 'itemCourseSubjectCover'", SquareImageView.class);
        target.itemCourseSubjectTitle = finder.findRequiredViewAsType(source, R.id.item_course_subject_title, "field 'itemCourseSubjectTitle'", TextView.class);
        target.itemCourseSubjectSubCount = finder.findRequiredViewAsType(source, R.id.item_course_subject_sub_count, "field 'itemCourseSubjectSubCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds; after it target is null, and any further call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.itemCourseSubjectCover = null;
        target.itemCourseSubjectTitle = null;
        target.itemCourseSubjectSubCount = null;
        this.target = null;
    }
}
