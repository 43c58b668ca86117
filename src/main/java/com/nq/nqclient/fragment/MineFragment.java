package com.nq.nqclient.fragment;

import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.model.UserModel;

import foundation.base.fragment.BaseFragment;
import foundation.util.StringUtil;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    private TextView tvNickname;
    private TextView tvPhone;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_mine);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvPhone = view.findViewById(R.id.tv_phone);
        view.findViewById(R.id.ll_user).setOnClickListener(this);
        view.findViewById(R.id.tv_my_car).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) showUser();
    }

    private void showUser() {
        if (!AppContext.getInstance().isLogin()) {
            tvNickname.setText("点击登录");
            tvPhone.setText("");
            return;
        }
        UserModel user = AppContext.getInstance().getAppPref().getUserInfo();
        tvNickname.setText(StringUtil.isEmpty(user.getNikename()) ? user.getMobile() : user.getNikename());
        tvPhone.setText(user.getMobile());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!AppContext.getInstance().isLogin()) {
            JumpActivityManager.getInstance().jumpLoginActivity(mContext);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_user:
                JumpActivityManager.getInstance().jumpUserInfoActivity(mContext);
                break;
            case R.id.tv_my_car:
                JumpActivityManager.getInstance().jumpBindCarActivity(mContext);
                break;
            default:
                break;
        }
    }
}
