/*
 * Runs an Alipay payment on a new thread and reports the outcome to an AliPayListener on the main
 * thread.
 */
package com.nq.nqclient.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在后台调用支付宝SDK，在主线程回调结果
 */
public class AliPayUtils {
    private static final AliPayUtils instance = new AliPayUtils();

    public static AliPayUtils getInstance() {
        return instance;
    }

    public void aliPay(final Activity activity, final String orderInfo, final AliPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on this worker
                // thread rather than the main thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The callbacks are posted to the main looper so listeners can update views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" counts as success. Any other status, or a
                        // missing one, calls alipayFail.
                        if ("9000".equals(result.get("resultStatus"))) {
                            listener.alipaySuccess();
                        } else {
                            listener.alipayFail();
                        }
                    }
                });
            }
        }).start();
    }

    public interface AliPayListener {
        void alipaySuccess();

        void alipayFail();
    }
}
