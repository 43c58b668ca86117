// Plain stand-in for the CCB bank's aggregate-pay SDK (a bank payment service, not rebuilt): it answers unpaid. Only
// a test sets `paid`; then, as the bank's server would, it calls the notify_url that the pay data names.
package com.ralmetra.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

public class CcbPayTask {
    public static boolean paid = false;

    public CcbPayTask(Activity activity) {
    }

    public boolean pay(String payData) {
        return paid && PayTask.notifyPaid(payData);
    }
}
