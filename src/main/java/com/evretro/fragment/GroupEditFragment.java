/*
 * Edit form for an existing group, which arrives as a fragment argument and builds on the shared
 * group form. onCreate looks up the group's type record through the presenter and takes its image;
 * onActivityCreated then fills the inherited inputs with the group's name, intro, avatar, type,
 * tags, verify flag and address. The delete button opens a confirmation dialog, and a positive
 * answer asks the presenter to delete the group. The presenter turns the delete button on and off
 * through enableDelete and disableDelete, and addParams adds the group id to the request
 * parameters.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.model.ModelConverter;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.Map;

@FragmentWithArgs
public class GroupEditFragment extends GroupFormFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener {

    /**
     * Required argument holding the group being edited; onCreate and onActivityCreated use it
     * without a null check, while addParams checks for null.
     */
    @Arg PhotoRecord group;
    /**
     * Type record matching the group's type id, found in onCreate; when it is null the type label
     * and typeId are left unset.
     */
    TagRecord selectedType;
    /**
     * Group image taken from the record in onCreate; when it is null, no avatar load is started.
     */
    ImageJson avatar;

    @BindView(R.id.group_form_btn_del) Button btnDel;

    android.support.v4.app.DialogFragment deleteDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_edit;
    }

    @Override
    public String getPageName() {
        return "page_groups_edit";
    }

    @OnClick( R.id.group_form_btn_del )
    public void delGroup(){
    // This fragment is the dialog's target, so the confirm press comes back through
    // onPositiveClick with request code 3.
    deleteDialog = com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(R.string.alert_msg_group_del)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, 3)
                .show();
    }

    @Override
    public void addParams(Map<String, String> params) {
        if(group!=null){
            // The group id is sent as a string under "param_groupsId"; nothing is added for a null
            // group.
            params.put("param_groupsId",group.getGroupId().toString());
        }
    }

    @Override
    public PhotoRecord getSelectedGroup(){
        return group;
    }

    @Override
    public void onPositiveClick(int which, Bundle bundle) {
        // request code 3 is the delete confirmation
        if(which==3){
            presenter.deleteGroup();
        }
    }

    @Override
    public void enableDelete(){
        if(btnDel!=null){
            btnDel.setEnabled(true);
        }
    }
    @Override
    public void disableDelete(){
        if(btnDel!=null){
            btnDel.setEnabled(false);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base onActivityCreated runs first and focuses the name field; the form is then
        // filled from the group record.
        nameInput.setText(group.getName());
        descInput.setText(group.getIntro());

        if(avatar!=null){
            // Same circle-cropped load with the default avatar as placeholder and error image as
            // the one used after picking a new photo.
            getRequestManager().load(avatar.url)
                    .asBitmap()
                    .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity())})
                    .placeholder(R.drawable.group_avatar_default)
                    .error(R.drawable.group_avatar_default)
                    .into(btnSelPhoto);
        }
        if(selectedType!=null){
            setTypeId(selectedType.getTypeId());
            typeSel.setText(selectedType.getName());
        }

        // The record's tag string is split by ModelConverter.splitPipe and each piece is appended
        // to the inherited tags list; a null or empty result leaves the list as it was.
        String[] tag = ModelConverter.splitPipe(group.getTags());
        if(tag!=null && tag.length>0){
            for (String t:tag){
                tags.add(t);
            }
        }
        tagsSel.setTags(tags);
        Boolean visible = group.getNeedVerify();
        // A null verify flag counts as unchecked.
        verifyCheck.setChecked(visible != null ? visible : false);
        locationText.setText(group.getAddrName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base form has already restored its saved state and set
        // up the photo picker.
        selectedType = presenter.getGroup(group.getTypeId());
        avatar = group.getImage();
    }
}
