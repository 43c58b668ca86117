package com.nq.nqclient.fragment;

import android.view.View;

import com.nq.nqclient.R;

import foundation.base.fragment.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home);
    }
}
