/*
 * Edits the current user's profile. onStart shows the refreshed user together with the account's
 * contact mobile. saveProfile compares the view's fields with the stored user, copies them into
 * editEntity, and uploads the form only when the pre flag shows something to send. After the
 * upload the returned user is shown. A picked avatar is then cleared on success or reverted on
 * failure. The screen closes when there is no user at creation and when a FamilyCacheEvent
 * arrives.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.UserProfileForm;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.UserProfileView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfilePresenter extends BasePresenter<UserProfileView> {

    /**
     * One form is reused across saves. Its fields are set on each save, but avatar is only ever
     * assigned here, so a file set by an earlier save stays on the form.
     */
    UserProfileForm editEntity = new UserProfileForm();

    public ProfilePresenter(UserProfileView profileView) {
        super(profileView);
    }

    @Override
    public void onStart() {
        super.onStart();

        view.showField(userManager.refreshCurrentUser(),userManager.getCurrentAccount().getContactMobile());

    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (!hasUser()) {
            view.close();
        }
    }

    public void saveProfile() {
        prepare();
        // Becomes true once any field needs sending; when it stays false, no upload happens.
        boolean pre = false;
        ImageRecord user = userManager.refreshCurrentUser();
        if(view.getGender()!=null) {
            // Gender counts as changed when its string form differs from the stored gender.
            pre = !view.getGender().toString().equals(user.getGender());
            editEntity.setGender(view.getGender());
        }
        if (view.getAvatarPath() != null) {
            File image = new File(view.getAvatarPath());
            // The avatar counts only for an existing regular file. Loading is shown only in this
            // case, and since the case also sets pre, the upload always follows and its callbacks
            // hide loading again.
            if (image.exists() && image.isFile()) {
                editEntity.avatar = image;
                pre = true;
                view.setLoading(true);
            }
        }

        // A null stored location counts as changed only for a non-empty view location. For
        // example, null and "" mean no change, while "Paris" against null is a change.
        if(user.getLocation() != null ? !user.getLocation().equals(view.getLocation()) : !StringUtils.isEmpty(view.getLocation())){
            pre = true;
        }
        editEntity.setLocation(view.getLocation());

        // An empty nickname leaves the form's nickname untouched rather than clearing it.
        if(!StringUtils.isEmpty(view.getNickname())){
            if(!view.getNickname().equals(user.getNickName())){
                pre = true;
            }
            editEntity.setNickName(view.getNickname());
        }

        // These fields count as a change whenever present, even when equal to the stored values. A
        // profession id of 0 or less does not count.
        if(!StringUtils.isEmpty(view.getDescription())||view.getEducation() != null || (view.getProfessionId() != null && view.getProfessionId() > 0)){
            pre = true;
        }
        editEntity.setDescription(view.getDescription());
        editEntity.setEducation(view.getEducation());
        editEntity.setProfessionId(view.getProfessionId());
        if (!pre) {
            return;
        }
        userManager.uploadUserWithFile(editEntity, new ResultCallback<ImageRecord>() {
            @Override
            public void onSuccess(ImageRecord result) {
                if (view != null) {
                    view.setLoading(false);
                    view.showField(result,userManager.getCurrentAccount().getContactMobile());
                    // The picked avatar is cleared after the request only when an avatar file was
                    // sent.
                    if(editEntity.avatar != null) {
                        // Clears the avatar picked in the view once the upload succeeds.
                        view.clearPickedAvatar();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable t) {
                if (view != null) {
                    view.setLoading(false);
                    if(editEntity.avatar != null) {
                        // On failure the avatar is reverted when one was set on the form; no error
                        // message is shown.
                        view.revertAvatar();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }
}
