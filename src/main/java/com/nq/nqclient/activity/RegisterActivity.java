/*
 * Drives a phone-number registration screen that collects a phone number, an image captcha, an SMS
 * code and a password typed twice. On resume it loads a captcha image with its hashed key and asks
 * the server for a session, which is stored in the app context. The send-code button starts a
 * countdown and requests an SMS code using the stored openid; the reply is kept in captchas. The
 * register button checks the inputs, compares the hashed captcha entry with the server's key, and
 * registers with all these values. On a new account it then logs in automatically and opens the
 * main screen.
 */
package com.nq.nqclient.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.BaseModel14;
import com.nq.nqclient.model.BaseModel15;
import com.nq.nqclient.model.EncrypAlgorithmModel;
import com.nq.nqclient.model.GraphicVerifyModel;
import com.nq.nqclient.model.UserModel;
import com.nq.nqclient.model.UserRegisterModel;
import com.nq.nqclient.model.VerifyCodeModel;
import com.nq.nqclient.tool.XyTool;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.round.RoundImageView1;

import java.util.List;

/**
 * Registers itself as the focus listener for all five input fields so each field's icon can follow
 * focus; click handling arrives through the base class and is dispatched in onClick.
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {

    private ImageView ivRegisterPhone;
    private EditText etRegisterPhone;
    private ImageView ivRegisterRandowCode;
    private EditText etRegisterRandowCode;
    private ImageView ivRegisterPhoneCode;
    private EditText etRegisterPhoneCode;
    private ImageView ivRegisterPassword;
    private ImageView ivRegisterRepassword;
    private Button btnRegister;
    private CountDownHelper helper;
    private LinearLayout loginCodeRefresh;
    private RoundImageView1 loginCodeImg;
    private EditText edtRegisterPassword, edtRegisterRepassword;
    private TextView loginRefreshRandowCode, tvRegisterAnnounce, GetRegisterPhoneCode;
    /**
     * True from a send-code click until the countdown ends or the code request fails; while true,
     * setVerifyCodeBg keeps the send button disabled.
     */
    private Boolean isSend = false;
    /**
     * mBase64Str is the captcha image as received and is also sent with the registration;
     * mVerifyKey is the server's hash of the expected captcha answer, compared against the user's
     * entry in onClick.
     */
    private String mBase64Str, mVerifyKey;
    /**
     * Reply to the latest SMS code request; its check token and datavalid must be present before
     * registration is allowed.
     */
    private VerifyCodeModel captchas;

    /**
     * These getters strip every space, so "138 0000 0000" is treated as "13800000000" by
     * validation and by the requests.
     */
    private String getUserPhone() {
        return etRegisterPhone.getText().toString().replaceAll(" ", "");
    }

    private String getMessageCode() {
        return etRegisterPhoneCode.getText().toString().replaceAll(" ", "");
    }

    private String getRandowCode() {
        return etRegisterRandowCode.getText().toString().replaceAll(" ", "");
    }

    /**
     * The first password is the only input read without removing spaces, while getPassword strips
     * them, so the match check at the end of checkRegisterCertify compares the raw first entry
     * with the stripped repeat.
     */
    private String getPwd() {
        return edtRegisterPassword.getText().toString();
    }

    private String getPassword() {
        return edtRegisterRepassword.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener setup below relies on the view fields already being bound by
        // onCreateContentView, so super.onCreate has to run first.
        super.onCreate(savedInstanceState);
        setTitle("注册");
        showBack();
        loginCodeRefresh.setOnClickListener(this);
        loginRefreshRandowCode.setOnClickListener(this);
        GetRegisterPhoneCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvRegisterAnnounce.setOnClickListener(this);

        etRegisterPhone.setOnFocusChangeListener(this);
        etRegisterPhoneCode.setOnFocusChangeListener(this);
        etRegisterRandowCode.setOnFocusChangeListener(this);
        edtRegisterPassword.setOnFocusChangeListener(this);
        edtRegisterRepassword.setOnFocusChangeListener(this);

        // The phone and captcha fields use phone_watch so edits there also re-evaluate the
        // send-code button; the other three fields only affect the register button.
        etRegisterPhone.addTextChangedListener(phone_watch);
        etRegisterPhoneCode.addTextChangedListener(other_watch);
        etRegisterRandowCode.addTextChangedListener(phone_watch);
        edtRegisterPassword.addTextChangedListener(other_watch);
        edtRegisterRepassword.addTextChangedListener(other_watch);
        // Sets both buttons' initial enabled state before the user types, so both start disabled
        // while the fields are empty.
        setVerifyCodeBg();
        setButtonBg();
    }

    /**
     * Runs before the edit is committed to the field, yet getText reads the EditText's live
     * buffer, so the check sees the new text.
     */
    private TextWatcher phone_watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setVerifyCodeBg();
            setButtonBg();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher other_watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setButtonBg();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Inflates the layout and binds every view field; all other methods assume these fields are
     * set.
     */
    @Override
    protected View onCreateContentView() {
        View relativeLayout = inflateContentView(R.layout.activity_register);
        ivRegisterPhone = (ImageView) relativeLayout.findViewById(R.id.iv_register_phone);
        etRegisterPhone = (EditText) relativeLayout.findViewById(R.id.et_register_phone);
        ivRegisterPhoneCode = (ImageView) relativeLayout.findViewById(R.id.iv_register_phone_code);
        etRegisterPhoneCode = (EditText) relativeLayout.findViewById(R.id.et_register_phone_code);
        GetRegisterPhoneCode = (TextView) relativeLayout.findViewById(R.id.get_register_phone_code);
        ivRegisterRandowCode = (ImageView) relativeLayout.findViewById(R.id.iv_register_randow_code);
        etRegisterRandowCode = (EditText) relativeLayout.findViewById(R.id.et_register_randow_code);
        ivRegisterPassword = (ImageView) relativeLayout.findViewById(R.id.iv_register_password);
        edtRegisterPassword = (EditText) relativeLayout.findViewById(R.id.edt_register_password);
        ivRegisterRepassword = (ImageView) relativeLayout.findViewById(R.id.iv_register_repassword);
        edtRegisterRepassword = (EditText) relativeLayout.findViewById(R.id.edt_register_repassword);
        btnRegister = (Button) relativeLayout.findViewById(R.id.btnRegister);
        loginCodeRefresh = (LinearLayout) relativeLayout.findViewById(R.id.login_code_refresh);
        loginCodeImg = (RoundImageView1) relativeLayout.findViewById(R.id.login_code_img);
        loginRefreshRandowCode = (TextView) relativeLayout.findViewById(R.id.login_refresh_randow_code);
        tvRegisterAnnounce = (TextView) relativeLayout.findViewById(R.id.tv_register_announce);
        return relativeLayout;
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own clicks, such as the back control enabled by showBack,
        // before the ids below are matched.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnRegister://注册
                // Validation runs in order: phone, then the remaining fields; each check shows its
                // own toast and stops at the first failure.
                if (!checkcertify()) {
                    return;
                }
                if (!checkRegisterCertify()) {
                    return;
                }
                // Without a loaded captcha image there is neither data to send nor a key to check
                // against, so the click is ignored without a message.
                if (StringUtil.isEmpty(mBase64Str)) {
                    return;
                }
                // The entry is hashed twice, the second time with "mobilefly" appended to the
                // first digest, and the result must equal the key delivered with the image; a
                // wrong entry stops here without any network call.
                String temp = Md5Util.getMD5Str(Md5Util.getMD5Str(getRandowCode()) + "mobilefly");
                if (!temp.equals(mVerifyKey)) {
                    showToast("验证码不正确!");
                    return;
                }
                // A missing SMS reply, an empty check token or a datavalid of "0" all lead to the
                // prompt to fetch a valid code first.
                if (captchas != null && !StringUtil.isEmpty(captchas.getChecktoken()) && !"0".equals(captchas.getDatavalid())) {
                    UserTransactionFunction.registerUser(mContext, TAG, getUserPhone(), getPwd(), mBase64Str, getRandowCode(), captchas.getDatavalid(), captchas.getChecktoken(), getMessageCode(), new RequestCallback() {
                        @Override
                        public void onResult(boolean isSuccess, Object result, String msg) {
                            // Callbacks can arrive after the activity is destroyed; returning
                            // early keeps them from touching views or starting screens.
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (isSuccess) {
                                List<UserRegisterModel> list = (List<UserRegisterModel>) result;
                                // When the first registration call succeeds, a second request with
                                // the same inputs is sent through BaseModel15; its reply only
                                // shows a toast chosen by already_reg, while navigation below
                                // depends solely on the first call's result.
                                BaseModel15 baseModel15 = new BaseModel15(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi api) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();
                                        if (ApiHelper.filterError(api)) {
                                            UserRegisterModel userRegisterModel = JSONUtils.getObject(api.responseData, BaseModel15.class).getData();
                                            if (userRegisterModel != null) {
                                                String already_reg = userRegisterModel.getAlready_reg();
                                                if (!StringUtil.isEmpty(already_reg) && "1".equals(already_reg)) {
                                                    showToast("该帐号已注册!");
                                                } else {
                                                    showToast("注册成功！");
                                                }
                                            }
                                        }
                                    }
                                });
                                // The last argument is built by XyTool from the phone and raw
                                // password with the flag false.
                                baseModel15.acctcustregister(getUserPhone(), getPwd(), mBase64Str, getRandowCode(),
                                        captchas.getDatavalid(), captchas.getChecktoken(), getMessageCode(), XyTool.getInputParams(mContext, getUserPhone(), getPwd(), false));

                                // An empty or null result list shows nothing and leaves the user
                                // on this screen.
                                if (list != null && list.size() > 0) {
                                    UserRegisterModel userRegisterModel = list.get(0);
                                    if (userRegisterModel != null) {
                                        String already_reg = userRegisterModel.getAlready_reg();
                                          // An already_reg value of "1" means the number already
                                          // has an account, so the user is sent to login and this
                                          // screen is closed; any other value, empty included,
                                          // counts as a new account and triggers autoLogin.
                                          if (!StringUtil.isEmpty(already_reg) && "1".equals(already_reg)) {
                                              showToast("该帐号已注册!");
                                              readyGoThenKill(LoginActivity.class);
                                          } else {
                                              showToast("注册成功！");
                                              autoLogin();
                                          }
                                    }
                                }

                            } else {
                                // On failure the result object carries the message to show, so it
                                // is expected to be non-null.
                                RegisterActivity.this.showToast(result.toString());
                            }
                        }
                    });
                } else {
                    showToast("请先获取有效验证码");
                }
                break;
            // Tapping either the image area or the refresh text loads a new captcha image and key.
            case R.id.login_code_refresh:
                getGraphicVerificationCode();
                break;
            case R.id.login_refresh_randow_code:
                getGraphicVerificationCode();
                break;
            case R.id.get_register_phone_code://发送验证码
                // The countdown starts and isSend is set before the request, so they apply even
                // when toGetCertify stops on an invalid phone number.
                startCountDown();
                isSend = true;
                toGetCertify();
                break;
            case R.id.tv_register_announce:
                // Opens the privacy policy and registration terms page in the in-app web view.
                JumpActivityManager.getInstance().jumpH5PushActivity(mContext, SeverUrl.LAW_URL, "隐私政策及注册协议");
                break;


        }


    }

    /**
     * Logs in with the phone and password just registered, sending the raw password and its MD5
     * digest plus two empty arguments.
     */
    private void autoLogin() {
        UserTransactionFunction.login(mContext, TAG, getUserPhone(), getPwd(), Md5Util.getMD5Str(getPwd()), "", "", new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result, String msg) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (isSuccess) {
                    List<UserModel> list = (List<UserModel>) result;
                    // Only the first user model is used; it supplies the stored user info, the
                    // session token, and the id posted with "upto_main" before MainActivity is
                    // opened and this screen finishes.
                    if (list != null && list.size() > 0) {

                        UserModel userModel = list.get(0);
                        AppContext.getInstance().getAppPref().saveUserInfo(userModel);
                        AppContext.getInstance().saveUserToken(userModel.getSession());
                        NotificationCenter.defaultCenter.postNotification("upto_main", userModel.getCust_id());
                        readyGo(MainActivity.class);
                        finish();

                    }

                } else {
                    RegisterActivity.this.showToast(result.toString());
                }
            }
        });


    }

    private void startCountDown() {
        // Counts down on the send-code view from 120, matching the 120-second hint shown when a
        // code request succeeds.
        helper = new CountDownHelper(GetRegisterPhoneCode, "获取验证码", "剩余", 120, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                isSend = false;
                GetRegisterPhoneCode.setText("重发");
            }
        });
        helper.start();
    }


    /**
     * The register button is enabled only when all six fields are non-empty and the phone number
     * passes the mobile-number check; full password rules are checked only on click.
     */
    private void setButtonBg() {
        btnRegister.setEnabled(checkRegisterButtonClicked());
    }

    /**
     * Re-evaluated only from phone_watch, so a change of isSend takes effect on the next edit of
     * the phone or captcha field.
     */
    private void setVerifyCodeBg() {
        GetRegisterPhoneCode.setEnabled(!isSend && checkVerifyCodePhone() == true);
    }

    /**
     * Requests an SMS code for the current phone number; the stored openid serves as the session,
     * and if none is stored no request is sent.
     */
    private void toGetCertify() {
        if (!checkcertify()) {
            isSend = false;
            return;
        }
        String openId = AppContext.getInstance().getAppPref().getUserOpenid();

        if (!StringUtil.isEmpty(openId)) {
            BaseModel14 baseModel14 = new BaseModel14(new ICallback1<BaseRestApi>() {
                public void callback(BaseRestApi api) {

                    // A filtered-out error or a reply without data both reset isSend, relabel the
                    // button "重发", and show "session error".
                    if (ApiHelper.filterError(api)) {
                        BaseModel14 baseModel14 = JSONUtils.getObject(api.responseData,
                                BaseModel14.class);
                        VerifyCodeModel verifyCodeModel = baseModel14.getData();
                        if (verifyCodeModel != null) {
                            captchas = verifyCodeModel;
                            if (captchas != null) {
                                showToast("如果120秒内未收到请重新尝试!");
                            }

                        } else {
                            isSend = false;
                            GetRegisterPhoneCode.setText("重发");
                            // Only a reply whose message is "session error" (any case) requests a
                            // new session; any other empty reply just resets the button.
                            if ("session error".equalsIgnoreCase(baseModel14.getMsg())) {
                                getEncryptionAlgorithm();
                            }
                            RegisterActivity.this.showToast("session error");
                        }

                    } else {
                        // Every request error is assumed to be a session problem, so a fresh
                        // session is fetched for the next attempt.
                        isSend = false;
                        GetRegisterPhoneCode.setText("重发");
                        getEncryptionAlgorithm();
                        RegisterActivity.this.showToast("session error");
                    }

                }
            });
            baseModel14.requestVerifyCode(getUserPhone(), openId, "1");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are reloaded on each resume, so returning to this screen always yields a new
        // captcha and a new session.
        getGraphicVerificationCode();
        getEncryptionAlgorithm();
    }

    //获取session并保存
    private void getEncryptionAlgorithm() {
        // Saves the session from the first returned model; a missing or empty session keeps the
        // previously stored value.
        UserTransactionFunction.requestEncryptionAlgorithm(mContext, TAG, new RequestCallback() {

            @Override
            public void onResult(boolean isSuccess, Object result, String msg) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (isSuccess) {
                    List<EncrypAlgorithmModel> list = (List<EncrypAlgorithmModel>) result;
                    if (list != null && list.size() > 0) {
                        EncrypAlgorithmModel model = list.get(0);
                        if (model != null) {
                            String session = model.getSession();
                            if (!StringUtil.isEmpty(session)) {
                                AppContext.getInstance().saveUserOpenid(session);
                            }
                        }
                    }

                } else {
                    RegisterActivity.this.showToast(result.toString());
                }
            }
        });
    }

    /**
     * Loads a new captcha; the image, its data and its key are replaced together only when both
     * code and key are non-empty, so a partial reply keeps the previous captcha.
     */
    private void getGraphicVerificationCode() {
        UserTransactionFunction.getGraphicVerificationCode(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result, String msg) {
                if (isDestroy) {
                    return;
                }
                hideLoading();

                if (isSuccess) {
                    List<GraphicVerifyModel> list = (List<GraphicVerifyModel>) result;
                    if (list != null && list.size() > 0) {
                        String base64 = list.get(0).getCode();
                        String key = list.get(0).getKey();
                        if (!StringUtil.isEmpty(base64) && !StringUtil.isEmpty(key)) {
                            // The code field holds the image as Base64; the decoded bytes are
                            // drawn into the captcha view, while the Base64 text itself is kept
                            // for the registration request.
                            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                            mBase64Str = base64;
                            mVerifyKey = key;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            loginCodeImg.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    RegisterActivity.this.showToast(result.toString());
                }
            }
        });


    }

    /**
     * Same phone rules as checkcertify, but without toasts, because it runs on every keystroke.
     */
    private boolean checkVerifyCodePhone() {
        if (StringUtil.isEmpty(getUserPhone())) {
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            return false;
        }
        return true;
    }

    /*注册button点击*/
    private boolean checkRegisterButtonClicked() {
        // The password is checked only for being non-empty here; length and content rules are
        // checked in checkRegisterCertify.
        if (StringUtil.isEmpty(getUserPhone())) {
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            return false;
        }
        if (StringUtil.isEmpty(getMessageCode())) {
            return false;
        }
        if (StringUtil.isEmpty(getRandowCode())) {
            return false;
        }
        if (StringUtil.isEmpty(getPwd())) {
            return false;
        }
        if (StringUtil.isEmpty(getPassword())) {
            return false;
        }
        return true;
    }

    /**
     * Validation for actions that need a phone number, with a toast on failure; used both before
     * requesting an SMS code and before registering.
     */
    private boolean checkcertify() {
        if (StringUtil.isEmpty(getUserPhone())) {
            showToast("手机号不能为空！");
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            showToast("手机号输入不正确！");
            return false;
        }
        return true;
    }


    /**
     * Checks the captcha, SMS code, both passwords, and that they match, in that order; each
     * password must pass isValidPassword, which the toast describes as at least six characters
     * mixing digits and letters.
     */
    private boolean checkRegisterCertify() {
        if (StringUtil.isEmpty(getRandowCode())) {
            showToast("验证码不能为空!");
            return false;
        }
        if (StringUtil.isEmpty(getMessageCode())) {
            showToast("手机验证码不能为空!");
            return false;
        }
        if (StringUtil.isEmpty(getPwd())) {
            showToast("密码不能为空!");
            return false;
        }

        if (!RegularHelper.isValidPassword(getPwd())) {
            showToast("密码不少于6位包含数字和字母的组合!");
            return false;
        }
        if (StringUtil.isEmpty(getPassword())) {
            showToast("密码不能为空!");
            return false;
        }
        if (!RegularHelper.isValidPassword(getPassword())) {
            showToast("密码不少于6位包含数字和字母的组合!");
            return false;
        }
        // Because getPwd keeps spaces and getPassword removes them, "ab 123" typed twice is
        // compared as "ab 123" against "ab123" and reported as different.
        if (!getPwd().equals(getPassword())) {
            showToast("两次输入的密码不同!");
            return false;
        }
        return true;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Marks the icon beside the focused field as selected and clears it when focus leaves, so
        // the icon's look can follow input focus.
        switch (v.getId()) {
            case R.id.et_register_phone:
                ivRegisterPhone.setSelected(hasFocus);
                break;
            case R.id.et_register_phone_code:
                ivRegisterPhoneCode.setSelected(hasFocus);
                break;
            case R.id.et_register_randow_code:
                ivRegisterRandowCode.setSelected(hasFocus);
                break;
            case R.id.edt_register_password:
                ivRegisterPassword.setSelected(hasFocus);
                break;
            case R.id.edt_register_repassword:
                ivRegisterRepassword.setSelected(hasFocus);
                break;

        }
    }
}
