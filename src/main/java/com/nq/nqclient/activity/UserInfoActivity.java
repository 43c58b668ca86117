package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 个人信息：查看、修改昵称和性别、退出登录
 */
public class UserInfoActivity extends BaseActivity {

    private TextView tvMobile;
    private EditText etNikename;
    private RadioGroup rgGender;
    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息");
        showBack();
        queryPersonalInfo();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_user_info);
        tvMobile = view.findViewById(R.id.tv_mobile);
        etNikename = view.findViewById(R.id.et_nikename);
        rgGender = view.findViewById(R.id.rg_gender);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                modifyPersonalInfo();
                break;
            case R.id.btn_logout:
                loginOut();
                break;
            default:
                break;
        }
    }

    private void queryPersonalInfo() {
        UserTransactionFunction.queryPersonalInfo(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    List<UserModel> list = (List<UserModel>) result;
                    if (list != null && list.size() > 0) {
                        user = list.get(0);
                        AppContext.getInstance().saveUserInfo(user.getNikename(), user.getGender(), user.getMobile(), user.getRegionname(), user.getPhotokey());
                        tvMobile.setText(user.getMobile());
                        etNikename.setText(user.getNikename());
                        rgGender.check("2".equals(user.getGender()) ? R.id.rb_female : R.id.rb_male);
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    private void modifyPersonalInfo() {
        final String nikename = etNikename.getText().toString().trim();
        if (StringUtil.isEmpty(nikename)) {
            showToast("昵称不能为空!");
            return;
        }
        final String gender = rgGender.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        String photokey = user != null ? user.getPhotokey() : "";
        showLoading("保存中...");
        UserTransactionFunction.modifyPersonalInfo(mContext, TAG, nikename, gender, photokey, "", new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    showToast("保存成功");
                    queryPersonalInfo();
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    private void loginOut() {
        UserTransactionFunction.loginOut(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    AppContext.getInstance().logout();
                    AppContext.getInstance().saveUserPwd("");
                    finish();
                } else {
                    showToast(result.toString());
                }
            }
        });
    }
}
