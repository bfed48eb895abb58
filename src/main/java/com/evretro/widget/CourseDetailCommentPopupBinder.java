/*
 * Binds the comment input, emotion button and submit button of a course comment popup into the
 * target's fields, and sends debounced clicks on submit to the target's addComment. The submit
 * view is kept so unbind can remove its listener. unbind then nulls every bound field and the
 * target, and throws if called again.
 */
package com.evretro.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.almenix.lib.view.ButtonCompat;

/**
 * 课程评论弹出框绑定
 */

public class CourseDetailCommentPopupBinder<T extends CourseDetailCommentPopup> implements Unbinder {

    protected T target;

    private View submitButton;

    public CourseDetailCommentPopupBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.commentInput = finder.findRequiredViewAsType(source, R.id.course_detail_comment_input, "field 'commentInput'", EditText.class);
        target.commentBtnEmotion = finder.findRequiredViewAsType(source, R.id.course_detail_comment_btn_emotion, "field 'commentBtnEmotion'", ImageButton.class);

        // Found as a plain View first, so one reference serves the listener, the kept field and
        // the cast to ButtonCompat.
        view = finder.findRequiredView(source, R.id.course_detail_comment_submit, "field 'commentSubmit' and method 'addComment'");
        target.commentSubmit = finder.castView(view, R.id.course_detail_comment_submit, "field 'commentSubmit'", ButtonCompat.class);
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addComment();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run for this binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentInput = null;
        target.commentBtnEmotion = null;
        target.commentSubmit = null;

        submitButton.setOnClickListener(null);
        submitButton = null;

        this.target = null;
    }
}
