package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Activity management screen: whether the activity has started, whether sign-ups are audited, and
 * the progress and result of cancelling it.
 */
public interface ActivityStatusView extends BaseView {

    void showText(CharSequence progress);

    void showStarted(boolean started, Long activityId);

    void setAuditVisible(boolean needAudit);

    void setEnabled(boolean enabled);

    ActivitiesJson getActivity();

    void showCancelProgress();

    void hideCancelProgress();

    void showCancelled();
}
