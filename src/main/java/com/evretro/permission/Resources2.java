package com.evretro.permission;

import com.evretro.R;

/**
 * The resources of the permission flow, under the names PermissionHelper and its settings dialog
 * use; the values are in src/main/res/values/base.xml.
 */
public final class Resources2 {

    private Resources2() {
    }

    public static final class Strings {
        public static final int alert_msg_grant_per_rationale_camera = R.string.alert_msg_grant_per_rationale_camera;
        public static final int alert_msg_grant_per_rationale_location = R.string.alert_msg_grant_per_rationale_location;
        public static final int alert_msg_grant_per_rationale_record = R.string.alert_msg_grant_per_rationale_record;
        public static final int alert_msg_grant_per_rationale_storage_phone_state = R.string.alert_msg_grant_per_rationale_storage_phone_state;
        public static final int dialog_title_grant_per_settings = R.string.dialog_title_grant_per_settings;
        public static final int grant_per_btn_cancel = R.string.grant_per_btn_cancel;
        public static final int grant_per_btn_confirm = R.string.grant_per_btn_confirm;
        public static final int grant_per_btn_setting = R.string.grant_per_btn_setting;
        public static final int grant_per_rationale_camera = R.string.grant_per_rationale_camera;
        public static final int grant_per_rationale_location = R.string.grant_per_rationale_location;
        public static final int grant_per_rationale_record_audio = R.string.grant_per_rationale_record_audio;
        public static final int grant_per_rationale_storage_phone_state = R.string.grant_per_rationale_storage_phone_state;
    }

    public static final class Styles {
        public static final int GrantPerAppSettingsDialogStyle = R.style.GrantPerAppSettingsDialogStyle;
    }
}
