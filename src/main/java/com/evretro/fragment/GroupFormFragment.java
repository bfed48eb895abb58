/*
 * Shared base for the group forms: it binds the input views, gathers a name, intro, type, tags,
 * location, verify flag and optional photo, and exposes them through getters that
 * GroupEditPresenter reads when the submit menu item calls saveGroup. Types are loaded only when
 * first needed: the first tap starts a load behind a progress dialog, and showGroupTypes opens the
 * picker once the list arrives. Tags, photo and location come back from other activities through
 * onActivityResult with request codes 0, 1 and 4. Tags, type id and photo path are carried across
 * recreation in the saved-state bundle, and submitEnabled holds the submit state until the options
 * menu exists.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.services.core.PoiItem;
import com.evretro.PoiSelectActivity;
import com.evretro.R;
import com.evretro.TagsSelectActivity;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.fragment.dialog.SelectionDialogFragment;
import com.evretro.presenter.GroupEditPresenter;
import com.evretro.util.FileUtils;
import com.evretro.view.LocationPickerView;
import com.evretro.widget.TagsTextView;
import com.almenix.album.MediaUtils;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.lib.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class GroupFormFragment extends PresenterFragment<GroupEditPresenter> implements  com.avast.android.dialogs.listeners.ItemSelectListener, com.avast.android.dialogs.listeners.DismissListener, LocationPickerView {
    @BindView(R.id.group_form_name_input)
    EditText nameInput;
    @BindView(R.id.group_form_desc_input)
    EditText descInput;
    @BindView(R.id.group_form_verify_check)
    CheckBox verifyCheck;
    @BindView(R.id.group_form_location_selected_text)
    TextView locationText;
    @BindView(R.id.group_form_type_selected_text)
    TextView typeSel;
    @BindView(R.id.group_form_tags_selected_text)
    TagsTextView tagsSel;
    @BindView(R.id.group_form_btn_sel_photo)
    ImageView btnSelPhoto;
    /**
     * Set up in onCreate for a single photo and passed to the media picker in selPhoto.
     */
    MediaSelectConfig photoPicker;

    /**
     * File path of the picked image; null until a photo is chosen and kept in the saved state.
     */
    protected String photoPath;

    /**
     * Null until onCreateOptionsMenu runs, which is why enableSubmit and disableSubmit check for
     * it.
     */
    MenuItem submitItem;

    /**
     * Replaced as a whole by the tag picker's result or by restored state, so other code must not
     * keep a reference to the old list.
     */
    protected ArrayList<String> tags = new ArrayList<>();

    PoiItem selectedPoi ;

    /**
     * Null means the types have not been loaded yet; selType depends on this to choose between
     * loading and showing the picker.
     */
    List<TagRecord> types;

    /**
     * Null means no type is chosen; the saved state stores that as -1.
     */
    protected Long typeId;

    android.support.v4.app.DialogFragment typeDialog;

    /**
     * Besides holding the dialog, a non-null value tells showGroupTypes that a type load is
     * waiting for the picker to open.
     */
    android.support.v4.app.DialogFragment progressDialog;
    boolean submitEnabled = false;

    /**
     * Set when login is opened from this form; onResume then closes the activity if the user is
     * still not logged in.
     */
    boolean wasStopped = false;

    /**
     * Linear search of types for typeId, comparing long values so that two different Long objects
     * with the same id still match. Example: type ids [5, 9] with typeId 9 give 1; a null list, an
     * empty list, or a typeId that is null, zero or negative gives -1.
     */
    private int findSelectedTypeIndex() {
        if (types != null && types.size() > 0 && typeId != null && typeId > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getTypeId().longValue() == typeId.longValue()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void openLogin() {
        super.openLogin();
        // Marked after the base call so onResume can tell that a login round trip took place.
        wasStopped = true;
    }

    protected abstract int getLayoutId();

    @OnClick(R.id.group_form_btn_sel_type)
    protected void selType() {
        // With no types loaded yet, a load starts behind a progress dialog; when the list arrives,
        // showGroupTypes opens this dialog again.
        if(types == null){
            presenter.loadGroups();
            progressDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                    .setMessageResource(R.string.progress_msg_type_load)
                    .setCancelable(false));
        }else{
            // Request code 2 links this dialog to onItemSelected and onDismiss below.
            typeDialog = buildDialog(SelectionDialogFragment.newBuilder(getActivity(), getFragmentManager())
                            .setAltItems(types)
                            .setConfirmButtonText(R.string.confirm)
                            .setCancelButtonText(R.string.cancel)
                            .setSelectedItem(findSelectedTypeIndex())
                            .setTitle(R.string.dialog_title_type_sel)
                            .setCancelable(true)
                            .setTargetFragment(this, 2)
            );
        }
    }

    @Override
    public void showProgress(String message) {
        progressDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                .setMessage(message)
                .setCancelable(false));

    }

    @Override
    public void showGroupTypes(List<TagRecord> items) {
        types = items;
        // The dialog is dismissed first, but the field is cleared only after the check below,
        // because the check relies on it still being non-null.
        dismissDialog(progressDialog);
        // reopen the type selection if it was waiting for the list
        if( types!=null && types.size() > 0 && progressDialog!=null){
            selType();
        }
        // Clearing it here means a later showGroupTypes opens the picker only if a new load has
        // set the field again.
        progressDialog = null;
    }


    @Override
    public PhotoRecord getSelectedGroup() {
        // The base form has no existing group; GroupEditFragment returns its argument instead.
        return null;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showText(getActivity(),message);
    }

    @Override
    public void enableDelete() {}

    @Override
    public void disableDelete() {}

    @Override
    public void onItemSelected(CharSequence charSequence, int whichButton, int which) {
        if (which == 2) {
            typeSel.setText(charSequence);
            typeId = types.get(whichButton).getTypeId();
        }
    }

    protected void setTypeId(Long id){
        typeId = id;
    }

    @Override
    public void onDismiss(int requestCode, Bundle arguments) {
        // Dismissing the type dialog (request code 2) clears both the label and the chosen id.
        if (requestCode == 2) {
            typeSel.setText(null);
            typeId = null;
        }
    }

    @OnClick( {R.id.group_form_tags_selected_text, R.id.group_form_tags_selected_btn})
    protected void selTags() {
        Intent intent = new Intent(getActivity(), TagsSelectActivity.class);
        intent.putExtra("group", true);
        // The current list is sent under "selTags", and case 0 of onActivityResult reads the
        // result back under the same key.
        intent.putExtra("selTags", tags);
        startActivityForResult(intent, 0);
    }

    @OnTextChanged( {R.id.group_form_name_input, R.id.group_form_desc_input})
    protected void onInputChange() {
        // Each edit to the name or intro lets the presenter update the save button.
        presenter.updateSaveButton();
    }

    @OnClick(R.id.group_form_location_selected_btn)
    protected void selLocation(){
        Intent intent = new Intent(getActivity(), PoiSelectActivity.class);
        // The current POI is passed along, and the result comes back under request code 4.
        intent.putExtra("selectedPoi",selectedPoi);
        startActivityForResult(intent,4);
    }
    @OnClick( R.id.group_form_btn_sel_photo)
    protected void selPhoto() {
        File image = FileUtils.createImageFile(getActivity());
        // Request code 1 routes the result to case 1; photoPath is then taken from the returned
        // item, not from the file created here.
        MediaUtils.startMediaSelectFromFragment(this, photoPicker, null,image.getAbsolutePath(),1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0: tags, 1: photo, 4: location
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned list replaces the current tags entirely.
                    tags = data.getStringArrayListExtra("selTags");
                    tagsSel.setTags(tags);
                }
                break;
            case 1:
                if(resultCode==Activity.RESULT_OK){
                    ArrayList<MediaItem> list = data.getParcelableArrayListExtra("selectedMedias");
                    if(list!=null && list.size()>0){
                        // Only the first item is used, which matches the picker's limit of one.
                        MediaItem item = list.get(0);
                        photoPath = item.path;
                        getRequestManager().load(item.uri)
                        .asBitmap()
                        .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity())})
                        .placeholder(R.drawable.group_avatar_default)
                        .error(R.drawable.group_avatar_default)
                        .into(btnSelPhoto);
                    }
                }
                break;
            case 4:
                if(resultCode == Activity.RESULT_OK){
                    // A missing intent is treated like no selection, which clears the location
                    // label.
                    selectedPoi = data==null?null:(PoiItem) data.getParcelableExtra("selectedPoi");
                    if(selectedPoi!=null){
                        locationText.setText(selectedPoi.getTitle());
                    }else{
                        locationText.setText(null);
                    }
                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isVerifyRequired() {
        return verifyCheck.isChecked();
    }

    @Override
    public ArrayList<String> getTags() {
        return tags;
    }

    @Override
    public Long getTypeId() {
        return typeId;
    }

    @Override
    public PoiItem getPoi() {
        return selectedPoi;
    }

    @Override
    public String getName() {
        // Returns the text exactly as typed, without trimming.
        return nameInput.getText().toString();
    }

    @Override
    public String getIntro() {
        return descInput.getText().toString();
    }

    @NonNull
    @Override
    public GroupEditPresenter createPresenter() {
        return new GroupEditPresenter(this);
    }

    @Override
    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public void disableSubmit(){
        // The state is recorded even without a menu, so onCreateOptionsMenu can apply it later;
        // enableSubmit follows the same pattern.
        submitEnabled = false;
        if (submitItem == null) {
            return;
        }
        submitItem.setEnabled(submitEnabled);
    }

    @Override
    public void enableSubmit() {
        submitEnabled = true;
        if (submitItem == null) {
            return;
        }
        submitItem.setEnabled(submitEnabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup; GroupEditFragment fills the fields after this call.
        nameInput.requestFocus();
    }


    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void close() {
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            tags= savedInstanceState.getStringArrayList("selTags");
            // Reverses onSaveInstanceState: a missing key or a stored -1 gives -1, and any value
            // of zero or less becomes null. Example: a saved id of 7 comes back as 7.
            typeId = savedInstanceState.getLong("selTypeId", -1);
            if(typeId <= 0){
                typeId = null;
            }
            photoPath = savedInstanceState.getString("selPhotoPath");
        }

        // Created on every onCreate, including after restore, since it is not part of the saved
        // state.
        photoPicker = new MediaSelectConfig();
        photoPicker.setMediaType(MediaFilterType.PHOTO);
        photoPicker.setMaxSelect(1);
        photoPicker.setMultiSelect(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ab_group_form, menu);
        submitItem = menu.findItem(R.id.action_group_form_submit);
        // Applies the submit state recorded before the menu existed.
        submitItem.setEnabled(submitEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views must be bound before the layout is returned, because the lifecycle methods that
        // follow use them directly.
        ButterKnife.bind(this, view);
        // Without this, onCreateOptionsMenu would not be called and the submit item would never
        // exist.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_group_form_submit) {
            // Returning true marks the submit press as handled, so the superclass does not see it.
            presenter.saveGroup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity closes only when login was opened from this form and there is still no user
        // after returning.
        if (!presenter.hasUser() && wasStopped) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selTags", tags);
        // A Bundle long cannot be null, so a missing type is written as -1, which onCreate turns
        // back into null.
        outState.putLong("selTypeId", typeId == null ? -1 : typeId);
        outState.putString("selPhotoPath", photoPath);
    }
}
