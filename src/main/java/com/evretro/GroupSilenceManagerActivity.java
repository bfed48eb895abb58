/*
 * Shows a group's silence switch above a member list fragment and sends each user toggle to the
 * presenter. The presenter may deliver the group through setGroup before the layout exists, so the
 * record is kept in shownGroup and applied once the switch has been found. Later calls to setGroup
 * re-apply the record without firing the listener. setLoading disables the switch while a change
 * is pending.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.fragment.GroupMembersFragment;
import com.evretro.presenter.GroupSilencePresenter;
import com.evretro.view.GroupHeaderView;

/**
 * The owner of the group passed as "group" silences all its members, or lifts that; below the
 * switch are the members who may still speak.
 */
public class GroupSilenceManagerActivity extends BaseActivity<GroupSilencePresenter> implements GroupHeaderView {

    SwitchCompat silenceSwitch;
    PhotoRecord shownGroup;

    /**
     * Sends the new state with both extra arguments null. Only user toggles reach it, because
     * setGroup detaches it while setting the switch.
     */
    private final CompoundButton.OnCheckedChangeListener silenceListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            model.submitSilenceChange(isChecked, null, null);
        }
    };

    @Override
    public GroupSilencePresenter createPresenter() {
        return new GroupSilencePresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_group_silence";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter checks the group and the owner while the base creates it.
        super.onCreate(savedInstanceState);
        // If the screen is already finishing when base creation returns, no layout or fragment is
        // built.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_group_silence_manager);
        silenceSwitch = (SwitchCompat) findViewById(R.id.group_silence_switch);
        setHomeAsUpEnabled();
        // Applies a group that was delivered before the switch existed.
        if (shownGroup != null) {
            setGroup(shownGroup);
        }
        if (savedInstanceState == null) {
            GroupMembersFragment fragment = new GroupMembersFragment();
            Bundle args = new Bundle();
            // The fragment gets the group from the intent, not from shownGroup.
            args.putParcelable("group", getGroup());
            // Type 1 lists the silence white list.
            args.putInt("memberType", 1);
            fragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void setGroup(PhotoRecord groupRecord) {
        shownGroup = groupRecord;
        // Called by the presenter before the views exist; onCreate shows it again.
        if (silenceSwitch == null) {
            return;
        }
        setActionBarTitle(groupRecord.getName());
        // Detaching first keeps setChecked from calling submitSilenceChange; a null silence mode
        // counts as off.
        silenceSwitch.setOnCheckedChangeListener(null);
        silenceSwitch.setChecked(Boolean.TRUE.equals(groupRecord.getSilenceMode()));
        silenceSwitch.setOnCheckedChangeListener(silenceListener);
    }

    @Override
    public void setLoading(boolean loading) {
        silenceSwitch.setEnabled(!loading);
    }

    @Override
    public PhotoRecord getGroup() {
        return getIntent().getParcelableExtra("group");
    }
}
