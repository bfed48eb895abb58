/*
 * Changes the current user's password. validateInput enables submit only when the username is
 * valid and both passwords are within the configured length range, and submitModify sends the
 * change through userManager. The modifying flag makes both methods do nothing while a request is
 * running. It is cleared in both callbacks before the view check, so a closed screen cannot leave
 * it set. A FamilyCacheEvent closes the screen.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.TitleSubtitleHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordModifyPresenter extends BasePresenter<TitleSubtitleHolder> {

    boolean modifying;

    public PasswordModifyPresenter(TitleSubtitleHolder view) {
        super(view);
    }

    public void submitModify() {
        // Blocks double submits; the flag stays set until one of the callbacks runs.
        if (modifying || view == null) return;
        prepare();
        modifying = true;
        view.disableSubmit();
        view.showProgressDialog(R.string.progress_msg_password_modify);
        userManager.updatePassword(view.getOriginalPassword().toString(), view.getNewPassword().toString(), new UserLifeRecordCallback() {
            @Override
            public void onAccountResult(NoteRecord account, ImageRecord user) {
                modifying = false;
                if (view == null) return;
                view.dismissProgressDialog();
                // Submit stays disabled after a success until validateInput runs again on new
                // input.
                view.resetItems();
            }

            @Override
            public void onFailure(String error, Throwable e) {
                modifying = false;
                if (view == null) return;
                view.dismissProgressDialog();
                view.showText(getErrorMessage(error, e));
                // Re-enabled only on failure so the user can correct the input and retry.
                view.enableSubmit();
            }
        });
    }

    public void validateInput() {
        if (modifying || view == null) return;
        // Minimum and maximum lengths come from integer resources and apply to both the original
        // and the new password.
        int mMin = context.getResources().getInteger(R.integer.password_length_min);
        int mMax = context.getResources().getInteger(R.integer.password_length_max);
        // The username must be valid and both passwords must be within the length range to enable
        // submit.
        if (StringUtils.isValid(view.getUsername()) && StringUtils.isLengthValid(view.getOriginalPassword(), mMin, mMax)
                && StringUtils.isLengthValid(view.getNewPassword(), mMin, mMax)) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

}
