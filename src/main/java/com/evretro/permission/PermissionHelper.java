/*
 * Maps the request codes 65530 to 65533 to groups of Android runtime permissions and the string
 * resources that explain them, and wraps EasyPermissions so callers pass only a code. Three static
 * tables, filled once in the static block, share these codes as keys: permissionsByCode for the
 * permissions, rationales for the text shown while requesting, and alertMessages for the settings
 * dialog. hasPermissions tests a group, requestPermissions asks for it, checkPermissions detects a
 * permanent denial, and the showSettingsDialog methods build a PermissionSettingsDialog that opens
 * the app's system settings page.
 */
package com.evretro.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evretro.R;
import com.evretro.permission.dialog.PermissionSettingsDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    /**
     * The tables are looked up by the same code; SparseIntArray.get returns 0 for a missing key,
     * so callers must pass only codes registered below.
     */
    private static SparseIntArray alertMessages = new SparseIntArray(),
            rationales = new SparseIntArray();
    private static SparseArray<String[]>  permissionsByCode =new SparseArray<>();
    static {
        alertMessages.put(
                65530,
                R.string.alert_msg_grant_per_rationale_storage_phone_state
        );
        alertMessages.put(
                65531,
                R.string.alert_msg_grant_per_rationale_location
        );
        alertMessages.put(
                65532,
                R.string.alert_msg_grant_per_rationale_camera
        );
        alertMessages.put(
                65533,
                R.string.alert_msg_grant_per_rationale_record
        );
        rationales.put(
                65530,
                R.string.grant_per_rationale_storage_phone_state
        );
        rationales.put(
                65532,
                R.string.grant_per_rationale_camera
        );
        rationales.put(
                65531,
                R.string.grant_per_rationale_location
        );
        rationales.put(
                65533,
                R.string.grant_per_rationale_record_audio
        );
        // 65530 is the only group with two permissions; EasyPermissions treats it as granted only
        // when both are granted.
        permissionsByCode.put(
                65530,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                }
        );
        permissionsByCode.put(
                65532,
                new String[]{
                        Manifest.permission.CAMERA
                }
        );
        permissionsByCode.put(
                65531,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }
        );
        permissionsByCode.put(
                65533,
                new String[]{
                        Manifest.permission.RECORD_AUDIO
                }
        );
    }

    public static PermissionSettingsDialog showSettingsDialog(
            Activity activity,
            int requestCode,
            DialogInterface.OnClickListener negativeListener
    ) {
        // The message is looked up by request code, and the same code goes to setRequestCode so
        // the settings screen is opened for result with it; a code of zero or below would make the
        // dialog use 16061 instead.
        PermissionSettingsDialog dialog = new com.evretro.permission.dialog.PermissionSettingsDialog.Builder(
                activity,
                activity.getString(alertMessages.get(requestCode))
        ).setTitle(
                activity.getString(R.string.dialog_title_grant_per_settings)
        ).setPositiveButton(
                activity.getString(R.string.grant_per_btn_setting)
        ).setNegativeButton(
                activity.getString(R.string.grant_per_btn_cancel),
                negativeListener
        ).setRequestCode(
                requestCode
        ).build();
        dialog.show();
        return dialog;
    }

    /**
     * Same dialog as the Fragment overload below, except that the caller passes the message
     * resource instead of having it looked up by request code.
     */
    public static PermissionSettingsDialog showSettingsDialogWithMessage(
            Fragment fragment,
            int requestCode,
            int message,
            DialogInterface.OnClickListener negativeListener
    ) {
        PermissionSettingsDialog dialog = new com.evretro.permission.dialog.PermissionSettingsDialog.Builder(
                fragment,
                fragment.getString(message)
        ).setTitle(
                fragment.getString(R.string.dialog_title_grant_per_settings)
        ).setPositiveButton(
                fragment.getString(R.string.grant_per_btn_setting)
        ).setNegativeButton(
                fragment.getString(R.string.grant_per_btn_cancel),
                negativeListener
        ).setRequestCode(
                requestCode
        ).build();
        dialog.show();
        return dialog;
    }

    public static PermissionSettingsDialog showSettingsDialog(
            Fragment fragment,
            int requestCode,
            DialogInterface.OnClickListener negativeListener
    ) {
        PermissionSettingsDialog dialog = new com.evretro.permission.dialog.PermissionSettingsDialog.Builder(
                fragment,
                fragment.getString(alertMessages.get(requestCode))
        ).setTitle(
                fragment.getString(R.string.dialog_title_grant_per_settings)
        ).setPositiveButton(
                fragment.getString(R.string.grant_per_btn_setting)
        ).setNegativeButton(
                fragment.getString(R.string.grant_per_btn_cancel),
                negativeListener
        ).setRequestCode(
                requestCode
        ).build();
        dialog.show();
        return dialog;
    }

    public static boolean hasPermissions(Activity context, int permissionRequestCode) {
        String[] perms = permissionsByCode.get(permissionRequestCode);
        // A code with no permission group counts as granted; for example hasPermissions(activity,
        // 1) returns true without asking the system.
        return isEmptyPermissions(perms) || EasyPermissions.hasPermissions(context, perms);
    }

    public static boolean hasPermissions(Fragment fragment, int permissionRequestCode) {
        // Goes through the host activity, so the fragment must be attached for getActivity to
        // return one.
        return hasPermissions(fragment.getActivity(), permissionRequestCode);
    }

    private static boolean isEmptyPermissions(String[] perms) {
        return perms==null || perms.length==0;
    }

    private static List<String> filterNonEmpty(String[] perms) {
        // Drops null and empty entries before the names reach EasyPermissions.
        List<String> result = new ArrayList<>(perms.length);
        for(String perm:perms)
            if(!TextUtils.isEmpty(perm))
                result.add(perm);
        return result;
    }

    public static boolean checkPermissions(Activity context, int permissionRequestCode) {
        String[] perms = permissionsByCode.get(permissionRequestCode);
        // True only for a registered code whose group has a permission the user denied with "don't
        // ask again", the case where a new request shows no system prompt and the settings dialog
        // is what remains.
        return !isEmptyPermissions(perms) && EasyPermissions.somePermissionPermanentlyDenied(
                context,
                filterNonEmpty(perms)
        );
    }

    public static boolean checkPermissions(Fragment fragment, int permissionRequestCode) {
        String[] perms = permissionsByCode.get(permissionRequestCode);
        // Unlike hasPermissions, this overload hands the fragment itself to EasyPermissions rather
        // than its activity.
        return !isEmptyPermissions(perms) && EasyPermissions.somePermissionPermanentlyDenied(
                fragment,
                filterNonEmpty(perms)
        );
    }

    public static void requestPermissions(Activity context, int permissionRequestCode) {
        String[] perms = permissionsByCode.get(permissionRequestCode);
        // Unknown codes return silently, so nothing is requested for them.
        if(isEmptyPermissions(perms))
            return;
        // EasyPermissions may first show the rationale with confirm and cancel buttons, then asks
        // the system; the result arrives tagged with permissionRequestCode, which the caller can
        // match against these table keys.
        EasyPermissions.requestPermissions(
                context,
                context.getString(rationales.get(permissionRequestCode)),
                R.string.grant_per_btn_confirm,
                R.string.grant_per_btn_cancel,
                permissionRequestCode,
                perms
        );
    }

    public static void requestPermissions(Fragment fragment, int permissionRequestCode) {
        String[] perms = permissionsByCode.get(permissionRequestCode);
        if(isEmptyPermissions(perms))
            return;
        EasyPermissions.requestPermissions(
                fragment,
                fragment.getString(rationales.get(permissionRequestCode)),
                R.string.grant_per_btn_confirm,
                R.string.grant_per_btn_cancel,
                permissionRequestCode,
                perms
        );
    }

}
