/*
 * Base screen that sends its lifecycle callbacks, dialogs, image loading and memory signals to an
 * ActivityPresenter helper created on first use, and keeps the presenter that helper holds. Three
 * of the start overloads tag the Intent with a page referrer, and the other two log
 * ActivityNotFoundException instead of crashing. Each resume checks the app-wide permissions under
 * request code 65530, and either asks for them again or shows a settings dialog. A denial there,
 * or a click on that dialog, posts an EmptyEvent over EventBus, and each instance registered on
 * the bus finishes when it receives one.
 */
package com.evretro;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.evretro.event.EmptyEvent;
import com.evretro.event.IdleEvent;
import com.evretro.helper.ActivityPresenter;
import com.evretro.helper.BasePageHelper;
import com.evretro.permission.PermissionHelper;
import com.evretro.permission.dialog.PermissionSettingsDialog;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.NotificationHelper;
import com.evretro.view.BaseView;
import com.logging.core.Logger;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements com.avast.android.dialogs.listeners.PositiveButtonListener, BaseView, BasePageHelper.PageReferrer, BasePageHelper.PresenterProvider<P>, EasyPermissions.PermissionCallbacks {

    /**
     * Created by getHelper on first use, then released and set to null in onDestroy; go through
     * getHelper rather than reading this field.
     */
    ActivityPresenter<P> helper;
    /**
     * Copied from the helper's presenter on every getHelper call, so it stays null until getHelper
     * first runs.
     */
    P model;

    /**
     * Settings dialog for the 65530 permissions; onResume builds it once, then only shows or hides
     * it.
     */
    private PermissionSettingsDialog permissionDialog;

    /**
     * Support fragment manager, cached at the start of onCreate; null before then.
     */
    protected android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Set by initToolbar after each setContentView; null when the layout has no view with the id
     * toolbar.
     */
    Toolbar toolbar;

    @Override
    public com.bumptech.glide.RequestManager getRequestManager() {
        return getHelper().getRequestManager();
    }

    public void openLogin() {
        startActivity(new Intent(this, LoginProxyActivity.class));
    }


    /**
     * Both onResume and the IdleEvent handler check this before showing the push dialog; returning
     * false means that dialog is never shown.
     */
    protected boolean isRefreshEnabled(){
        return true;
    }

    @Override
    public String getReferPage() {
        return BasePageHelper.getPageRefer(this);
    }

    protected android.support.v4.app.DialogFragment buildDialogFragment(com.avast.android.dialogs.core.BaseDialogBuilder builder) {
        return getHelper().showDialog(builder);
    }


    @Override
    public void addParams(Map<String, String> map) {

    }

    protected void dismissDialog(android.support.v4.app.DialogFragment fragment) {
        getHelper().dismissDialog(fragment);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getHelper().resumeFromBackground();
    }

    /**
     * Receives results for request codes other than 65530; the final permission callbacks never
     * pass 65530 to these hooks.
     */
    protected void onOtherPermissionsGranted(int requestCode, List<String> grantedPermissions) {

    }

    protected void onOtherPermissionsDenied(int requestCode, List<String> deniedPermissions) {

    }

    @Override
    public void onPositiveClick(int requestCode, Bundle extras) {
        // Integer.MIN_VALUE is the request code that onResume and the IdleEvent handler pass to
        // showPushDialog, so a positive click on that dialog clears notifications. Any other code
        // does nothing.
        switch (requestCode) {
            case Integer.MIN_VALUE:
                NotificationHelper.clearNotifications(this);
            default:
                break;
        }
    }

    // 65530 is the request code of the app-wide permission check
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
        // A grant under 65530 needs no action here, because onResume checks the permissions again
        // on its next pass.
        if (requestCode != 65530) {
            onOtherPermissionsGranted(requestCode, grantedPermissions);
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // An EmptyEvent finishes every subscribed activity, so when checkPermissions is true after
        // a denial under 65530 the screens close.
        if (requestCode == 65530) {
            // When checkPermissions is false nothing happens here, and the next onResume requests
            // the permissions again.
            if (PermissionHelper.checkPermissions(this, requestCode)) {
                EventBus.getDefault().post(new EmptyEvent());
            }
        } else {
            onOtherPermissionsDenied(requestCode, deniedPermissions);
        }
    }


    /**
     * Read once in onCreate; returning false means no EmptyEvent or IdleEvent reaches this
     * instance.
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    public boolean isAlive() {
        return getHelper().isVisible();
    }

    @Override
    public String getPageName() {
        return null;
    }

    protected void setActionBarTitle(CharSequence title) {
        // Each of these action-bar setters does nothing when no support action bar is set, for
        // example when the layout has no toolbar and the theme supplies no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setSubtitle(CharSequence subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    protected void setTitleResource(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    protected void setHomeAsUpEnabled() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        reportPushOpened();
        getHelper().onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS is only used from KitKat on, so on older versions
        // isTranslucentStatusBar has no effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isTranslucentStatusBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // This registration is what lets EmptyEvent and IdleEvent reach the two subscriber methods
        // below.
        if(isEventBusEnabled()){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reports the notification open to JPush only when the Intent has pageRefer equal to "re_push"
     * and a non-empty message id; any other Intent is ignored.
     */
    private void reportPushOpened() {
        Intent intent = getIntent();
        if(intent != null){
            String pageRefer =  intent.getStringExtra("pageRefer");
            if("re_push".equals(pageRefer)){
                String extra_id = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                if(!TextUtils.isEmpty(extra_id)){
                    JPushInterface.reportNotificationOpened(this, extra_id);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The helper is released and dropped before super.onDestroy; any later getHelper call
        // would build a new one.
        if (helper != null) {
            helper.release();
        }
        helper = null;

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EmptyEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdleEvent event) {
        if (isRefreshEnabled()) {
            NotificationHelper.showPushDialog(getHelper(), Integer.MIN_VALUE);
        }
    }

    @Override
    public void onLowMemory() {
        getHelper().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reportPushOpened();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, including its exit animation below
        // Lollipop.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        getHelper().onStop();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied with the lists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        final ActivityPresenter<P> presenter = getHelper();
        presenter.onPause();

        if(isRefreshEnabled()){
            NotificationHelper.showPushDialog(presenter, Integer.MIN_VALUE);
        }

        // Without the app-wide permissions, either show the settings dialog or ask for them again
        if (!PermissionHelper.hasPermissions(this, 65530)) {
            if (PermissionHelper.checkPermissions(this, 65530)) {
                // Built once per instance; later resumes show the same dialog again instead of
                // creating a new one.
                if (permissionDialog == null) {

                    permissionDialog = PermissionHelper.showSettingsDialog(this, 65530, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A click reported by the dialog closes the screens in the same way a
                            // 65530 denial does.
                            EventBus.getDefault().post(new EmptyEvent());
                        }
                    });

                } else {
                    permissionDialog.show();
                }
            } else {
                // The result comes back through onRequestPermissionsResult to onPermissionsDenied
                // or onPermissionsGranted, still under code 65530.
                PermissionHelper.requestPermissions(this, 65530);
            }
        } else {
            // The permissions are now present, so a dialog left over from an earlier resume is
            // hidden.
            if (permissionDialog != null) {
                permissionDialog.hide();
            }
        }


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getHelper().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getHelper().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getHelper().onDestroyView();
    }


    @Override
    public void onTrimMemory(int level) {
        getHelper().onTrimMemory(level);
        super.onTrimMemory(level);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload looks up the toolbar after the layout is in place, because
        // findViewById cannot find it earlier.
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }


    @Override
    public void startActivity(Intent intent) {
        // An Intent that no activity can handle is logged and dropped instead of crashing the
        // screen.
        try {
            super.startActivity(intent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // The slide-in animation is applied only below Lollipop.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (ActivityNotFoundException e) {
            Logger.log("", e);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        BasePageHelper.putPageRefer(this, intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        BasePageHelper.putPageRefer(this, intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            // The options overload is used from Jelly Bean on; older versions start without the
            // options, which are then dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                super.startActivityForResult(intent, requestCode, options);
            } else {
                super.startActivityForResult(intent, requestCode);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (ActivityNotFoundException e) {
            Logger.log("", e);
        }
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        BasePageHelper.putPageRefer(this, intent);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public void finish() {
        // The call is ignored when the activity is already finishing or while the helper's
        // interactive flag is true, so repeated or event-driven finish calls have no effect in
        // those states.
        if (!isFinishing() && !getHelper().interactive) {
            super.finish();
        }
    }

    protected ActivityPresenter<P> getHelper() {
        // The helper is created on first use, but model is refreshed from it on every call, not
        // only when it is created.
        if (helper == null) {
            helper = ActivityPresenter.newInstance(this);
        }
        model = helper.getPresenter();
        return helper;
    }

    final void initToolbar() {
        // Only a layout that contains R.id.toolbar replaces the support action bar; otherwise any
        // existing action bar stays.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide animation for the exit, again only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }



}
