/*
 * Hosts a wallet payment page in a WebView and turns the page's JavaScript callback into an
 * app-wide notification. onCreate reads the "url" extra, appends a marker to the user agent,
 * enables JavaScript and registers a bridge object named "RALMETRA" before loading the page. The
 * WebViewClient writes each page that starts loading into pageUrl and passes any non-http(s) link
 * to another app through an ACTION_VIEW intent. When the page calls onSDKExecutor, the result
 * string is checked against the hosts, shown as a toast, posted as "wallet_pay_success" or
 * "wallet_pay_fail", and the screen closes.
 */
package com.nq.nqclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtil;
import foundation.notification.NotificationCenter;

/**
 * 钱包支付回调
 */
public class CCbWalletPayActivity extends BaseActivity {

    private WebView wvContent;

    private String url;

    /** The page on display: only a page of the wallet's own host may report the payment result. */
    private String pageUrl = "";

    /**
     * Marker searched for anywhere in the result string: "ORDER=1&SUCCESS=Y" counts as success,
     * while "SUCCESS=N" or an empty string counts as failure.
     */
    private String SUCCESS = "SUCCESS=Y";

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_html_advert);
        wvContent = contentView.findViewById(R.id.wvContent);
        return contentView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onSDKExecutor later compares this url's host with the host of
        // the page currently shown.
        url = getIntent().getStringExtra("url");
        WebSettings settings = wvContent.getSettings();
        String userAgent = settings.getUserAgentString();
        LogUtil.i("---webview端useragent---", userAgent);

        //拼接User-Agent
        settings.setUserAgentString(userAgent + " RALMETRA/2.2.0");
        // The page is laid out against its viewport meta tag and first shown zoomed out to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        // JavaScript must be on, or the page could not call the RALMETRA bridge that reports the
        // payment result.
        settings.setJavaScriptEnabled(true);
        //允许js开启window新url
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The custom client keeps http(s) navigation inside this WebView and records every started
        // page into pageUrl.
        wvContent.setWebViewClient(new MyWebViewClient());
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.i("---onProgressChanged---", "" + newProgress);
            }
        });

        //Android与JavaScript交互
        wvContent.addJavascriptInterface(new MyJavaScriptInterface(), "RALMETRA");

        //加载url
        wvContent.loadUrl(url);
    }


    /**
     * Decides, for each navigation, whether the WebView loads it or another app handles it, and
     * tracks the current page.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.i("---pageStart---", url);
            // Updated when a load starts, not when it finishes, so a redirect or a new page
            // changes the host check in onSDKExecutor at once.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.i("---pageFinished---", url);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            LogUtil.i("---页面加载有误---", s1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("---shouldOverrideUrlLoading---", url);
            // Returning false lets the WebView load web links itself; any other scheme falls to
            // the branch below.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                LogUtil.i("---处理http开头url路径---", url);
                return false;
            } else {
                LogUtil.i("---处理非http等开头url路径---", url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The intent may resolve only to activities that accept the BROWSABLE
                    // category, with no explicit component or selector taken from the link.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // If no installed app accepts the link, startActivity throws and the catch
                    // drops it, so nothing opens and the page stays put.
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            // True tells the WebView not to load the non-web link itself.
            return true;
        }
    }


    public class MyJavaScriptInterface {
        @JavascriptInterface
        public void onSDKExecutor(String paytonotify) {
            LogUtil.i("---支付通知串：", paytonotify);
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                return;
            }
            showToast(paytonotify);
            // Every outcome other than a string containing SUCCESS, including a blank one, is
            // posted as a failure.
            if (paytonotify.contains(SUCCESS)) {
                NotificationCenter.defaultCenter.postNotification("wallet_pay_success");
            } else {
                NotificationCenter.defaultCenter.postNotification("wallet_pay_fail");
            }
            // The screen closes after posting either notification, so one result ends the payment
            // flow.
            finish();
        }
    }


    /**
     * Steps back through the WebView history first and closes the screen only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and consumed with true, applying the same
        // step-back-or-close rule as onBackPressed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wvContent.canGoBack()) {
                wvContent.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
