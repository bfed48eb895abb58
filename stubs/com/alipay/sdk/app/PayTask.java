// Stand-in for Alipay's PayTask (com.alipay.sdk.app), an outside pay SDK: the served
// com.alipay.sdk:alipaysdk-android (15.8.x) has no pay(String), the call this code makes. No Alipay
// client nor server exists here, so this pay stand-in answers unpaid: resultStatus 6001 (the payment
// was not made). Only a test's own call to setResultStatus may make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String RESULT_NOT_PAID = "6001";

    private static volatile String resultStatus = RESULT_NOT_PAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the status that pay answers from now on (null restores unpaid). */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? RESULT_NOT_PAID : status;
    }

    /** Answers in Alipay's format: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        // Returns at once here, while Alipay's pay shows its payment page and blocks the thread
        // until the user leaves it.
        String status = resultStatus;
        String memo = RESULT_NOT_PAID.equals(status) ? "Alipay is not available on this device" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
