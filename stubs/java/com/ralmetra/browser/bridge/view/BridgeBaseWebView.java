// Plain stand-in for the CCB bank SDK's bridge web view (packed bank code, not served): a WebView that keeps the
// handler object it is given as a JavaScript interface.
package com.ralmetra.browser.bridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeBaseWebView extends WebView {
    public BridgeBaseWebView(Context context) {
        super(context);
    }

    public BridgeBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultHandler(Object handler) {
        addJavascriptInterface(handler, "RALMETRA");
    }
}
