/*
 * Configures a WebView for hosted pages. Every constructor stores the context and then calls
 * initSettings, which sets the web settings and installs a CloudObject as the bridge's default
 * handler, a download listener and the chromeClient field. The chrome callbacks, the menu item
 * click and both startActionMode overloads pass their arguments to JniLib1628582523.
 * attachActionMode empties the selection menu unless CloudObject.isCopy equals "1".
 */
package com.ralmetra.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.browser.bridge.view.BridgeBaseWebView;
import com.ralmetra.browser.download.WebDownloadListener;
import com.ralmetra.ui.h5.js.CloudObject;

/**
 * 容器
 */
public class CloudWebView extends BridgeBaseWebView implements MenuItem.OnMenuItemClickListener {

  private static final String cacheDirName = "/webcache";
  long timestamp = 0;
  //ActionMode
  private ActionMode actionMode;
  private Context context;
  private String tag = CloudWebView.class.getSimpleName();
  public ValueCallback<Uri[]> filePathCallback;
  // 各回调的实现位于原生层
  WebChromeClient chromeClient = new WebChromeClient() {
    // Not marked @Override because the public WebChromeClient API declares no openFileChooser
    // method.
    public void openFileChooser(ValueCallback valueCallback, String s) {
      JniLib1628582523.cV(this, valueCallback, s, 222);
    }

    @Override
    public boolean onShowFileChooser(
        WebView mWebView,
        ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {
      // Under the WebChromeClient contract, returning true means filePathCallback must later be
      // invoked, even with null, or the page's chooser will not open again.
      return JniLib1628582523.cZ(this, mWebView, filePathCallback, fileChooserParams, 226);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
      JniLib1628582523.cV(this, valueCallback, s, s1, 223);
    }

    @Override
    public void onProgressChanged(WebView mWebView, int newProgress) {
      JniLib1628582523.cV(this, mWebView, newProgress, 224);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      JniLib1628582523.cV(this, view, title, 225);
    }

  };

  public CloudWebView(Context context) {
    super(context);
    // context must be set before initSettings, which uses it for the bridge handler, the download
    // listener and the cache path; a null value would fail at getFilesDir.
    this.context = context;
    this.initSettings();
  }

  public CloudWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.initSettings();
  }

  public CloudWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    this.initSettings();
  }


  /**
   * 复制
   */
  public ActionMode attachActionMode(ActionMode mode) {
    if (mode != null) {
      // Clearing the menu removes copy and the other selection actions unless copying is enabled.
      // The mode is kept in actionMode either way, and a null mode is returned untouched.
      if (!CloudObject.isCopy.equals("1")) {
        mode.getMenu().clear();

      }
      this.actionMode = mode;
    }
    return mode;
  }

  /**
   * 初始化浏览器
   */
  public void initSettings() {
    WebSettings webSettings = this.getSettings();
    // setMixedContentMode exists only from API 21. NEVER_ALLOW blocks HTTP content on HTTPS pages.
    if (Build.VERSION.SDK_INT >= 21) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    //javascript
    webSettings.setJavaScriptEnabled(true);
    // 与hml交互
    this.setDefaultHandler(new CloudObject(context, this));
    webSettings.setPluginState(WebSettings.PluginState.ON);
    String userAgent = webSettings.getUserAgentString();
    // Appended to the default user agent rather than replacing it.
    webSettings.setUserAgentString(userAgent + "/ccbcsdk");
    // 将图片调整到适合webview的大小
    webSettings.setUseWideViewPort(true);
    // 缩放至屏幕的大小
    webSettings.setLoadWithOverviewMode(true);
    // 支持缩放，打开此开关才能使下面的缩放开关有效
    webSettings.setSupportZoom(false);
    // 设置内置的缩放控件。若为false，则该WebView不可缩放
    webSettings.setBuiltInZoomControls(false);
    webSettings.setDisplayZoomControls(true);
    // Fixes text at 100% so the system font scale does not resize page text.
    webSettings.setTextZoom(100);

    webSettings.setAllowFileAccess(true); // 允许访问文件
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
    webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
    webSettings.setDefaultTextEncodingName("UTF-8");

    // Every load goes to the network instead of the HTTP cache. DOM storage, the database and the
    // app cache below stay enabled, and the app cache lives under files/webcache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setAppCachePath(context.getFilesDir().getAbsolutePath() + cacheDirName);
    this.setDownloadListener(new WebDownloadListener(context));
    this.setWebChromeClient(chromeClient);
  }



  public void onMenuAction() {
    JniLib1628582523.cV(this, 227);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    this.onMenuAction();
    return true;
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback) {
    return (ActionMode) JniLib1628582523.cL(this, callback, 228);
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback, int type) {
    return (ActionMode) JniLib1628582523.cL(this, callback, type, 229);
  }

}
