/*
 * Opens the page given in the intent's url extra in a JavaScript-enabled WebView; the title extra
 * and a back control are shown only when a title is present. Setting a plain WebViewClient keeps
 * followed links inside this WebView.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

public class H5PushActivity extends BaseActivity {

    private WebView wvContent;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        title= getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
            showBack();
        }
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.setWebViewClient(new WebViewClient());
        if (!StringUtil.isEmpty(url)&&url.contains("http://")) {
            wvContent.loadUrl(url.replace("http://","https://"));
        }else
        {
            wvContent.loadUrl(url);
        }
    }
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_html_advert);
        wvContent = (WebView) view.findViewById(R.id.wvContent);
        return view;
    }

}
