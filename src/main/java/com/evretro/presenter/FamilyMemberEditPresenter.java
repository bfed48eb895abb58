/*
 * Creates or edits a family member from the view's form fields and uploads it together with an
 * optional avatar file. onCreate takes any existing member from the view, and onStart fills the
 * form from it. updateSaveEnabled gates the save button. save copies the form into a reused
 * FamilyMemberForm and sends it through the user manager. On success an event is posted on the
 * default EventBus: a list event for a new member, or a delete event for an edited one. A family
 * cache event closes the host.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.R;
import com.evretro.entity.FamilyMemberForm;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyDeleteEvent;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.FamilyMemberEditView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMemberEditPresenter extends BasePresenter<FamilyMemberEditView> {

    /**
     * Member being edited, or null when a new one is being created; it decides the messages and
     * the event posted after saving.
     */
    FamilyMembersJson member;
    /**
     * Form object reused across save attempts, so a retry after a failure overwrites the same
     * instance.
     */
    FamilyMemberForm pendingMember;

    public FamilyMemberEditPresenter(FamilyMemberEditView view){
        super(view);
    }

    @Override
    public void onStart(){
        super.onStart();
        if(member!=null) {
            view.setMember(member);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        member = view.getMember();
    }

    public void save() {
        prepare();
        view.setSaveEnabled(false);
        // A null member from the view means a new member is being created, so the create message
        // is chosen over the edit message.
        String progressMessage= view.getMember()==null?context.getString(R.string.progress_msg_create_family_member):context.getString(R.string.progress_msg_edit_family_member);
        view.showProgress(progressMessage);
        if(pendingMember==null) {
            pendingMember = new FamilyMemberForm();
        }

                pendingMember.setDateTime(view.getBirthday());
                pendingMember.setGender(view.getGenderOption());
                pendingMember.setMobile(view.getPhone());
                pendingMember.setName(view.getName());
                pendingMember.setRelation(view.getRelationOption());
                // A null json marks the upload as a create; a set json marks it as an edit of that
                // member.
                pendingMember.json=member;
                pendingMember.avatar=view.getImageFile();
                userManager.uploadFamilyMemberWithFile(pendingMember, new ResultCallback<FamilyMembersJson>() {
                     @Override
                     public void onSuccess(FamilyMembersJson result) {
                         if(view!=null){
                             String message= pendingMember.json==null?context.getString(R.string.msg_create_family_member_success):context.getString(R.string.msg_edit_family_member_success);
                             view.finishWithMessage(message);
                             view.hideProgress();
                         }
                         // Events are posted even when the view is detached: a created member goes
                         // out as a FamilyListEvent, and an edited one as a FamilyDeleteEvent
                         // carrying the server result.
                         if(pendingMember.json==null) {
                             EventBus.getDefault().post(new FamilyListEvent(result));
                         }else {
                             EventBus.getDefault().post(new FamilyDeleteEvent(result));
                         }
                     }

                     @Override
                     public void onFailure(String message, Throwable error) {
                         if(view!=null){
                             // Save is enabled again so the same form can be sent once more.
                             view.enableSave();
                             view.showError(getErrorMessage(message, error));
                             view.hideProgress();
                         }
                     }
                 });
    }

    public void updateSaveEnabled() {
        // Enabled when the name and the birthday are filled, both options are chosen, and the
        // phone is either empty or a valid mobile.
        view.setSaveEnabled(TextUtils.isEmpty(view.getName())==false&&view.getGenderOption()!=null&&view.getRelationOption()!=null&&TextUtils.isEmpty(view.getBirthday())==false&&(TextUtils.isEmpty(view.getPhone())==true||StringUtils.isMobile(view.getPhone())==true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent familyCacheEvent){
        finishHost();
    }

}
