/*
 * Loads the user's profile into an editable form and saves it back. queryPersonalInfo fills the
 * views and the AppContext cache from the first returned UserModel. The avatar picker and the
 * region dialog save nothing themselves; they only leave their choice in photokey and regionCode.
 * modifyPersonalInfo then sends the trimmed nickname, the checked gender and those two fields, and
 * on success reloads the profile so the form and the cache match the server. Logout asks the
 * server first, then clears the local session and stored password and closes the screen.
 */
package com.nq.nqclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.ImageModel;
import com.nq.nqclient.model.RegionNameModel;
import com.nq.nqclient.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：查看、修改头像、昵称、性别和地区，退出登录
 */
public class UserInfoActivity extends BaseActivity {

    private TextView tvMobile;
    private EditText etNikename;
    private RadioGroup rgGender;
    private ImageView ivAvatar;
    private TextView tvRegion;
    private UserModel user;
    /** the avatar and region chosen here, sent with the next save */
    private String photokey, regionCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息");
        showBack();
        // The profile request starts at once. Until it returns, the form shows the layout defaults
        // and photokey is null.
        queryPersonalInfo();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_user_info);
        tvMobile = view.findViewById(R.id.tv_mobile);
        etNikename = view.findViewById(R.id.et_nikename);
        rgGender = view.findViewById(R.id.rg_gender);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvRegion = view.findViewById(R.id.tv_region);
        ivAvatar.setOnClickListener(this);
        tvRegion.setOnClickListener(this);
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
            case R.id.iv_avatar:
                // The picked image is handled in onActivityResult, which reacts only to
                // PictureConfig.CHOOSE_REQUEST with RESULT_OK.
                ImagePickerHelper.getInstance().takePicture(this, false);
                break;
            case R.id.tv_region:
                selectRegion();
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
                        // The AppContext cache is overwritten with server values on every load,
                        // including the reload after a save.
                        AppContext.getInstance().saveUserInfo(user.getNikename(), user.getGender(), user.getMobile(), user.getRegionname(), user.getPhotokey());
                        tvMobile.setText(user.getMobile());
                        etNikename.setText(user.getNikename());
                        // Gender code "2" checks the female button. Any other value, whether "1",
                        // empty or null, checks male.
                        rgGender.check("2".equals(user.getGender()) ? R.id.rb_female : R.id.rb_male);
                        // Resets photokey to the server's avatar, so an uploaded picture only
                        // sticks once a save has sent it.
                        photokey = user.getPhotokey();
                        GlideImageLoader.create(ivAvatar).loadImage(photokey, R.mipmap.ic_launcher);
                        // An empty region name shows the "请选择地区" prompt instead. regionCode is not
                        // taken from the profile and stays "" until the dialog sets it.
                        tvRegion.setText(StringUtil.isEmpty(user.getRegionname()) ? "请选择地区" : user.getRegionname());
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    private void modifyPersonalInfo() {
        // The nickname is trimmed first, so one made only of spaces counts as empty and is
        // rejected before any request.
        final String nikename = etNikename.getText().toString().trim();
        if (StringUtil.isEmpty(nikename)) {
            showToast("昵称不能为空!");
            return;
        }
        // Reverse of the mapping in queryPersonalInfo: female sends "2", and male or no checked
        // button sends "1".
        final String gender = rgGender.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        showLoading("保存中...");
        // A null photokey, as before the first load, is sent as an empty string. regionCode is
        // sent as chosen, or as "" when no region was picked on this screen.
        UserTransactionFunction.modifyPersonalInfo(mContext, TAG, nikename, gender, photokey == null ? "" : photokey, regionCode, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    showToast("保存成功");
                    // The reload after success also resets photokey and refreshes the AppContext
                    // cache.
                    queryPersonalInfo();
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    /** The regions of the city, to pick the user's from. */
    private void selectRegion() {
        UserTransactionFunction.queryRegionsByCity(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                if (!success) {
                    showToast(result.toString());
                    return;
                }
                final List<RegionNameModel> regions = (List<RegionNameModel>) result;
                // names holds each region's name at the same index as in regions, so the dialog's
                // which index maps straight back to the region entry.
                String[] names = new String[regions.size()];
                for (int i = 0; i < names.length; i++) names[i] = regions.get(i).getRegion_name();
                new AlertDialog.Builder(mContext).setTitle("选择地区").setItems(names, (dialog, which) -> {
                    // Only the local field and the label change here; the code reaches the server
                    // with the next save.
                    regionCode = regions.get(which).getRegion_code();
                    tvRegion.setText(regions.get(which).getRegion_name());
                }).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return;
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        if (picked == null || picked.isEmpty()) return;
        ArrayList<File> files = new ArrayList<>();
        // Only the first picked item is uploaded, using its compressed file path.
        files.add(new File(picked.get(0).getCompressPath()));
        showLoading("图片上传中");
        new ImageModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    // The upload response carries the image under its "data" object, and its url
                    // becomes the new photokey.
                    ImageModel imageModel = JSONUtils.getObject(JSONUtils.getJSONObject(result.responseData, "data", null), ImageModel.class);
                    // An empty url keeps the previous avatar and photokey and shows no message.
                    if (!StringUtil.isEmpty(imageModel.getUrl())) {
                        photokey = imageModel.getUrl();
                        showToast("上传照片成功");
                        GlideImageLoader.create(ivAvatar).loadImage(photokey, R.mipmap.ic_launcher);
                    }
                }
            }
        }).uploadImage(files);
    }

    private void loginOut() {
        UserTransactionFunction.loginOut(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    // The local session and saved password are cleared only after the server
                    // accepts the logout. On failure the user stays logged in and sees the reason.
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
