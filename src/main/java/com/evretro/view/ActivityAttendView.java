package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.group.GroupsJson;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Contract for an activity's attend screen, from the form check and points deduction through the
 * submit text, the price and opening the payment or the result.
 */
public interface ActivityAttendView extends BaseView {

    CharSequence validateAttendForm(ActivitiesAttendFormJson form, int deductionPoints);

    /**
     * Opens the payment of the order with this id, passing on the recommended groups and
     * activities.
     */
    void openPayment(long orderId, ArrayList<GroupsJson> groups, ArrayList<ActivitiesJson>
            related);

    void openSignUpResult(ActivitiesJson activity, ActivitiesPayStatus payStatus, ArrayList<GroupsJson> groups, ArrayList<ActivitiesJson> related);

    void setSubmitText(CharSequence text);

    void showAttendSuccess(boolean needPay, boolean needVerify);

    void showMessage(CharSequence message);

    void setMaxDeductionPoints(int maxPoints);

    void setDeductionVisible(boolean visible);

    void showAttendProgress(boolean show);

    /**
     * The points the user chose to deduct; 0 when deduction is not chosen.
     */
    int getDeductionPoints();

    /**
     * The price is a BigDecimal, so amounts keep exact decimal digits.
     */
    BigDecimal getPrice();
}
