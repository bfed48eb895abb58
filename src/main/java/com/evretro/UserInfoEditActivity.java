package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almenix.album.MediaUtils;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.lib.util.CollectionUtils;
import com.avast.android.dialogs.fragment.ListDialogFragment;
import com.avast.android.dialogs.listeners.ItemSelectListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.Education;
import com.evretro.entity.json.user.Gender;
import com.evretro.presenter.ProfilePresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.util.FileUtils;
import com.evretro.view.UserProfileView;

import java.util.ArrayList;

/**
 * Edits the signed-in user's avatar, nickname and gender; each change is saved at once. The family
 * members row opens the members list.
 */
public class UserInfoEditActivity extends BaseActivity<ProfilePresenter> implements UserProfileView, ItemSelectListener {

    ImageView avatar;
    View avatarLayout;
    EditText nickname;
    TextView idText;
    TextView gender;
    View genderLayout;
    View familyMembersLayout;

    ImageRecord user;
    String avatarPath;
    Gender selectedGender;

    @Override
    public ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        // The nickname is saved when its input is done.
        nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) model.saveProfile();
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_user_info_edit";
    }

    void selAvatar() {
        MediaSelectConfig config = new MediaSelectConfig();
        config.setMaxSelect(1);
        config.setMinSelect(1);
        config.setMultiSelect(false);
        config.setMediaType(MediaFilterType.PHOTO);
        MediaUtils.startMediaSelectFromActivity(this, config, null, FileUtils.createImageFile(this).getAbsolutePath(), 1);
    }

    void selGender() {
        ListDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle(R.string.user_info_edit_gender)
                .setItems(getResources().getTextArray(R.array.user_genders))
                .setRequestCode(2)
                .show();
    }

    void navigateFamilyMembers() {
        startActivity(new Intent(this, UserFamilyMembersActivity.class));
    }

    @Override
    public void onItemSelected(CharSequence item, int position, int requestCode) {
        // The genders array lists male first, in the order of Gender.
        if (requestCode == 2) {
            selectedGender = Gender.values()[position];
            gender.setText(item);
            model.saveProfile();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            ArrayList<MediaItem> medias = MediaUtils.getSelectedMedias(resultCode, data);
            MediaItem picked = CollectionUtils.getOrNull(medias, 0);
            if (picked != null) {
                avatarPath = picked.path;
                getRequestManager().load(avatarPath).asBitmap().into(avatar);
                model.saveProfile();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The stored description, sent back unchanged. */
    @Override
    public String getDescription() {
        return user == null ? null : user.getDescription();
    }

    /** The profession is not edited here. */
    @Override
    public Long getProfessionId() {
        return null;
    }

    @Override
    public void clearPickedAvatar() {
        avatarPath = null;
    }

    /** A failed avatar upload shows the stored avatar again. */
    @Override
    public void revertAvatar() {
        avatarPath = null;
        if (user != null) showField(user, null);
    }

    @Override
    public void showField(ImageRecord record, String mobile) {
        if (record == null) return;
        user = record;
        ImageJson avatarJson = record.getImageJson();
        DisplayHelper.loadAvatar(avatarJson == null ? null : avatarJson.thumb, avatar, getRequestManager());
        nickname.setText(record.getNickName());
        idText.setText(String.valueOf(record.getUid()));
        gender.setText(record.getGender() == null ? null
                : getResources().getTextArray(R.array.user_genders)[Gender.valueOf(record.getGender()).ordinal()]);
    }

    @Override
    public void setLoading(boolean loading) {
        avatarLayout.setEnabled(!loading);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public String getNickname() {
        return nickname.getText().toString();
    }

    /** The stored location, sent back unchanged. */
    @Override
    public String getLocation() {
        return user == null ? null : user.getLocation();
    }

    @Override
    public Gender getGender() {
        return selectedGender;
    }

    /** The education is not edited here. */
    @Override
    public Education getEducation() {
        return null;
    }
}
