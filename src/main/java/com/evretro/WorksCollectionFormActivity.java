/*
 * Serves as the WorksMemberView of WorksCollectionEditPresenter. showMembers, getForm and the
 * progress and loading callbacks belong to that view, while submitForm and onActivityResult call
 * the presenter's submit and uploadItems. Three start methods fill the intent: one with an
 * existing collection to edit, one with a related course plus its cover and challenge text, and
 * one with a competition id. For a new work, the media picker returns items to onActivityResult,
 * which uploads and previews them. getForm then sends the old image urls and the new local paths
 * together as tags.
 */
package com.evretro;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.adapter.FormChildAdapter;
import com.evretro.adapter.WorksCollectionFormAdapter;
import com.evretro.db.model.tag.ActivityTagLink;
import com.evretro.entity.RelatedCourseType;
import com.evretro.entity.WorksForm;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionVideoJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.WorksCollectionEditPresenter;
import com.evretro.util.DateUtils2;
import com.evretro.util.FileUtils;
import com.evretro.view.WorksMemberView;
import com.almenix.album.MediaUtils;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form to submit a new works collection or edit one: the child it belongs to, title, summary and
 * creation time. A new work may be tied to a course (from an article or course page) or to a
 * competition.
 */
public class WorksCollectionFormActivity extends BaseActivity implements WorksMemberView {

    View worksCollectionFormChildrenCon;
    RecyclerView worksCollectionFormChildren;
    EditText worksCollectionFormTitle;
    EditText worksCollectionFormSummary;
    RecyclerView worksCollectionFormImages;
    TextView worksCollectionFormCreationTime;
    Button worksCollectionSubmitBtn;

    FormChildAdapter childAdapter;
    /**
     * Holds the collection being edited, or null for a new work. That choice decides the screen
     * title, the initial field values and whether getForm requires picked media.
     */
    WorksCollectionJson works;
    /**
     * setCreationTime keeps this field in step with the date label. It is null only when an edited
     * work has no time.
     */
    Date creationTime;
    /**
     * Kept so that setLoading(false) can dismiss the dialog that setLoading(true) built.
     */
    DialogFragment progressDialog;
    WorksCollectionFormAdapter imagesAdapter;
    /**
     * Built once in onCreate and reused each time getForm reopens the picker.
     */
    MediaSelectConfig mediaConfig;
    /** The media picked for a new work, uploaded as they are picked. */
    ArrayList<MediaItem> items = new ArrayList<>();

    public static void startWithWorks(Context context, WorksCollectionJson works) {
        Intent intent = new Intent(context, WorksCollectionFormActivity.class);
        intent.putExtra("worksCollection", works);
        context.startActivity(intent);
    }

    /**
     * The type is stored with toString and read back in getForm with valueOf, so its toString must
     * equal the constant name. The id is also read in getForm only when it is positive.
     */
    public static void startWithRelateCourse(Context context, Long relateCourseId, RelatedCourseType relatedCourseType, ImageJson cover, String challengeContent) {
        Intent intent = new Intent(context, WorksCollectionFormActivity.class);
        intent.putExtra("relateCourseId", relateCourseId);
        intent.putExtra("relateCourseType", relatedCourseType.toString());
        intent.putExtra("cover", cover);
        intent.putExtra("challengeContent", challengeContent);
        context.startActivity(intent);
    }

    /**
     * The competition id is a String and is copied unchanged into every form built by this screen.
     */
    public static void startWithCompetition(Context context, String competitionId) {
        Intent intent = new Intent(context, WorksCollectionFormActivity.class);
        intent.putExtra("competitionAttendInfoId", competitionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_collection_form);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        works = getIntent().getParcelableExtra("worksCollection");
        setTitleResource(works == null ? R.string.title_works_collection_form_add : R.string.title_works_collection_form_edit);

        // The adapter is created without members, and showMembers supplies them once the presenter
        // has them.
        childAdapter = new FormChildAdapter(null, getRequestManager());
        worksCollectionFormChildren.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        worksCollectionFormChildren.setAdapter(childAdapter);
        // Tapping a child selects it, and getForm reads that selection when building the form.
        RecyclerItemClicks.from(worksCollectionFormChildren).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                childAdapter.setSelectedIndex(position);
            }
        });

        imagesAdapter = new WorksCollectionFormAdapter(getRequestManager(), getResources().getDisplayMetrics().heightPixels);
        worksCollectionFormImages.setLayoutManager(new LinearLayoutManager(this));
        worksCollectionFormImages.setAdapter(imagesAdapter);
        // Photos, or one video: the first pick decides.
        mediaConfig = new MediaSelectConfig();
        mediaConfig.setMediaType(MediaFilterType.FIRST_SEL_DEPENDS);
        mediaConfig.setMultiSelect(false);
        mediaConfig.setMaxSelect(100);
        mediaConfig.setMinSelect(1);
        mediaConfig.setAllowPreview(true);
        if (works != null) {
            worksCollectionFormTitle.setText(works.title);
            worksCollectionFormSummary.setText(works.summary);
            setCreationTime(works.creationTime);
            // The image rows size themselves from the list's width, known after the first layout.
            worksCollectionFormImages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so that it runs only once. Otherwise every
                    // later layout would reset the images shown.
                    worksCollectionFormImages.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    imagesAdapter.setWorks(works);
                }
            });
        } else {
            // A challenge from a course page starts the summary.
            worksCollectionFormSummary.setText(getIntent().getStringExtra("challengeContent"));
            // A new work defaults to the current date, which the date picker can change.
            setCreationTime(new Date());
        }
    }

    /**
     * This is the only writer of creationTime, so the field and the label always agree. The label
     * shows a four-digit year, then a two-digit month and a two-digit day, separated by dots, or
     * stays empty for null.
     */
    private void setCreationTime(Date time) {
        creationTime = time;
        worksCollectionFormCreationTime.setText(time == null ? null : DateUtils2.getFormat("yyyy.MM.dd").format(time));
    }

    protected void submitForm() {
        ((WorksCollectionEditPresenter) model).submit();
    }

    /**
     * Opens the date picker on the current creationTime, or on today when no time is set.
     */
    protected void showTimePickerView() {
        final Calendar calendar = Calendar.getInstance();
        if (creationTime != null) {
            calendar.setTime(creationTime);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Calendar months are 0-based and DatePicker reports them the same way, so the
                // values go in unchanged. The time of day is kept from the previous date because
                // only year, month and day are set.
                calendar.set(year, month, dayOfMonth);
                setCreationTime(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Builds the form from the fields; null, with a message, when the title or the child is
     * missing, or when a new work has no media yet (the media picker then opens).
     */
    @Override
    public WorksForm getForm() {
        // After trimming, a title of only spaces counts as empty, and the check stops there before
        // the child is looked at.
        String title = worksCollectionFormTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showResId(this, R.string.error_msg_works_collection_form_no_title);
            return null;
        }
        FamilyMembersJson child = childAdapter.getSelectedMember();
        if (child == null) {
            ToastUtil.showResId(this, R.string.error_msg_works_collection_form_no_child);
            return null;
        }
        // Only a new work needs media, because an edited work keeps its existing images. Each
        // failed check returns null before any form is built.
        if (works == null && items.isEmpty()) {
            ToastUtil.showResId(this, R.string.error_msg_works_collection_form_no_media);
            // Request code 0 is the only one that onActivityResult accepts. A fresh image file
            // path is passed to the picker along with the shared config.
            MediaUtils.startMediaSelectFromActivity(this, mediaConfig, null, FileUtils.createImageFile(this).getAbsolutePath(), 0);
            return null;
        }
        WorksForm form = new WorksForm();
        form.collection = works;
        form.items = items;
        // The tags list holds the existing image urls first, followed by the newly picked local
        // paths in the order they were picked.
        form.tags = new ArrayList<>();
        if (works != null && works.images != null) {
            for (ImageJson image : works.images) {
                form.tags.add(image.url);
            }
        }
        // The presenter swaps each picked path for its uploaded key.
        for (MediaItem item : items) {
            form.tags.add(item.path);
        }
        form.setChildId(child.id);
        form.setTitle(title);
        form.setSummary(worksCollectionFormSummary.getText().toString());
        form.setCreationTime(creationTime);
        // -1 marks a missing course id. Only a positive id also reads the type, so a type without
        // an id is ignored.
        long relateCourseId = getIntent().getLongExtra("relateCourseId", -1L);
        if (relateCourseId > 0) {
            form.setRelateCourseId(relateCourseId);
            // The type extra has to be present whenever the id is, and startWithRelateCourse
            // always writes both.
            form.setRelateCourseType(RelatedCourseType.valueOf(getIntent().getStringExtra("relateCourseType")));
        }
        // This stays null unless the form was opened through startWithCompetition.
        form.setCompetitionAttendInfoId(getIntent().getStringExtra("competitionAttendInfoId"));
        return form;
    }

    /** The picker's answer: the picked media are uploaded and shown as the work's images or video. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<MediaItem> picked = MediaUtils.getSelectedMedias(resultCode, data);
        // If the request code is not 0 or the pick is null, the earlier items stay in place.
        if (requestCode != 0 || picked == null) return;
        // A new pick replaces the earlier items rather than adding to them.
        items = picked;
        ((WorksCollectionEditPresenter) model).uploadItems(items);
        // Builds a preview-only collection from local paths. All three url fields point at the
        // file so the adapter can display it.
        WorksCollectionJson shown = new WorksCollectionJson();
        shown.images = new ArrayList<>();
        for (MediaItem item : items) {
            ImageWithInfoJson image = new ImageWithInfoJson();
            image.url = image.imageUrl = image.smallUrl = item.path;
            shown.images.add(image);
        }
        // The first item decides whether the work is a video, matching the picker's
        // FIRST_SEL_DEPENDS mode. A video preview also carries its duration.
        if (!items.isEmpty() && !items.get(0).isImage) {
            shown.media = new WorksCollectionVideoJson();
            // The picker keeps a video's length in ms.
            shown.media.duration = items.get(0).duration;
        }
        imagesAdapter.setWorks(shown);
    }

    @Override
    public void finishWithCollection(WorksCollectionWithEntityJson collection) {
        setResult(RESULT_OK, new Intent().putExtra("worksCollection", collection));
        finish();
    }

    @Override
    public void showUploadProgress(String path, int percent) {
        // Any percent below 100 shows the uploading text; for example, 42 formats the string with
        // 42. A value of 100 restores the submit label.
        worksCollectionSubmitBtn.setText(percent < 100 ?
                getString(R.string.works_collection_form_uploading_format, percent) : getString(R.string.submit));
    }

    /**
     * A null list keeps the members already shown. The child of the edited work, or else the first
     * child, starts selected.
     */
    @Override
    public void showMembers(List<ActivityTagLink> tags, List<FamilyMembersJson> members) {
        if (members != null) {
            childAdapter.clearItems();
            childAdapter.addAll(members);
            // -1 means no selection, which applies when the list is empty.
            int selected = members.isEmpty() ? -1 : 0;
            // The loop condition also checks works and works.child, so for a new work the body
            // never runs and the first child stays selected. A later match overrides an earlier
            // one, so the last member with the edited child's id wins.
            for (int i = 0; works != null && works.child != null && i < members.size(); i++) {
                if (works.child.id.equals(members.get(i).id)) selected = i;
            }
            childAdapter.setSelectedIndex(selected);
        }
        // The children row is hidden whenever the adapter has no members, including when a null
        // list left it empty.
        ViewAlphaUtil.setVisibleForViews(childAdapter.getItemCount() > 0, worksCollectionFormChildrenCon);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Each true call builds a new dialog and overwrites the reference to the previous one,
            // so true and false calls must alternate.
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager)
                    .setMessageResource(R.string.progress_msg_default)
                    .setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        worksCollectionSubmitBtn.setEnabled(enabled);
    }

    @Override
    public boolean isEmpty() {
        // "Empty" here means no family members are loaded, not that the form's fields are blank.
        return childAdapter.getItemCount() == 0;
    }

    @Override
    public void clearMembers() {
        childAdapter.clearItems();
    }

    /**
     * A child added meanwhile joins the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyListEvent event) {
        // The new member is appended, and the row is shown even if it had been hidden for lack of
        // members.
        if (event.member != null) {
            childAdapter.addItemLast(event.member, true);
            ViewAlphaUtil.setVisibleForViews(true, worksCollectionFormChildrenCon);
        }
    }

    @Override
    public String getPageName() {
        return "page_works_collection_form";
    }

    @Override
    public BasePresenter createPresenter() {
        // submitForm and onActivityResult both cast model to this type.
        return new WorksCollectionEditPresenter(this);
    }
}
