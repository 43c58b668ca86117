/*
 * Phone-and-password sign-in. The phone field is prefilled with the last saved phone. login checks
 * the inputs in order and sends the request through UserTransactionFunction. On success it hands
 * the first returned UserModel to AppContext and stores the session token, phone and password
 * before closing. The register and forgotten-password links only open their screens.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.helper.RegularHelper;
import foundation.util.Md5Util;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        showBack();
        // etPhone is assigned in onCreateContentView, so this line relies on super.onCreate having
        // already built the content view.
        etPhone.setText(AppContext.getInstance().getAppPref().getUserPhone());
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_login);
        etPhone = view.findViewById(R.id.et_login_phone);
        etPwd = view.findViewById(R.id.et_login_pwd);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                readyGo(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                readyGo(ForgetPwdActivity.class);
                break;
            default:
                break;
        }
    }

    private void login() {
        // All spaces are removed, so "139 1234 5678" becomes "13912345678" before the format
        // check.
        final String phone = etPhone.getText().toString().replaceAll(" ", "");
        // The password is not trimmed, so any spaces count as part of it.
        final String pwd = etPwd.getText().toString();
        // The checks run in order: empty phone, then mobile format, then empty password. Only the
        // first failure is shown as a toast.
        if (StringUtil.isEmpty(phone)) {
            showToast("手机号不能为空！");
            return;
        }
        if (!RegularHelper.isMobileNO(phone)) {
            showToast("手机号输入不正确！");
            return;
        }
        if (StringUtil.isEmpty(pwd)) {
            showToast("密码不能为空!");
            return;
        }
        showLoading("登录中...");
        // Both the raw password and its MD5 hash are sent, followed by two empty string arguments.
        UserTransactionFunction.login(mContext, TAG, phone, pwd, Md5Util.getMD5Str(pwd), "", "", new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                // The loading indicator is hidden for every reply that reaches a live screen,
                // success or not.
                hideLoading();
                if (success) {
                    List<UserModel> list = (List<UserModel>) result;
                    // A successful reply with no user leaves the screen open with no message.
                    if (list != null && list.size() > 0) {
                        UserModel model = list.get(0);
                        // The saved phone is what onCreate prefills the next time this screen
                        // opens.
                        AppContext.getInstance().onlogin(model);
                        AppContext.getInstance().saveUserToken(model.getSession());
                        AppContext.getInstance().saveUserPhone(phone);
                        AppContext.getInstance().saveUserPwd(pwd);
                        showToast("登录成功");
                        finish();
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }
}
