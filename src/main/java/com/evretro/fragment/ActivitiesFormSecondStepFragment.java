/*
 * Second page of the activity create/edit form. It holds the attendance-audit, charge-fee and
 * recommendable checkboxes, the contact phone, the tag list and an audience limit made of a type
 * and a count. showActivity loads existing values into the views, so it must run after they are
 * bound, and fillActivityForm copies the on-screen state back into an ActivityForm. Tags and the
 * limit are edited in separate screens started for a result. The limit type, count and tags
 * survive recreation through the saved-instance bundle: onCreate restores them and onCreateView
 * applies them to the views.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evretro.ActivitiesFormUserLimitActivity;
import com.evretro.R;
import com.evretro.TagsSelectActivity;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.ActivitiesBasePresenter;
import com.evretro.util.StringUtils;
import com.evretro.view.ActivityItemView;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.ToastUtil;

import java.util.ArrayList;

public class ActivitiesFormSecondStepFragment extends ActivitiesFormFragment {

    @BindView(R.id.activities_form_attend_audit)
    CheckBox activitiesFormAttendAudit;
    @BindView(R.id.activities_form_charge_fee)
    CheckBox activitiesFormChargeFee;
    @BindView(R.id.activities_form_user_limit)
    TextView activitiesFormUserLimit;
    @BindView(R.id.activities_form_user_limit_layout)
    LinearLayout activitiesFormUserLimitLayout;
    @BindView(R.id.activities_form_recommendable)
    CheckBox activitiesFormRecommendable;
    @BindView(R.id.activities_form_tags)
    TagsTextView activitiesFormTags;
    @BindView(R.id.activities_form_tags_layout)
    LinearLayout activitiesFormTagsLayout;
    @BindView(R.id.activities_form_creator_contact_phone)
    EditText activitiesFormCreatorContactPhone;
    @BindView(R.id.activities_form_creator_contact_phone_layout)
    LinearLayout activitiesFormCreatorContactPhoneLayout;

    /**
     * Audience type and headcount of the limit. A count of -1, or any count of zero or below, is
     * shown as no limit whatever the type.
     */
    ActivitiesAudience userLimitType;
    int userLimitNum = -1;
    /**
     * Tags last chosen in the tag screen. They stay null until that screen returns a result or a
     * saved state supplies them.
     */
    ArrayList<String> selectedTags;

    public ActivitiesFormSecondStepFragment() {
        // Required empty public constructor
    }

    /**
     * Treats null as false, so a JSON flag that is absent leaves its checkbox unchecked.
     */
    private boolean isTrueValue(Boolean value) {
        return value != null && value;
    }

    /**
     * Shows the none text when the count is not positive or no type is set. Otherwise the count
     * goes into the type's format string: FAMILY with 20 uses the family format with 20. Any other
     * type leaves the text as it was.
     */
    private void updateUserLimitText() {
        if (userLimitNum <= 0 || userLimitType == null) {
            activitiesFormUserLimit.setText(getString(R.string.activities_form_user_limit_type_none_format));
            return;
        }
        switch (userLimitType) {
            case CHILD: {
                activitiesFormUserLimit.setText(getString(R.string.activities_form_user_limit_type_child_format, userLimitNum));
                break;
            }
            case FAMILY: {
                activitiesFormUserLimit.setText(getString(R.string.activities_form_user_limit_type_family_format, userLimitNum));
                break;
            }
            case PEOPLE: {
                activitiesFormUserLimit.setText(getString(R.string.activities_form_user_limit_type_people_format, userLimitNum));
                break;
            }
            default:
                return;
        }
    }

    public ActivitiesBasePresenter<ActivityItemView> createPresenter()
    {
        return new ActivitiesBasePresenter<>(this);
    }

    /**
     * The type is copied even when null, but the count only when positive, so having no limit
     * leaves whatever count the form already held. The recommendable box maps inversely to
     * privacy: checked gives 0 and unchecked gives 1.
     */
    public void fillActivityForm(ActivityForm activityForm)
    {
        activityForm.setUserLimitType(userLimitType);
        if(userLimitNum > 0) {
            activityForm.setUserLimit(userLimitNum);
        }
        activityForm.setNeedCharge(activitiesFormChargeFee.isChecked());
        activityForm.setAttendAudited(activitiesFormAttendAudit.isChecked());
        activityForm.setPrivacy(activitiesFormRecommendable.isChecked() ? 0: 1);
        activityForm.setContactNumber(activitiesFormCreatorContactPhone.getText().toString());
    }

    @Override
    public void showActivity(ActivitiesJson activitiesJson)
    {
        // Mirrors fillActivityForm. A null limit becomes the -1 sentinel, and only a privacy of
        // exactly 0 checks the recommendable box, so null or 1 leaves it unchecked.
        userLimitType = activitiesJson.userLimitType;
        userLimitNum = activitiesJson.userLimit == null ? -1 : activitiesJson.userLimit;
        updateUserLimitText();
        activitiesFormChargeFee.setChecked(isTrueValue(activitiesJson.needCharge));
        activitiesFormAttendAudit.setChecked(isTrueValue(activitiesJson.attendAudited));
        activitiesFormRecommendable.setChecked(activitiesJson.privacy != null && activitiesJson.privacy == 0);
        // The phone row is only ever shown here, never hidden, so in the unchecked case its
        // visibility stays as the layout or the checked-change handler left it.
        if(activitiesFormRecommendable.isChecked()) {
            activitiesFormCreatorContactPhoneLayout.setVisibility(View.VISIBLE);
        }
        activitiesFormCreatorContactPhone.setText(activitiesJson.contactNumber == null ? null : activitiesJson.contactNumber.toString());
    }

    /**
     * A phone number is required only when the activity is recommendable. On failure the field
     * takes focus, a toast explains why, and false tells the caller to stop.
     */
    public boolean validatePhone() {
        if (activitiesFormRecommendable.isChecked()) {
            if (StringUtils.isPhoneNumber(activitiesFormCreatorContactPhone.getText())) {
                return true;
            }
            activitiesFormCreatorContactPhone.requestFocus();
            ToastUtil.showResId(getActivity(), R.string.error_msg_not_phone_number);
            return false;
        }

        return true;
    }

    @OnCheckedChanged(R.id.activities_form_recommendable)
    protected void showOrHideContactPhone(CompoundButton button, boolean isChecked) {
        activitiesFormCreatorContactPhoneLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.activities_form_tags_layout)
    protected void changeTags() {
        Intent intent = new Intent(getActivity(), TagsSelectActivity.class);
        intent.putExtra("selTags", selectedTags);
        startActivityForResult(intent ,0);
    }

    @OnClick(R.id.activities_form_user_limit_layout)
    protected void changeUserLimit() {
        Intent intent = new Intent(getActivity(), ActivitiesFormUserLimitActivity.class);
        intent.putExtra("userLimitNum", userLimitNum);
        intent.putExtra("activities",activities);
        startActivityForResult(intent ,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                if (resultCode == Activity.RESULT_OK) {
                    selectedTags = data.getStringArrayListExtra("selTags");
                    activitiesFormTags.setTags(selectedTags);
                }
                break;
            }
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // A returned count of zero or below clears the type, so the text falls back to
                    // none. A positive count with an empty type string keeps the previous type:
                    // count 30 with FAMILY already set shows the family format with 30.
                    userLimitNum = data.getIntExtra("userLimitNum", -1);
                    if (userLimitNum > 0) {
                        String typeString = data.getStringExtra("userLimitType");
                        if (!TextUtils.isEmpty(typeString)) {
                            userLimitType = ActivitiesAudience.valueOf(typeString);
                        }
                    } else {
                        userLimitType = null;
                    }
                    updateUserLimitText();
                }
                break;
            }
            default:
                // Request codes other than 0 and 1 go to the parent class.
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote. The type is stored by enum name, so a name that
        // fails to parse is ignored and the type stays null, and a missing count falls back to -1.
        if(savedInstanceState != null) {
            String userLimitTypeString = savedInstanceState.getString("userLimitType");
            if(!TextUtils.isEmpty(userLimitTypeString)) {
                try {userLimitType = ActivitiesAudience.valueOf(userLimitTypeString);} catch (Exception ignored) {}
            }
            userLimitNum = savedInstanceState.getInt("userLimitNum", -1);
            selectedTags = savedInstanceState.getStringArrayList("selTags");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ab_activities_form_step2, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activities_form_step2, container, false);
        ButterKnife.bind(this,view);
        setHasOptionsMenu(true);
        // This runs only after binding, because until then the tags and limit restored in onCreate
        // have no views to go to.
        activitiesFormTags.setTags(selectedTags);
        updateUserLimitText();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu selections are handed to the host activity, which decides whether they were
        // consumed.
        return getActivity().onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The type is written only when it is set, which is why onCreate treats a missing or empty
        // string as no type.
        if(userLimitType != null) {
            outState.putString("userLimitType", userLimitType.toString());
        }
        outState.putInt("userLimitNum", userLimitNum);
        outState.putStringArrayList("selTags", selectedTags);
    }
}
