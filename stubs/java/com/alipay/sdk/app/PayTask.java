// Plain stand-in for the Alipay SDK (a payment service, not rebuilt): it answers unpaid ("6001"). Only a test sets
// `paid`; then it answers "9000" and, as Alipay's server would, calls the notify_url that the order string names.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid && notifyPaid(orderInfo) ? "9000" : "6001");
        return result;
    }

    /** Calls the order's notify_url; true when the merchant server took it. */
    public static boolean notifyPaid(String order) {
        Matcher m = Pattern.compile("notify_url=([^&\"]+)").matcher(String.valueOf(order));
        try {
            if (!m.find()) return false;
            HttpURLConnection c = (HttpURLConnection) new URL(URLDecoder.decode(m.group(1), "UTF-8")).openConnection();
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
