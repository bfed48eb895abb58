/*
 * Backs a screen that creates or edits a group. It loads group types on creation, enables the
 * submit button only when the form is complete, and saves or deletes through the group manager. A
 * selected group in the view marks a save as an update, and that choice also sets the progress
 * text and which event is posted afterwards. Results go out on the event bus so other presenters
 * can refresh, and failures re-enable the disabled button and show a toast. saveGroup,
 * deleteGroup, loadGroups and updateSaveButton return at once when the view is detached.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.R;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.entity.GroupForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.EntityDeleteEvent;
import com.evretro.event.entity.EntityRemoveEvent;
import com.evretro.event.entity.EntityUpdateEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.LocationPickerView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupEditPresenter extends BasePresenter<LocationPickerView>  {

    GroupManager groupManager;
    /**
     * Stops loadGroups from starting a second request; it is set before the request and cleared in
     * the callbacks.
     */
    boolean loading;

    public GroupEditPresenter(LocationPickerView view) {
        super(view);
    }

    public TagRecord getGroup(Long groupId) {
        prepare();
        return groupManager.findGroupType(groupId);
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager=dataManager.getGroupManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadGroups();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the button matches the current fields and photo file.
        updateSaveButton();
    }

    public void saveGroup() {
        if(view==null)
            return;

        prepare();

        // Submit stays disabled while the request runs; only onFailure re-enables it.
        view.disableSubmit();

        final GroupForm form=new GroupForm(view.getName(),view.getIntro());
        form.setNeedVerify(view.isVerifyRequired());
        form.setTypeId(view.getTypeId());
        // The selected group becomes the form's category, and a non-null category marks this save
        // as an update.
        form.setCategory(view.getSelectedGroup());
        String image=view.getPhotoPath();
        if(!TextUtils.isEmpty(image)) {
            // An image is attached only when the view returns a non-empty path.
            form.setImage(new File(image));
        }
        view.showProgress(form.category!=null ? context.getString(R.string.progress_msg_update_group):context.getString(R.string.progress_msg_create_group));
        form.setTags(view.getTags());
        form.setPoi(view.getPoi());
        groupManager.saveGroupWithImage(userManager.getCurrentAccount(), form, new ResultCallback<PhotoRecord>() {
            @Override
            public void onSuccess(PhotoRecord result) {
                // Like the other callbacks, this one touches the view only while it is attached.
                if(view!=null) {
                    view.hideProgress();
                    view.close();
                }
                // An update posts EntityRemoveEvent and a creation posts EntityUpdateEvent, both
                // carrying the saved record, whether or not the view is still attached.
                if(form.category != null) {
                    EventBus.getDefault().post(new EntityRemoveEvent(result));
                } else {
                    EventBus.getDefault().post(new EntityUpdateEvent(result));
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if(view==null)
                    return;

                view.hideProgress();
                view.enableSubmit();
                view.showToast(getErrorMessage(message, t));
            }
        });
    }

    public void deleteGroup() {
        if(view==null)
            return;

        prepare();
        final PhotoRecord group=view.getSelectedGroup();
        // With no selected group, delete does nothing.
        if(group!=null) {
            view.disableDelete();
            view.showProgress(context.getString(R.string.progress_msg_del_group));

            groupManager.deleteGroup(userManager.getCurrentAccount(), group.getGroupId(), new ResultCallback<BaseJson>() {
                @Override
                public void onSuccess(BaseJson result) {
                    // Posted before the view check so subscribers such as GroupDetailPresenter
                    // refresh even if this screen is gone.
                    EventBus.getDefault().post(new EntityDeleteEvent(group));
                    if (view == null)
                        return;

                    view.hideProgress();
                    view.close();
                }

                @Override
                public void onFailure(String message, Throwable t) {
                    if (view == null)
                        return;

                    view.hideProgress();
                    view.showToast(getErrorMessage(message, t));
                    // Delete is re-enabled only after a failure; on success the screen closes
                    // instead.
                    view.enableDelete();
                }
            });
        }
    }

    public void loadGroups() {
        if(view==null)
            return;
        if(loading)
            return;

        prepare();
        loading=true;
        groupManager.loadGroupTypes(false,new ListCallback<TagRecord>() {
            @Override
            public void onListSuccess(List<TagRecord> result) {
                if(view==null)
                    return;

                view.showGroupTypes(result);
                loading=false;
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if(view==null)
                    return;

                // A failure passes null to showGroupTypes, and the cast selects its List overload.
                view.showGroupTypes((List<TagRecord>)null);
                loading=false;
            }
        });
    }

    public void updateSaveButton(){
        if(view==null)
            return;

        String keyword=view.getName();
        String location=view.getIntro();
        // Both the name and the intro must be non-empty before anything else is checked.
        boolean enable=!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(location);
        if(enable) {
            PhotoRecord group = view.getSelectedGroup();
            // Editing an existing group needs no photo. A new group needs the photo path to name
            // an existing regular file.
            if (group != null) {
                view.enableSubmit();
            } else {
                String address=view.getPhotoPath();
                if(TextUtils.isEmpty(address))
                    enable=false;
                else {
                    File file=new File(address);
                    if(!file.isFile() || !file.exists())
                        enable=false;
                }

                if(enable)
                    view.enableSubmit();
                else
                    view.disableSubmit();
            }
        } else {
            view.disableSubmit();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

}
