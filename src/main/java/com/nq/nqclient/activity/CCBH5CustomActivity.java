/*
 * A web view screen that adds only a TAG constant to CCBBaseWebViewActivity; its onCreate just
 * calls the parent.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;

import com.ralmetra.ui.activity.CCBBaseWebViewActivity;

public class CCBH5CustomActivity extends CCBBaseWebViewActivity {
    private static final String TAG="CCBH5CustomActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
