/*
 * Resets a forgotten password from a phone number, an SMS code, an image captcha and a new
 * password typed twice. Each resume fetches a fresh captcha image and a session value; the session
 * is saved as the user openid that the SMS-code request needs, and that request's result
 * (captchas) supplies the token sent with the reset. Text watchers enable the send-code and submit
 * controls as the fields fill. The submit handler runs the full checks and compares a hash of the
 * typed captcha with the server key, and only then calls resetUserPassword; a successful reset
 * moves on to LoginActivity.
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
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.BaseModel14;
import com.nq.nqclient.model.EncrypAlgorithmModel;
import com.nq.nqclient.model.GraphicVerifyModel;
import com.nq.nqclient.model.UserRegisterModel;
import com.nq.nqclient.model.VerifyCodeModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.util.JSONUtils;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.round.RoundImageView1;

import java.util.List;

public class ForgetPwdActivity extends BaseActivity implements View.OnFocusChangeListener {

    private ImageView ivFindPwdPhone;

    private EditText etFindPwdPhone;

    private ImageView ivFindPwdPhoneCode;

    private EditText etFindPwdPhoneCode;

    private TextView getFindPwdPhoneCode;

    private ImageView ivFindPwdRandowCode;

    private EditText etFindPwdRandowCode;

    private ImageView ivFindPwdPassword;

    private EditText edtFindPwdPassword;

    private ImageView ivFindPwdRepassword;

    private EditText edtFindPwdRepassword;

    private Button btnFindPWD;

    /**
     * Set true on a send-code tap and cleared when the countdown ends or the request fails; while
     * true, setVerifyCodeBg keeps the send-code control disabled.
     */
    private Boolean isSend = false;

    private CountDownHelper helper;

    /**
     * Hash key that came with the current captcha image; the submit handler compares it with the
     * hash of the typed code.
     */
    private String mVerifyKey;

    /**
     * Base64 text of the current captcha image, empty until one loads; it is also sent with the
     * reset request, and while it is empty submit returns without a message.
     */
    private String mBase64Str;

    private LinearLayout loginCodeRefresh;

    private RoundImageView1 loginCodeImg;

    private TextView loginRefreshRandowCode;
    /**
     * Result of the last successful SMS-code request; its checktoken and datavalid are sent with
     * the reset and must be present, with datavalid not "0", before submit proceeds.
     */
    private  VerifyCodeModel captchas;



    /**
     * Spaces are stripped from the phone, SMS code and captcha, so an SMS code typed as "12 34" is
     * checked and sent as "1234".
     */
    private String getUserPhone(){
        return etFindPwdPhone.getText().toString().replaceAll(" ","");
    }

    private String getMessageCode(){
        return etFindPwdPhoneCode.getText().toString().replaceAll(" ","");
    }

    private String getRandowCode(){
        return etFindPwdRandowCode.getText().toString().replaceAll(" ","");
    }

    /**
     * Unlike the other getters this keeps spaces, so the first password is validated and sent
     * exactly as typed, while the repeat field (getPassword) is stripped before the equality check
     * in checkResetCertify.
     */
    private String getPwd(){
        return edtFindPwdPassword.getText().toString();
    }

    private String getPassword(){
        return edtFindPwdRepassword.getText().toString().replaceAll(" ","");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记密码");
        showBack();
        // Sets the starting enabled state of both controls, because the watchers only update it
        // when text changes.
        setVerifyCodeBg();
        setButtonBg();
        loginCodeRefresh.setOnClickListener(this);
        loginRefreshRandowCode.setOnClickListener(this);
        getFindPwdPhoneCode.setOnClickListener(this);
        btnFindPWD.setOnClickListener(this);

        etFindPwdPhone.setOnFocusChangeListener(this);
        etFindPwdPhoneCode.setOnFocusChangeListener(this);
        etFindPwdRandowCode.setOnFocusChangeListener(this);
        edtFindPwdPassword.setOnFocusChangeListener(this);
        edtFindPwdRepassword.setOnFocusChangeListener(this);

        etFindPwdPhone.addTextChangedListener(phone_watch);
        etFindPwdPhoneCode.addTextChangedListener(phone_watch);
        etFindPwdRandowCode.addTextChangedListener(other_watch);
        edtFindPwdPassword.addTextChangedListener(other_watch);
        edtFindPwdRepassword.addTextChangedListener(other_watch);

    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_forget_pwd);
        ivFindPwdPhone = (ImageView) view.findViewById(R.id.iv_find_pwd_phone);
        etFindPwdPhone = (EditText) view.findViewById(R.id.et_find_pwd_phone);
        ivFindPwdPhoneCode = (ImageView)view. findViewById(R.id.iv_find_pwd_phone_code);
        etFindPwdPhoneCode = (EditText) view.findViewById(R.id.et_find_pwd_phone_code);
        getFindPwdPhoneCode = (TextView) view.findViewById(R.id.get_find_pwd_phone_code);
        ivFindPwdRandowCode = (ImageView) view.findViewById(R.id.iv_find_pwd_randow_code);
        etFindPwdRandowCode = (EditText)view. findViewById(R.id.et_find_pwd_randow_code);
        ivFindPwdPassword = (ImageView) view.findViewById(R.id.iv_find_pwd_password);
        edtFindPwdPassword = (EditText)view. findViewById(R.id.edt_find_pwd_password);
        ivFindPwdRepassword = (ImageView)view. findViewById(R.id.iv_find_pwd_repassword);
        edtFindPwdRepassword = (EditText)view. findViewById(R.id.edt_find_pwd_repassword);
        btnFindPWD = (Button) view.findViewById(R.id.btnFindPWD);
        loginCodeRefresh = (LinearLayout)view. findViewById(R.id.login_code_refresh);
        loginCodeImg = (RoundImageView1)view. findViewById(R.id.login_code_img);
        loginRefreshRandowCode = (TextView)view. findViewById(R.id.login_refresh_randow_code);
        return view;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen replaces the captcha image and key and
        // refreshes the stored session.
        getGraphicVerificationCode();
        getEncryptionAlgorithm();
    }
    /**
     * Saves the first model's non-empty session as the user openid, which toGetCertify requires
     * before it sends an SMS code; it is called again when the SMS request reports a session
     * error.
     */
    private void getEncryptionAlgorithm() {
        UserTransactionFunction.requestEncryptionAlgorithm(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object data, String info) {
                // The request completes asynchronously, so results that arrive after the activity
                // is destroyed are dropped.
                if(isDestroy) return;
                hideLoading();
                if(success){
                    List<EncrypAlgorithmModel> algorithmList = (List<EncrypAlgorithmModel>) data;
                    if(algorithmList!=null&&algorithmList.size()>0){
                        EncrypAlgorithmModel model= algorithmList.get(0);
                        if (model!=null){
                            String session = model.getSession();
                            if(!StringUtil.isEmpty(session)){
                                AppContext.getInstance().saveUserOpenid(session);
                            }
                        }
                    }
                }else{
                    showToast(data.toString());
                }

            }
        });
    }
    /**
     * Loads a captcha; the first entry of the response carries the Base64 image (code) and its
     * hash key.
     */
    private void getGraphicVerificationCode() {
        UserTransactionFunction.getGraphicVerificationCode(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object data, String info) {
                if(isDestroy) return;
                hideLoading();
                if(success){
                    List<GraphicVerifyModel> VerificationCode = (List<GraphicVerifyModel>) data;
                    if(VerificationCode!=null&&VerificationCode.size()>0){
                        String code = VerificationCode.get(0).getCode();
                        String key=VerificationCode.get(0).getKey();
                        // Both values must be non-empty, otherwise the previous image, mBase64Str
                        // and mVerifyKey stay in place.
                        if(!StringUtil.isEmpty(code)&&!StringUtil.isEmpty(key)){
                            byte[] imageBytes = Base64.decode(code, Base64.DEFAULT);
                            mBase64Str=code;
                            mVerifyKey=key;
                            // decodeByteArray returns null for bytes that are not an image, and
                            // setting null leaves the view empty.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            loginCodeImg.setImageBitmap(bitmap);
                        }

                    }
                }else{
                    showToast(data.toString());
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Both the refresh area and the refresh label load a new captcha.
            case R.id.login_code_refresh:
                getGraphicVerificationCode();
                break;
            case R.id.login_refresh_randow_code:
                getGraphicVerificationCode();
                break;
            case R.id.get_find_pwd_phone_code:
                // The countdown starts before toGetCertify validates the phone, so it keeps
                // running when validation fails; only isSend is reset then.
                startCountDown();
                isSend = true;
                toGetCertify();
                break;
            case R.id.btnFindPWD:
                if (!checkcertify()) {
                    return;
                }
                if (!checkResetCertify()) {
                    return;
                }
                // No captcha image has loaded yet, so submit does nothing.
                if (StringUtil.isEmpty(mBase64Str) )
                {
                    return;
                }
                // the server sends md5(md5(code) + salt) as the key of the graphic code
                String key= Md5Util.getMD5Str(Md5Util.getMD5Str(getRandowCode())+ "mobilefly");
                // The double hash of the typed code must equal mVerifyKey as an exact string, so a
                // code from an earlier image fails once the image has been refreshed.
                if(!key.equals(mVerifyKey))
                {
                    showToast("验证码不正确!");
                    return;
                }
                // Requires an earlier SMS-code request that returned data with a token; a
                // datavalid of "0" is rejected.
                if(captchas==null
                        ||StringUtil.isEmpty(captchas.getChecktoken())
                        ||"0".equals(captchas.getDatavalid())) {
                    showToast("请先获取有效验证码");
                    return;
                }
                UserTransactionFunction.resetUserPassword(mContext, TAG,getUserPhone(),getPwd(),"1",mBase64Str,getRandowCode(),captchas.getDatavalid(),captchas.getChecktoken(),getMessageCode(),new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object data, String info) {
                        if(isDestroy) return;
                        hideLoading();
                        if(success){
                            List<UserRegisterModel> mList= (List<UserRegisterModel>) data;
                            // A success that carries an empty list shows nothing and stays on this
                            // screen.
                            if(mList!=null&&mList.size()>0){
                                UserRegisterModel vip =mList.get(0);
                                showToast("重置成功！");
                                readyGoThenKill(LoginActivity.class);
                            }
                        }else {
                            showToast(data.toString());
                        }
                    }
                });
                break;
        }
    }

    private void startCountDown() {
        // Each tap creates a new helper for the send-code label with the values 120 and 1; the
        // toast in toGetCertify tells the user to retry after 120 seconds.
        this.helper = new CountDownHelper(this.getFindPwdPhoneCode, "获取验证码", "剩余", 120, 1);
        this.helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            // When the countdown ends, sending is allowed again and the label shows a resend text;
            // the enabled state is recomputed only at the next text change.
            public void finish() {
                isSend = false;
                getFindPwdPhoneCode.setText("重发");
            }
        });
        this.helper.start();
    }

    /**
     * Requests an SMS code for the stripped phone with the stored openid and the constant "2".
     */
    private void toGetCertify() {
        // An invalid phone clears isSend so that the control can be enabled again; the countdown
        // that has already started keeps running.
        if (!checkcertify()) {
            isSend = false;
            return;
        }
        String openid = AppContext.getInstance().getAppPref().getUserOpenid();
        // Without a stored openid no request is made, and isSend stays true until the countdown
        // finishes.
        if(!StringUtil.isEmpty(openid)){
            BaseModel14 model = new BaseModel14(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi api) {
                    // Only responses that pass ApiHelper.filterError are handled here.
                    if (ApiHelper.filterError(api)) {
                        BaseModel14 model = JSONUtils.getObject(api.responseData, BaseModel14.class);
                        VerifyCodeModel veriCodeModel = model.getData();
                        // Non-null data becomes captchas, the value the submit handler checks.
                        if(veriCodeModel!=null){
                             captchas = veriCodeModel;
                            if (captchas!=null){
                                showToast("如果120秒内未收到请重新尝试!");
                            }
                        }else {
                            // Null data means no code was issued: sending is allowed again and, if
                            // the message is "session error" in any letter case, a new session is
                            // fetched so the next tap can succeed; the toast shows in both cases.
                            isSend = false;
                            getFindPwdPhoneCode.setText("重发");
                            if ("session error".equalsIgnoreCase(model.getMsg())) {
                                getEncryptionAlgorithm();
                            }
                            showToast("session error");
                        }
                    }
                }
            });
            model.requestVerifyCode(getUserPhone(),openid,"2");
        }

    }

    /**
     * Attached to the phone and SMS-code fields; each change recomputes both the send-code and the
     * submit state.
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

    /**
     * Attached to the captcha and both password fields, which do not affect the send-code control.
     */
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

    private void setButtonBg(){
        btnFindPWD.setEnabled(checkRegisterButtonClicked());
    }
    private void setVerifyCodeBg(){
        // Enabled only when no code is pending and the phone is non-empty and passes isMobileNO.
        getFindPwdPhoneCode.setEnabled(!isSend && checkVerifyCodePhone());
    }
    private boolean checkVerifyCodePhone(){
        if (StringUtil.isEmpty(getUserPhone())){
            return false;
        }

        if (!RegularHelper.isMobileNO(getUserPhone())){
            return false;
        }

        return true;
    }
    /**
     * The button needs only a valid phone and non-empty other fields; password format and match
     * are checked on click by checkResetCertify, which shows one toast for the first failure.
     */
    private boolean checkRegisterButtonClicked(){
        if (StringUtil.isEmpty(getUserPhone())){
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())){
            return false;
        }
        if (StringUtil.isEmpty(getMessageCode())){
            return false;
        }
        if (StringUtil.isEmpty(getRandowCode())){
            return false;
        }
        if (StringUtil.isEmpty(getPwd())){
            return false;
        }
        if (StringUtil.isEmpty(getPassword())){
            return false;
        }
        return true;
    }

    /**
     * Phone checks shared by the send-code and submit paths; a toast names the first failure.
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
     * Checks stop at the first failure in this order: captcha, SMS code, presence and
     * isValidPassword for each password field, then equality of the two.
     */
    private boolean checkResetCertify() {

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
        if (!getPwd().equals(getPassword())) {
            showToast("两次输入的密码不同!");
            return false;
        }
        return true;
    }

    /**
     * Highlights the icon beside the field that gains focus and clears it when focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.et_find_pwd_phone:
                ivFindPwdPhone.setSelected(hasFocus);
                break;
            case R.id.et_find_pwd_phone_code:
                ivFindPwdPhoneCode.setSelected(hasFocus);
                break;
            case R.id.et_find_pwd_randow_code:
                ivFindPwdRandowCode.setSelected(hasFocus);
                break;
            case R.id.edt_find_pwd_password:
                ivFindPwdPassword.setSelected(hasFocus);
                break;
            case R.id.edt_find_pwd_repassword:
                ivFindPwdRepassword.setSelected(hasFocus);
                break;
        }
    }
}
