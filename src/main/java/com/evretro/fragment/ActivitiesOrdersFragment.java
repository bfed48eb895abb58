/*
 * Lists the user's activity orders through an ActivitiesOrderPresenter and carries out the actions
 * that presenter requests: opening order detail or payment, sharing an order's activity, showing
 * the hotline, confirming cancellation, and a blocking progress dialog. Confirmation dialogs
 * target this fragment with request code 0 for cancellation and 1 for the hotline, and
 * onPositiveClick branches on that code. The presenter reads the "loadDataType" argument through
 * getLoadDataType.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.text.TextUtils;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.ActivitiesAttendSignUpPayActivity;
import com.evretro.R;
import com.evretro.UserActivitiesOrderDetailActivity;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.ActivitiesOrderPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.OrderListView;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class ActivitiesOrdersFragment extends BaseLoadingRecyclerFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener, OrderListView {

    /**
     * alertDialog holds the last cancel-confirmation or hotline dialog, and progressDialog the
     * cancel-progress dialog, so each can be dismissed later.
     */
    DialogFragment cancelDialog, progressDialog, alertDialog;

    ShareHelper shareHelper;

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        // Header rows are subtracted before lookup, and a null item makes the tap do nothing.
        ActivitiesOrderJson ordersJson = ((ActivitiesOrderPresenter) presenter).getItem(position - getHeaderCount());
        if (ordersJson != null) {
            Intent targetIntent = new Intent(getActivity(), UserActivitiesOrderDetailActivity.class);
            targetIntent.putExtra("activitiesOrderId", ordersJson.id);
            startActivity(targetIntent);
        }
    }

    @Override
    public void shareOrder(ActivitiesOrderJson order) {
        // Created lazily on the first share and reused afterwards. If no share was ever started it
        // stays null, and onActivityResult then drops request code 2.
        if (shareHelper == null) {
            shareHelper = ShareHelper.forFragment(this, R.menu.menu_share, R.string.share_activities);
        }
        shareHelper.show(order.activities, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 belongs to the share flow started in shareOrder; other results go to the
        // base class.
        if (requestCode == 2) {
            if (shareHelper != null)
                shareHelper.onActivityResult(requestCode, resultCode, data);
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set when the hotline dialog opens and read when its confirm button is pressed; cleared after
     * a dial attempt.
     */
    String phoneNumber;

    @Override
    public void showHotline(final String phone) {

        phoneNumber = phone;

        // Request code 1 sends the confirm click to the dialing branch of onPositiveClick.
        alertDialog = showDialogBuilder(SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTargetFragment(ActivitiesOrdersFragment.this, 1)
                .setTitle(R.string.dialog_title_user_activities_order_consumer_hotline)
                .setMessage(phone)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
        );
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog cannot be cancelled, so the user waits until the presenter reports that
        // loading has ended.
        if (loading) progressDialog = showDialogBuilder(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                .setMessageResource(R.string.progress_msg_cancel_user_activities_order)
                .setCancelable(false)
                .setTitle(R.string.dialog_title_cancel_user_activities_order));
        else dismissDialog(progressDialog);
    }

    @Override
    public void openOrderPay(ActivitiesOrderJson order) {
        Intent targetIntent = new Intent(getActivity(), ActivitiesAttendSignUpPayActivity.class);
        targetIntent.putExtra("orderId", order.id);
        startActivity(targetIntent);
    }

    @Override
    public void onPositiveClick(int which, Bundle extras) {
        // Request code 0 comes from confirmCancelOrder. The list is flagged for refresh before the
        // presenter cancels the order.
        if (which == 0) {
            markNeedRefresh();
            ((ActivitiesOrderPresenter) presenter).cancelOrder();
            dismissDialog(cancelDialog);
        } else if (which == 1) {
            dismissDialog(alertDialog);
            // A null or empty number skips dialing. Any exception from starting the dialer is
            // swallowed, and finally clears the number so a later confirm cannot reuse it.
            if (!TextUtils.isEmpty(phoneNumber)) try {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent targetIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(targetIntent);
            } catch (Exception e) {
                //do nothing
            } finally {
                phoneNumber = null;
            }
        }
    }

    public ActivitiesOrderPresenter createOrdersAdapter() {
        return new ActivitiesOrderPresenter(this);
    }

    @Override
    public int getLoadDataType() {
        // Falls back to 0 when there are no arguments or the key is missing.
        return BundleUtils.getInt(getArguments(), "loadDataType", 0);
    }

    @Override
    public void confirmCancelOrder() {
        alertDialog = showDialogBuilder(SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTargetFragment(ActivitiesOrdersFragment.this, 0)
                .setTitle(R.string.dialog_title_cancel_user_activities_order)
                .setMessage(R.string.alert_msg_cancel_user_activities_order)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
        );
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        return DividerDecoration.Builder.ofDrawable(null)
                .setLastFlag(false)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.section_spacing))
                .setFirstFlag(true)
                .build();
    }

    @Override
    public BasePresenter createPresenter() {
        return createOrdersAdapter();
    }
}
