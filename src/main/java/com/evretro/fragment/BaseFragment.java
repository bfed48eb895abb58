/*
 * Base for toolbar-driven main-screen fragments. After the view is created, it inflates the
 * subclass's menu into the layout's toolbar and sends every menu click through one listener. It
 * also keeps an AudioPlayerMenuHelper in step with the lifecycle: start, resume, pause and
 * release. The scan-code entry is gated on a runtime permission: a click either opens
 * CodeCaptureActivity directly or starts a permission flow. That flow's result is forwarded to
 * EasyPermissions, and onPermissionsGranted then opens the same activity. The add-activities and
 * add-group entries open their forms only when the presenter reports a user; otherwise openLogin
 * is called.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.evretro.ActivitiesFormActivity;
import com.evretro.CodeCaptureActivity;
import com.evretro.GroupFormActivity;
import com.evretro.R;
import com.evretro.helper.AudioPlayerMenuHelper;
import com.evretro.permission.PermissionHelper;
import com.evretro.permission.dialog.PermissionSettingsDialog;
import com.evretro.presenter.BasePresenter;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment<P extends BasePresenter> extends PresenterFragment<P> implements EasyPermissions.PermissionCallbacks {

  /**
   * Request code that ties the permission request to the check in onPermissionsGranted.
   */
  private static final int REQUEST_CODE_CAPTURE_PERMISSION = 65532;

  AudioPlayerMenuHelper audioHelper;
  protected Toolbar toolbar;

  protected int menuResId() {
    return R.menu.ab_main;
  }

  /**
   * Returns false when the permission is already held, which tells the caller to open the capture
   * screen now. Otherwise it returns true after one of two steps: if checkPermissions reports
   * true, it shows the settings dialog, created on first use and reused later; if not, it asks the
   * system, whose answer arrives through onRequestPermissionsResult.
   */
  private boolean requestCodeCapturePermission() {
    if (!!PermissionHelper.hasPermissions(this, REQUEST_CODE_CAPTURE_PERMISSION)) {
      return false;
    }
    if (PermissionHelper.checkPermissions(this, REQUEST_CODE_CAPTURE_PERMISSION)) {
      if (permissionHelper == null) {
        permissionHelper = PermissionHelper.showSettingsDialog(this, REQUEST_CODE_CAPTURE_PERMISSION, null);
      } else {
        permissionHelper.show();
      }
    } else {
      // You don't have permissions yet, so let's ask the system for them.
      PermissionHelper.requestPermissions(this, REQUEST_CODE_CAPTURE_PERMISSION);
    }
    return true;
  }

  PermissionSettingsDialog permissionHelper;

  /**
   * Lazily creates the audio helper from the current toolbar, which may be null if the layout has
   * none. Every lifecycle call that touches audioHelper goes through here first, because
   * onDestroyView sets it back to null.
   */
  private void hideMembers() {
    if(audioHelper == null) {
      audioHelper = new AudioPlayerMenuHelper(toolbar, getActivity(), true);
    }
  }

  final Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
    @Override
    public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.action_main_scan_code:
          if (!requestCodeCapturePermission()) {
            startActivity(new Intent(getActivity(), CodeCaptureActivity.class));
          }
          return true;
        case R.id.action_show_audio_player:
          hideMembers();
          return audioHelper.onMenuItemSelected(item);
        case R.id.action_main_add_activities:
          if (!presenter.hasUser()) {
            openLogin();
          } else {
            startActivity(new Intent(getActivity(), ActivitiesFormActivity.class));
          }
          return true;
        case R.id.action_main_add_group:
          if (!presenter.hasUser()) {
            openLogin();
          } else {
            startActivity(new Intent(getActivity(), GroupFormActivity.class));
          }
          return true;
        default:
          // Items not handled here fall through to the fragment's own onOptionsItemSelected, which
          // subclasses override for their extra entries.
          return onOptionsItemSelected(item);
      }
    }
  };

  public boolean interceptTouchEvent(MotionEvent ev) {
    return false;
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (requestCode == REQUEST_CODE_CAPTURE_PERMISSION) {
      startActivity(new Intent(getActivity(), CodeCaptureActivity.class));
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if(audioHelper != null) {
      audioHelper.release();
    }
    // Cleared so the next view gets a helper built from its new toolbar.
    audioHelper = null;
  }

  @Override
  public void onDestroy() {
    // Releases only if the helper still exists, since onDestroyView normally cleared it already.
    if(audioHelper != null) {
      audioHelper.release();
    }
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // EasyPermissions inspects the results and calls onPermissionsGranted or onPermissionsDenied
    // on this fragment.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    hideMembers();
    audioHelper.resume();
  }

  @Override
  public void onStop() {
    super.onStop();
    hideMembers();
    audioHelper.pause();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    int menuResId = menuResId();
    // A subclass returning 0 from menuResId, or a layout without a toolbar view, skips the menu,
    // the click listener and the audio start.
    if(toolbar != null && menuResId !=0) {
      toolbar.inflateMenu(menuResId);
      toolbar.setOnMenuItemClickListener(menuItemListener);
      hideMembers();
      audioHelper.start();
    }
  }

  /**
   * Subclasses override this to supply their presenter; the menu listener calls
   * presenter.hasUser() on whatever is returned.
   */
  @Override
  public P createPresenter() {
    return null;
  }
}
