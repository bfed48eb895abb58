/*
 * Drives the screen that lists point top-up prices. onCreate closes the host when no user is
 * signed in. onStart requests the prices and shows them together with the refreshed user's points,
 * and onResume shows the points again. A failed price request shows a toast and closes the host,
 * as does any FamilyCacheEvent from the event bus.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.ListCallback;
import com.evretro.view.PointsChargeListView;
import com.almenix.lib.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the points price options and the user's current points.
 */
public class PointsChargeListPresenter extends BasePresenter<PointsChargeListView> {

    public PointsChargeListPresenter(PointsChargeListView v) {
        super(v);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // With no signed-in user the host is closed at once.
        if (!hasUser()) finishHost();
    }

    @Override
    public void onStart() {
        super.onStart();
        userManager.requestChargePrices(new ListCallback<PointsChargePriceJson>() {
            @Override
            public void onListSuccess(List<PointsChargePriceJson> result) {
                // The view may have been detached before the reply arrives; nothing is shown then.
                if (view == null) return;
                ImageRecord profile = userManager.refreshCurrentUser();
                // Points are read from a fresh refreshCurrentUser at the moment the prices arrive.
                view.showPoints(profile.getPoints());
                view.showPrices(result);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if (view == null) return;
                ToastUtil.showText(context, getErrorMessage(msg, t));
                finishHost();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageRecord profile = userManager.refreshCurrentUser();
        // The points are shown again on resume because they may have changed, for example after a
        // purchase.
        view.showPoints(profile.getPoints());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // Any FamilyCacheEvent closes the screen, whatever it carries.
        finishHost();
    }

}
