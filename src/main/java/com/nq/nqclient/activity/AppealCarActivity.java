/*
 * Lets the user file an appeal for a vehicle by entering a name and uploading a photo, then
 * submitting both with the plate number and type taken from the launching intent. The upload
 * button runs camerasTask, which checks camera and storage permissions and then opens the
 * selectImage bottom sheet. The chosen picture comes back in onActivityResult and goes to
 * uploadCourseImage. That method stores the server's image URL in the url field, which is the only
 * state linking the upload step to the commit step. onCreate reads the view fields after
 * super.onCreate, so onCreateContentView must have bound them by then.
 */
package com.nq.nqclient.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.model.CarStopModel;
import com.nq.nqclient.model.ImageModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.log.LogUtil;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 申诉申请页面
 */
public class AppealCarActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {


    private static final int RC_CAMERA_PERM = 124;

    private Button commitBtn;
    private EditText userName;
    private TextView carNo, carType;
    private ImageView drivingLicenseImg;
    private Button uoloadDrivingLicense;
    private BottomView selectPhoto;
    /**
     * Holds the single file sent by uploadCourseImage. It is cleared before each upload, so
     * earlier picks are never sent again.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * Image URL returned by the upload. It is null until an upload succeeds, and a later
     * successful upload overwrites it. The commit step refuses to send while it is empty.
     */
    private String url;
    private String carno;
    private String cartype;

    private String carcolor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申诉申请");
        showBack();

        // getStringExtra returns null for a missing key, and such nulls go unchanged into the text
        // views and the appeal request.
        carno = getIntent().getStringExtra("carno");
        cartype = getIntent().getStringExtra("cartype");
        carcolor = getIntent().getStringExtra("carcolor");

        carNo.setText(carno);
        carType.setText(carcolor);


        // Both buttons share this activity's onClick, which tells them apart by view id.
        uoloadDrivingLicense.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_appeal_car);
        userName = (EditText) view.findViewById(R.id.user_name);
        carNo = (TextView) view.findViewById(R.id.car_no);
        carType = (TextView) view.findViewById(R.id.car_type);
        drivingLicenseImg = (ImageView) view.findViewById(R.id.driving_license_img);
        uoloadDrivingLicense = (Button) view.findViewById(R.id.upload_driving_license);
        commitBtn = (Button) view.findViewById(R.id.commit_btn);

        return view;
    }

    /**
     * 照相
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void camerasTask() {
        // All three permissions must be held before the picker opens. If any one is missing, the
        // whole set is requested, and after a grant the annotation re-enters this method so
        // selectImage runs then.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage(true);
        } else {
            EasyPermissions.requestPermissions(this, "在您使用相机拍照功能时，我们需要申请您设备的相机权限。", RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.upload_driving_license:
                camerasTask();
                break;
            case R.id.commit_btn:
                // Trimmed, so a name made only of spaces fails the empty check below.
                String strUserName = userName.getText().toString().trim();
                if (StringUtil.isEmpty(strUserName)) {
                    showToast("姓名不能为空！");
                    return;
                }
                // url is set only by a successful upload, so this blocks commits made before a
                // photo is uploaded or after every upload has failed.
                if (StringUtil.isEmpty(url)) {
                    showToast("请先上传行驶证！");
                    return;
                }

                // On a response that passes ApiHelper.filterError, SuccActivity opens with title,
                // success and content texts through readyGoThenKill. Any other response gets no
                // handling in this callback.
                new CarStopModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi result) {
                        if (ApiHelper.filterError(result)) {
                            JSONUtils.getJSONArray(result.responseData, "data", null);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "申诉申请");
                            bundle.putString("success", "申请成功");
                            bundle.putString("content", "您的申诉申请已提交，我们将在5个工作日内尽快处理，请耐心等待!");
                            readyGoThenKill(SuccActivity.class, bundle);
                        }
                    }
                }).AppealCar(carno,cartype,"1",AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),strUserName,url);


                break;
        }
    }

    /**
     * 选择照片
     */
    private void selectImage(boolean xishu) {
        // A new sheet is built on every call, replacing the reference to any earlier one.
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_photo);
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        // Each option dismisses the sheet before launching its picker, so the sheet is gone when
        // the picker returns.
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(view -> {//拍照
            selectPhoto.dismissBottomView();

            // camerasTask always passes true, which sends this branch to takeImage with false.
            // takeCircleImage is reached only for a false argument.
            if (xishu) {
                ImagePickerHelper.getInstance().takeImage(AppealCarActivity.this, false);
            } else {
                ImagePickerHelper.getInstance().takeCircleImage(AppealCarActivity.this);
            }

        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(view -> {//打开相册
            selectPhoto.dismissBottomView();
            ImagePickerHelper.getInstance().takePicture(AppealCarActivity.this, xishu);
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            selectPhoto.dismissBottomView();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen arrives with this code, and the toast is shown
        // whatever the result code is.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            showToast("当前功能需要使用到您设备的相机权限，选择取消将影响该功能使用");
        }
        // Only results with RESULT_OK are processed, so a cancelled picker leaves url unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择结果回调
                // Only the first selected item is used, and its compressed path is the one
                // uploaded. If three images come back, only index 0 is sent.
                ArrayList<LocalMedia> selectList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                if (selectList != null && selectList.size() > 0)
                    uploadCourseImage(selectList.get(0).getCompressPath());
            }
        }
    }

    /**
     * 上传行驶证照片
     */
    private void uploadCourseImage(String imagePath) {
        fileList.clear();
        fileList.add(new File(imagePath));
        showLoading("图片上传中");
        new ImageModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Drops a response that arrives after the activity is destroyed, so no views of a
                // dead activity are touched.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    // The "data" object of the response is mapped to ImageModel. url changes only
                    // when that object carries a non-empty URL; otherwise the previous value
                    // stays.
                    ImageModel imageModel = JSONUtils.getObject(JSONUtils.getJSONObject(result.responseData, "data", null), ImageModel.class);
                    if (!StringUtil.isEmpty(imageModel.getUrl())) {
                        url = imageModel.getUrl();
                        showToast("上传照片成功");
                        // Shows the uploaded picture, with the driving-license mipmap as its
                        // placeholder image.
                        GlideImageLoader.create(drivingLicenseImg).loadImage(url, R.mipmap.driving_license);
                    }
                }
            }
        }).uploadImage(fileList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions triggers the callbacks below and re-runs the
        // annotated camerasTask on a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Shown only when a permission was denied with "don't ask again". Returning from the
        // settings screen triggers the toast in onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LogUtil.d(TAG, "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LogUtil.d(TAG, "onRationaleDenied:" + requestCode);

    }
}
