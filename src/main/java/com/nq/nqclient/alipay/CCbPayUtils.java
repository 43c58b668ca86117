/*
 * Runs a CcbPayTask payment on a new thread and reports its boolean result to a CCbPayListener on
 * the main thread, the same pattern as AliPayUtils.
 */
package com.nq.nqclient.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralmetra.pay.CcbPayTask;

/**
 * 建行聚合支付：在后台调用建行SDK，在主线程回调结果
 */
public class CCbPayUtils {
    private static final CCbPayUtils instance = new CCbPayUtils();

    public static CCbPayUtils getInstance() {
        return instance;
    }

    public void ccbPay(final Activity activity, final String payData, final CCbPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean paid = new CcbPayTask(activity).pay(payData);
                // Posting to the main looper lets listeners update the UI. true calls
                // ccbpaySuccess and false calls ccbpayFail.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            listener.ccbpaySuccess();
                        } else {
                            listener.ccbpayFail();
                        }
                    }
                });
            }
        }).start();
    }

    public interface CCbPayListener {
        void ccbpaySuccess();

        void ccbpayFail();
    }
}
