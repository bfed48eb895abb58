/*
 * Binds the consult input row (avatar, text field, send button and container) onto the fragment
 * and wires three events. An avatar tap calls navigateUserHome. Every text change calls
 * enableOrDisableSend. A send tap calls addConsultOrReplyConsult. The binder keeps the avatar,
 * content and send views plus the text watcher in its own fields, so unbind can remove exactly
 * what it added after the fragment's fields are cleared.
 */
package com.evretro.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesConsultsFragmentUnbinder<T extends ActivitiesConsultsFragment>
        implements Unbinder {
    protected T target;

    private View avatarView;

    private View contentView;

    /**
     * The same watcher instance is required for removeTextChangedListener in unbind; a newly built
     * watcher would not match and would stay attached.
     */
    private TextWatcher contentWatcher;

    private View sendView;

    public ActivitiesConsultsFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.consult_input_avatar, "field 'consultInputAvatar' and method 'navigateUserHome'");
        target.consultInputAvatar = finder.castView(view, R.id.consult_input_avatar, "field 'consultInputAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateUserHome();
            }
        });
        view = finder.findRequiredView(source, R.id.consult_input_content, "field 'consultInputContent' and method 'enableOrDisableSend'");
        target.consultInputContent = finder.castView(view, R.id.consult_input_content, "field 'consultInputContent'", EditText.class);
        contentView = view;
        // Only afterTextChanged does work. It calls enableOrDisableSend after every edit,
        // including text set from code, so the send button state follows the field's contents. The
        // view is cast to TextView below because findRequiredView returns a plain View.
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.enableOrDisableSend();
            }
        };
        ((TextView) view).addTextChangedListener(contentWatcher);
        // The description names both the field and the click method so that a missing id reports
        // both.
        view = finder.findRequiredView(source, R.id.consult_input_send, "field 'consultInputSend' and method 'addConsultOrReplyConsult'");
        target.consultInputSend = finder.castView(view, R.id.consult_input_send, "field 'consultInputSend'", Button.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addConsultOrReplyConsult();
            }
        });
        target.consultInput = finder.findRequiredViewAsType(source, R.id.consult_input, "field 'consultInput'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.consultInputAvatar = null;
        target.consultInputContent = null;
        target.consultInputSend = null;
        target.consultInput = null;

        // The listeners and the watcher capture the constructor's target, so removing them from
        // the views drops the views' hold on the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        ((TextView) contentView).removeTextChangedListener(contentWatcher);
        contentWatcher = null;
        contentView = null;
        sendView.setOnClickListener(null);
        sendView = null;

        // Cleared last, which makes a second unbind fail at the null check instead of touching
        // views that were already released.
        this.target = null;
    }
}
