package com.nq.nqclient.fragment;

import android.view.View;

import com.nq.nqclient.R;

import foundation.base.fragment.BaseFragment;

public class NearByFragment extends BaseFragment {

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_nearby);
    }
}
