// Plain stand-in for the CCB bank SDK's JavaScript bridge object (packed bank code, not served).
package com.ralmetra.ui.h5.js;

import android.content.Context;
import android.webkit.WebView;

public class CloudObject {
    public static String isCopy = "0";

    public CloudObject(Context context, WebView webView) {
    }
}
