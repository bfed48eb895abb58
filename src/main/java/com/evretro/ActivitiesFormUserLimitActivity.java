package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.almenix.lib.util.ToastUtil;

/**
 * Picks the activity form's user limit: no limit, or a count of people, families or children.
 * Starts from "userLimitNum" and the type of the edited "activities"; the done action returns
 * "userLimitNum" (-1 for no limit) and "userLimitType" (an ActivitiesAudience name).
 */
public class ActivitiesFormUserLimitActivity extends BaseSimpleActivity {

    RadioGroup types;
    EditText num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_form_user_limit);
        types = (RadioGroup) findViewById(R.id.activities_form_user_limit_types);
        num = (EditText) findViewById(R.id.activities_form_user_limit_num);
        setTitle(R.string.label_activities_form_user_limit);
        setHomeAsUpEnabled();
        if (savedInstanceState != null) return;
        int userLimitNum = getIntent().getIntExtra("userLimitNum", -1);
        ActivitiesJson activities = getIntent().getParcelableExtra("activities");
        ActivitiesAudience type = activities == null ? null : activities.userLimitType;
        if (userLimitNum > 0 && type != null) {
            num.setText(String.valueOf(userLimitNum));
            types.check(type == ActivitiesAudience.CHILD ? R.id.activities_form_user_limit_child
                    : type == ActivitiesAudience.FAMILY ? R.id.activities_form_user_limit_family
                    : R.id.activities_form_user_limit_people);
        } else {
            types.check(R.id.activities_form_user_limit_none);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ab_activities_form_user_limit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_activities_form_user_limit_done) {
            return super.onOptionsItemSelected(item);
        }
        Intent data = new Intent();
        int checked = types.getCheckedRadioButtonId();
        if (checked == R.id.activities_form_user_limit_none) {
            data.putExtra("userLimitNum", -1);
        } else {
            int userLimitNum;
            try {
                userLimitNum = Integer.parseInt(num.getText().toString().trim());
            } catch (NumberFormatException e) {
                userLimitNum = 0;
            }
            if (userLimitNum <= 0) {
                num.requestFocus();
                ToastUtil.showResId(this, R.string.error_msg_activities_form_user_limit_num);
                return true;
            }
            ActivitiesAudience type = checked == R.id.activities_form_user_limit_child ? ActivitiesAudience.CHILD
                    : checked == R.id.activities_form_user_limit_family ? ActivitiesAudience.FAMILY
                    : ActivitiesAudience.PEOPLE;
            data.putExtra("userLimitNum", userLimitNum);
            data.putExtra("userLimitType", type.name());
        }
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    public String getPageName() {
        return "page_activities_form_user_limit";
    }
}
