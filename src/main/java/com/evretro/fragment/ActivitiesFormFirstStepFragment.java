/*
 * Builds and checks the first step of an activity form: title, start time, deadline, type, age
 * range, address, intro, an optional group and an ordered strip of images. Values picked through
 * dialogs and pickers live in fields and are carried across recreation by the saved-state bundle,
 * while the three text fields are read straight from their views. Images enter as local paths from
 * the media picker (request 0) or as remote URLs from an existing activity; both sit in the image
 * adapter, with local ones also in selectedPhotos and remote ones in remoteUrls, and each removal
 * path updates both places. The type list is loaded lazily through the presenter, and validateForm
 * checks the fields in a fixed order, reopening the first one that fails, while fillForm copies
 * the state into an ActivityForm.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.bigkoo.pickerview.OptionsPickerView;
import com.evretro.fragment.dialog.SublimePickerFragment;
import com.evretro.ActivitiesFormImagesPreviewActivity;
import com.evretro.GroupSelectActivity;
import com.evretro.R;
import com.evretro.adapter.ImageAdapter;
import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.fragment.dialog.SelectionDialogFragment;
import com.evretro.presenter.ActivityTypePresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.DateUtils2;
import com.evretro.util.FileUtils;
import com.evretro.util.SystemUtils;
import com.evretro.util.TextFormatUtils;
import com.evretro.view.ActivityTypeView;
import com.almenix.album.MediaUtils;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own callback for the type selection dialog, the presenter's type view and the date
 * picker, so results arrive here through the request codes it hands out.
 */
public class ActivitiesFormFirstStepFragment extends ActivitiesFormFragment implements com.avast.android.dialogs.listeners.ItemSelectListener, ActivityTypeView, SublimePickerFragment.PickerCallback {

    @BindView(R.id.activities_form_type_layout)
    LinearLayout activitiesFormTypeLayout;
    @BindView(R.id.activities_form_group_layout)
    LinearLayout activitiesFormGroupLayout;
    @BindView(R.id.activities_form_deadline)
    TextView activitiesFormDeadline;
    @BindView(R.id.activities_form_name)
    EditText activitiesFormName;
    @BindView(R.id.activities_form_group)
    TextView activitiesFormGroup;
    @BindView(R.id.activities_form_type)
    TextView activitiesFormType;
    @BindView(R.id.activities_form_images)
    RecyclerView activitiesFormImages;
    @BindView(R.id.activities_form_address_layout)
    LinearLayout activitiesFormAddressLayout;
    @BindView(R.id.activities_form_start_time)
    TextView activitiesFormStartTime;
    @BindView(R.id.activities_form_intro)
    EditText activitiesFormIntro;
    @BindView(R.id.activities_form_address)
    EditText activitiesFormAddress;
    @BindView(R.id.activities_form_age_layout)
    LinearLayout activitiesFormAgeLayout;
    @BindView(R.id.activities_form_age)
    TextView activitiesFormAge;

    View footerView;

    String deadline;
    String startTime;
    /**
     * Zero means no lower age bound; the age picker's listener writes 0 when its first column is
     * on the unlimited entry.
     */
    int selectedMinAge = 0;
    /**
     * Minus one means no upper age bound; fillForm turns it into a null maximum.
     */
    int selectedMaxAge = -1;
    long selectedTypeId;
    /**
     * Minus one means no group chosen; fillForm only sends a group when this is above zero.
     */
    long selectedGroupId = -1;

    /**
     * One pattern is used both to show picked times and to parse them back in validateForm, so the
     * stored strings must keep this exact shape.
     */
    final SimpleDateFormat dateFormat = DateUtils2.getFormat("yyyy-MM-dd HH:mm");


    OptionsPickerView<String> agePicker;
    /**
     * Labels of the first age column: the unlimited text at index 0, then "1" to "15".
     */
    ArrayList<String> minAgeItems;
    /**
     * Second-column labels per first-column index; index 0 is minAgeItems itself, and index i
     * holds the unlimited text followed by i to 15.
     */
    ArrayList<ArrayList<String>> maxAgeItems;

    List<ActivitiesType> typeItems;


    ImageAdapter imageAdapter;
    /**
     * Local images chosen in the media picker; each path also appears in the image adapter.
     */
    ArrayList<MediaItem> selectedPhotos;
    /**
     * Remote image URLs from the loaded activity; null until showActivity finds images or state is
     * restored.
     */
    ArrayList<String> remoteUrls;

    MediaSelectConfig imagePicker;
    HeaderAdapter footerAdapter;

    android.support.v4.app.DialogFragment typeDialog;
    /**
     * Set only by showProgress, so a non-null value tells showTypes that a progress dialog was
     * shown while types were loading.
     */
    android.support.v4.app.DialogFragment pendingDialog;

    /**
     * Text fields are read from the views, while times, ages, type and group come from the fields
     * set by the pickers.
     */
    public void fillForm(ActivityForm activityForm) {
        activityForm.setTitle(getTitle());
        activityForm.setAddr(getAddress());
        activityForm.setIntro(getIntro());

        activityForm.setDeadline(getDeadline());
        activityForm.setMinChildAge(selectedMinAge);
        // A maximum of -1 (unlimited) is sent as a null Integer rather than -1.
        if (selectedMaxAge > -1) {
            activityForm.setMaxChildAge(selectedMaxAge);
        } else {
            activityForm.setMaxChildAge((Integer) null);
        }
        activityForm.setTypeId(getSelectedTypeId());
        activityForm.setStartTime(getStartTime());

        // Local files are built from selectedPhotos paths; remote images are not included here and
        // reach the form only through tags.
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            List<File> selPhotoFiles = new ArrayList<>(selectedPhotos.size());
            for (MediaItem attachPhoto : selectedPhotos) {
                selPhotoFiles.add(new File(attachPhoto.path));
            }
            if (selPhotoFiles.size() > 0) {
                File[] selPhotoFileArray = new File[selPhotoFiles.size()];
                selPhotoFiles.toArray(selPhotoFileArray);
                activityForm.images = selPhotoFileArray;
            } else activityForm.images = null;
        } else {
            activityForm.images = null;
        }

        if (imageAdapter != null) {
            // The adapter's list holds both remote URLs and local paths in display order, so the
            // first entry is the image moved to the front.
            activityForm.tags = imageAdapter.getItems();
        } else activityForm.tags = null;

        if (selectedGroupId > 0) {
            activityForm.setGroupsId(selectedGroupId);
        }
    }

    public ActivityTypePresenter createTypePresenter() {
        return new ActivityTypePresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return createTypePresenter();
    }

    /**
     * Fills the form from an existing activity; the image loop appends to the adapter without
     * clearing it first.
     */
    @Override
    public void showActivity(ActivitiesJson activity) {
        activitiesFormAddress.setText(activity.addr);

        // A missing bound becomes -1 here, including a missing minimum.
        selectedMaxAge = toIntOrDefault(activity.maxChildAge);
        selectedMinAge = toIntOrDefault(activity.minChildAge);
        activitiesFormAge.setText(TextFormatUtils.formatAgeRange(getActivity(), selectedMinAge, selectedMaxAge));
        deadline = formatDate(activity.deadline);
        activitiesFormDeadline.setText(deadline);
        activitiesFormIntro.setText(activity.intro);
        startTime = formatDate(activity.startTime);
        activitiesFormStartTime.setText(startTime);
        activitiesFormName.setText(activity.title);
        if (activity.type != null) {
            selectedTypeId = activity.type.id;
            activitiesFormType.setText(activity.type.typeName);
        }

        if (activity.images != null && activity.images.size() > 0) {
            remoteUrls = new ArrayList<>();
            for (ImageJson image : activity.images) {
                imageAdapter.append(image.url);
                remoteUrls.add(image.url);
            }
        }
        // When the activity already has a group it is recorded and the group row is hidden.
        if (activity.groups != null) {
            selectedGroupId = activity.groups.id;
            activitiesFormGroupLayout.setVisibility(View.GONE);
            activitiesFormGroup.setText(activity.groups.name);
        }
    }

    @Override
    public void showTypes(List<ActivitiesType> types) {
        typeItems = types;
        // The pending dialog is dismissed first, and is still needed by the check below to know
        // whether a type selection was waiting on this load.
        dismissDialog(pendingDialog);
        if (typeItems != null && typeItems.size() > 0 && pendingDialog != null) {
            selType();
        }
        pendingDialog = null;
    }

    @Override
    public void showMessage(CharSequence charSequence) {
        ToastUtil.showText(getActivity(), charSequence);
    }

    @Override
    public void showProgress(CharSequence message) {
        // Keeps the dialog so hideProgress and showTypes can dismiss it.
        pendingDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager()).setMessage(message));
    }

    @Override
    public void hideProgress() {
        // The reference is kept, so a later showTypes still sees that a progress dialog was
        // pending.
        dismissDialog(pendingDialog);
    }

    public String getTitle() {
        // Returns null when the views are not bound, for example before onCreateView or after the
        // view is gone.
        return activitiesFormName == null ? null : activitiesFormName.getText().toString();
    }

    public String getDeadline() {
        return deadline;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getSelectedTypeId() {
        return selectedTypeId;
    }

    public String getAddress() {
        return activitiesFormAddress == null ? null : activitiesFormAddress.getText().toString();
    }

    public String getIntro() {
        return activitiesFormIntro == null ? null : activitiesFormIntro.getText().toString();
    }

    /**
     * Null dates stay null, so the matching field shows as empty and validateForm treats it as
     * missing.
     */
    private String formatDate(Date date) {
        return date == null ? null : dateFormat.format(date);
    }


    /**
     * Maps a missing age bound to -1.
     */
    private int toIntOrDefault(Integer i) {
        return i == null ? -1 : i;
    }

    /**
     * Removes the local photo whose path equals the given string; a string with no match leaves
     * selectedPhotos unchanged.
     */
    private void removeLocalImage(String url) {
        int idx = indexOfPhoto(url);
        if (idx != -1) {
            selectedPhotos.remove(idx);
        }
    }

    private int indexOfPhoto(String url) {
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (int idx = 0; idx < selectedPhotos.size(); idx++) {
                MediaItem photo = selectedPhotos.get(idx);
                if (url.equals(photo.path)) return idx;
            }
        }
        return -1;
    }

    /**
     * Returns null when the text does not match the "yyyy-MM-dd HH:mm" pattern; callers reject
     * empty strings before calling this.
     */
    private Calendar parseDate(String date) {
        try {
            Calendar re = Calendar.getInstance();
            re.setTime(dateFormat.parse(date));
            return re;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The option lists are built once, on the first call; later calls only move the preselection
     * to the stored ages.
     */
    private void initAgePicker() {
        if (agePicker == null) {
            agePicker = new OptionsPickerView<>(getActivity());
            minAgeItems = new ArrayList<>();
            maxAgeItems = new ArrayList<>();
            String unlimited = getString(R.string.unlimited);
            minAgeItems.add(unlimited);
            for (int i = 1; i < 16; i++) {
                String minAge = String.valueOf(i);
                minAgeItems.add(minAge);
                ArrayList<String> minAgeSubItems = new ArrayList<>();
                minAgeSubItems.add(unlimited);
                for (int j = i; j < 16; j++) {
                    minAgeSubItems.add(String.valueOf(j));
                }
                maxAgeItems.add(minAgeSubItems);
            }
            // Putting minAgeItems at index 0 lets an unlimited minimum offer every maximum from
            // unlimited to 15.
            maxAgeItems.add(0, minAgeItems);
            agePicker.setPicker(minAgeItems, maxAgeItems, true);
            agePicker.setOnoptionsSelectListener(agePickerListener);
            agePicker.setCyclic(false, false, false);
        }
        // Lookup is by label text: min 3 and max 5 give idx 3, and maxAgeItems.get(3) is
        // [unlimited, "3", "4", "5", ...], so midx is 3.
        int idx = minAgeItems.indexOf(String.valueOf(this.selectedMinAge));
        if (idx != -1) {
            int midx = maxAgeItems.get(idx).indexOf(String.valueOf(this.selectedMaxAge));
            if (midx != -1) {
                agePicker.setSelectOptions(idx, midx);
            } else {
                agePicker.setSelectOptions(idx);
            }
        }
    }

    /**
     * Gives the position of the current type in typeItems for the dialog's preselection, or -1
     * when types are not loaded, no type is chosen or its id is not in the list.
     */
    private int findSelectedTypeIndex() {
        if (typeItems != null && typeItems.size() > 0 && selectedTypeId > 0) {
            for (int idx = 0; idx < typeItems.size(); idx++) {
                if (typeItems.get(idx).getTypeId() == selectedTypeId) return idx;
            }
        }
        return -1;
    }

    public void attachImageTouchHelper() {
        activitiesFormImages.setItemAnimator(null);
        // Enables dragging to reorder and swiping to remove images through imageTouchCallback.
        new ItemTouchHelper(imageTouchCallback).attachToRecyclerView(activitiesFormImages);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, which shows a message and
     * reopens that field's picker or focuses its input.
     */
    public boolean validateForm() {
        if (imageAdapter == null || imageAdapter.getItemCount() == 0) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_images_empty);
            // With no images the media picker opens on request code 0, preselecting the current
            // local photos and giving a fresh file path for a camera shot.
            imagePicker.setMediaList(selectedPhotos);
            MediaUtils.startMediaSelectFromFragment(
                    this,
                    imagePicker,
                    null,
                    FileUtils.createImageFile(getActivity()).getAbsolutePath(),
                    0
            );
            return false;
        }

        if (TextUtils.isEmpty(getTitle())) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_title_empty);
            activitiesFormName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_start_time_empty);
            selStartTime();
            return false;
        }
        // Start time is only checked for being present and parseable; only the deadline is
        // compared with the current time.
        Calendar startTime = parseDate(this.startTime);
        if (startTime == null) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_start_time_empty);
            selStartTime();
            return false;
        }

        Calendar now = Calendar.getInstance();
        if (TextUtils.isEmpty(deadline)) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_deadline_empty);
            selDeadLine();
            return false;

        }

        Calendar deadline = parseDate(this.deadline);
        if (deadline == null) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_deadline_empty);
            selDeadLine();
            return false;
        }
        // A deadline earlier than the moment of validation is rejected.
        if (now.getTimeInMillis() > deadline.getTimeInMillis()) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_deadline_too_early);
            selDeadLine();
            return false;
        }


        // Type ids above zero count as chosen; the field starts at 0.
        if (selectedTypeId <= 0) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_type_empty);
            selType();
            return false;
        }

        if (TextUtils.isEmpty(getAddress())) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_address_empty);
            activitiesFormAddress.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(getIntro())) {
            ToastUtil.showResId(getActivity(), R.string.error_msg_activities_form_intro_empty);
            activitiesFormIntro.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Media picker result: the returned list replaces selectedPhotos, and an empty or
            // missing result leaves everything as it was.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<MediaItem> selPhotos = MediaUtils.getSelectedMedias(resultCode, data);
                    if (selPhotos != null && selPhotos.size() > 0) {
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            for (int idx = 0; idx < selectedPhotos.size(); idx++) {
                                MediaItem p = selectedPhotos.get(idx);
                                // Photos that were selected before but are not in the new result
                                // are taken out of the adapter; the check relies on MediaItem
                                // equality.
                                if (selPhotos.indexOf(p) == -1) {
                                    imageAdapter.removeItem(p.path);
                                }
                            }
                        }
                        for (int jdx = 0; jdx < selPhotos.size(); jdx++) {
                            MediaItem p = selPhotos.get(jdx);
                            imageAdapter.addItemLast(p.path, true);
                        }
                        selectedPhotos = selPhotos;
                    }
                }
                break;
            // Preview result: the preview screen returns the images the user deleted and the one
            // chosen as main.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> delUrls = data.getStringArrayListExtra("delUrls");
                    if (delUrls != null && delUrls.size() > 0) {
                        for (String delUrl : delUrls) {
                            // Only URLs the adapter really removed are taken out of remoteUrls or
                            // selectedPhotos, chosen by whether the string is a network URL.
                            if (imageAdapter.removeItem(delUrl)) {
                                if (URLUtil.isNetworkUrl(delUrl)) {
                                    remoteUrls.remove(delUrl);
                                } else {
                                    removeLocalImage(delUrl);
                                }
                            }
                        }
                    }

                    if (imageAdapter.getItemCount() > 0) {
                        String mainUrl = data.getStringExtra("mainUrl");
                        // Moves the chosen main image to position 0 and rebinds the whole list.
                        if (!imageAdapter.getItem(0).equals(mainUrl)) {
                            int imd = imageAdapter.getItems().indexOf(mainUrl);
                            imageAdapter.moveItem(imd, 0);
                            imageAdapter.notifyItemRangeChanged(0, imageAdapter.getItemCount());
                        }
                    }
                }
                break;
            // Group selection result from the screen opened by selectGroups.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    PhotoRecord selectedGroup = data.getParcelableExtra("group");
                    if (selectedGroup != null) {
                        selectedGroupId = selectedGroup.getGroupId();
                        activitiesFormGroup.setText(selectedGroup.getName());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in onSaveInstanceState, and the defaults match the fields'
        // initial values.
        if (savedInstanceState != null) {
            selectedMinAge = savedInstanceState.getInt("selectedMinAge", 0);
            selectedMaxAge = savedInstanceState.getInt("selectedMaxAge", -1);
            deadline = savedInstanceState.getString("deadline");
            startTime = savedInstanceState.getString("startTime");
            selectedTypeId = savedInstanceState.getLong("selectTypeId", 0);
            selectedPhotos = savedInstanceState.getParcelableArrayList("selPhotoFiles");
            remoteUrls = savedInstanceState.getStringArrayList("remoteUrls");
            selectedGroupId = savedInstanceState.getLong("selectGroupsId", -1);
        }

        imagePicker = new MediaSelectConfig();
        // The picker allows up to 9 photos.
        imagePicker.setMaxSelect(9);
        imagePicker.setMultiSelect(false);
        imagePicker.setMediaType(MediaFilterType.PHOTO);

        // Created here rather than in onCreateView, so the image list outlives a destroyed view in
        // the same fragment instance.
        imageAdapter = new ImageAdapter(null, getRequestManager());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ab_activities_form_step1, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View re = inflater.inflate(R.layout.fragment_activities_form_step1, container, false);
        ButterKnife.bind(this, re);
        // Images scroll horizontally, with the footer view after them as the tile that opens the
        // media picker.
        activitiesFormImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerItemClicks.attach(activitiesFormImages).setOnItemClickListener(imageClickListener);

        footerView = inflater.inflate(R.layout.view_activities_form_images_footer, activitiesFormImages, false);

        // Wraps the image adapter so the footer is added after the images without being one of
        // imageAdapter's items.
        footerAdapter = new HeaderAdapter(imageAdapter, null, null);
        footerAdapter.setFooterViews(new View[]{footerView});
        activitiesFormImages.setAdapter(footerAdapter);

        attachImageTouchHelper();
        setHasOptionsMenu(true);
        return re;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // footerView is the reference the touch callback and click listener compare against to
        // tell the footer from images.
        footerView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are handled by the host activity.
        return getActivity().onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(CharSequence value, int which, int requestCode) {
        switch (requestCode) {
            case 4:
                activitiesFormType.setText(value);
                selectedTypeId = typeItems.get(which).getTypeId();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedMinAge", selectedMinAge);
        outState.putInt("selectedMaxAge", selectedMaxAge);
        outState.putString("deadline", deadline);
        outState.putString("startTime", startTime);
        outState.putLong("selectTypeId", selectedTypeId);
        outState.putParcelableArrayList("selPhotoFiles", selectedPhotos);
        outState.putStringArrayList("remoteUrls", remoteUrls);
        outState.putLong("selectGroupsId", selectedGroupId);
    }

    final OptionsPickerView.OnOptionsSelectListener agePickerListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            int minAge =
                    options1 != 0 ?
                            Integer.parseInt(minAgeItems.get(options1)) :
                            0;
            int maxAge = option2 != 0 ?
                    Integer.parseInt(maxAgeItems.get(options1).get(option2)) :
                    -1;

            selectedMinAge = minAge;
            selectedMaxAge = maxAge;
            activitiesFormAge.setText(TextFormatUtils.formatAgeRange(getActivity(), minAge, maxAge));
        }
    };

    @OnClick(R.id.activities_form_age)
    public void selAges(View v) {
        initAgePicker();
        SystemUtils.hideKeyboard(getActivity(), v);
        agePicker.show();
    }

    /**
     * Also called by validateForm when the deadline is missing, unparseable or already passed.
     */
    @OnClick(R.id.activities_form_deadline)
    protected void selDeadLine() {
        pickDate(R.id.activities_form_deadline);
    }

    @OnClick(R.id.activities_form_start_time)
    protected void selStartTime() {
        pickDate(R.id.activities_form_start_time);
    }

    /** Opens the date picker; onDateTimeSet gets the field's id as the request code. */
    private void pickDate(int field) {
        SublimePickerFragment.builder(getActivity(), getFragmentManager()).setOptions(new SublimeOptions())
                .setTargetFragment(this, field).show();
    }

    @Override
    public void onDateTimeSet(int requestCode, int year, int month, int day, int hour, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
        Calendar picked = Calendar.getInstance();
        // Seconds are set to zero, and month is passed as the picker supplies it to Calendar.set,
        // which counts months from 0.
        picked.set(year, month, day, hour, minute, 0);
        String text = dateFormat.format(picked.getTime());
        if (requestCode == R.id.activities_form_deadline) {
            deadline = text;
            activitiesFormDeadline.setText(text);
        } else if (requestCode == R.id.activities_form_start_time) {
            startTime = text;
            activitiesFormStartTime.setText(text);
        }
    }

    /**
     * Cancelling keeps the field's previous value.
     */
    @Override
    public void onPickerCancelled(int requestCode) {
    }

    @OnClick(R.id.activities_form_type)
    protected void selType() {
        if (typeItems == null) ((ActivityTypePresenter) presenter).loadTypes();
        else {
            typeDialog = buildDialog(SelectionDialogFragment.newBuilder(getActivity(), getFragmentManager())
                    .setItems(typeItems)
                    .setConfirmButtonText(R.string.confirm)
                    .setCancelButtonText(R.string.cancel)
                    .setSelectedItem(findSelectedTypeIndex())
                    .setTitle(R.string.dialog_title_type_sel)
                    .setCancelable(true)
                    .setTargetFragment(this, 4));
        }
    }


    @OnClick(R.id.activities_form_group)
    protected void selectGroups() {
        Intent selectGroupIntent = new Intent(getActivity(), GroupSelectActivity.class);
        // Request code 5 brings the chosen group back to onActivityResult.
        selectGroupIntent.putExtra("mode", 1);
        startActivityForResult(selectGroupIntent, 5);
    }

    final ItemTouchHelper.SimpleCallback imageTouchCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN) {
        @Override
        public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The footer can be neither dragged nor swiped.
            if (viewHolder.itemView == footerView) return 0;
            else return super.getDragDirs(recyclerView, viewHolder);
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.itemView == footerView) return 0;
            else return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewholder) {
            // Images cannot be dropped onto the footer.
            if (targetViewholder.itemView == footerView) return false;
            else {
                int srcImageIdx = activitiesFormImages.getChildAdapterPosition(srcViewHolder.itemView);
                int targetImageIdx = activitiesFormImages.getChildAdapterPosition(targetViewholder.itemView);
                // Adapter positions from the list are passed straight to imageAdapter as indices.
                imageAdapter.moveItem(srcImageIdx, targetImageIdx);
                //重置一下adpater
                imageAdapter.notifyItemRangeChanged(0, imageAdapter.getItemCount());
                return true;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int targetPostion = activitiesFormImages.getChildAdapterPosition(viewHolder.itemView);
            // removeAt returns the removed URL, or null when nothing was removed, in which case
            // the lists are left alone.
            String targetUrl = imageAdapter.removeAt(targetPostion);
            if (targetUrl != null) {
                // Refreshes the first item, since a removal can leave a different image in front.
                imageAdapter.notifyItemChanged(0);
                if (URLUtil.isNetworkUrl(targetUrl)) {
                    remoteUrls.remove(targetUrl);
                } else {
                    removeLocalImage(targetUrl);
                }
            }
        }
    };

    final OnItemClickListener imageClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {

            // Tapping an image opens the preview on request code 1 with all adapter entries, while
            // tapping the footer opens the media picker on request code 0.
            if (view != footerView) {

                Intent it = new Intent(getActivity(), ActivitiesFormImagesPreviewActivity.class);
                it.putExtra("currentPosition", position);

                it.putExtra("urls", imageAdapter.getItems());

                startActivityForResult(it, 1);

            } else {
                imagePicker.setMediaList(selectedPhotos);
                MediaUtils.startMediaSelectFromFragment(
                        ActivitiesFormFirstStepFragment.this,
                        imagePicker,
                        null,
                        FileUtils.createImageFile(getActivity()).getAbsolutePath(),
                        0);
            }
        }
    };
}
