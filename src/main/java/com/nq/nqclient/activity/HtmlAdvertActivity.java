/*
 * Shows an advert page whose URL arrives in the intent's content extra, titled from the title
 * extra with a share label on the right. The WebView runs JavaScript, skips the cache and keeps
 * every navigation in place. After each page finishes loading, injected script shrinks oversized
 * images to the page width.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nq.nqclient.R;
import com.nq.nqclient.share.ShareLikeEngine;

import foundation.base.activity.BaseActivity;

/**
 * 广告页
 */
public class HtmlAdvertActivity extends BaseActivity {

    private WebView wvContent;
    private String content;
    private String mTitle;
    private ShareLikeEngine shareLikeEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields used below are assigned in onCreateContentView, so they must be set by
        // the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        setTitle(mTitle);
        setRightTitle("分享");
        showBack();
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Uses the VM's http.agent system property as the user agent instead of the WebView
        // default.
        settings.setUserAgentString
                (System.getProperty("http.agent"));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        wvContent.setWebViewClient(new MyWebViewClient());
        wvContent.loadUrl(content);
    }


    @Override
    protected void goNext() {
        super.goNext();
    }
    private class MyWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        /**
         * Every link loads in this same WebView; returning true tells WebView that the navigation
         * was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * Runs a javascript: URL in the loaded page that gives each img a max-width of 100% and an
     * auto height, so wide images scale down and keep their aspect ratio.
     */
    private void imgReset() {
        wvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_html_advert);
        wvContent = (WebView) view.findViewById(R.id.wvContent);
        return view;
    }
}
