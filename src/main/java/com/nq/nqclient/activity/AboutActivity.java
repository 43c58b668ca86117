/*
 * Shows the about screen. onCreateContentView inflates the layout and binds its views, then
 * onCreate sets the title and version label and makes the activity the click listener of four
 * rows. onClick routes each row: two rows open other activities, one shows a bottom sheet that
 * offers to dial a support number, and the update row asks BaseModel8 for the latest release. A
 * download starts only when the server version wins the comparison.
 */
package com.nq.nqclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel8;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.AppUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    private ImageView ivAppIcon;
    private TextView tvVersion;
    private RelativeLayout rlczzn;//操作指南
    private RelativeLayout rlkfdh;//客服电话
    private RelativeLayout rlqyxx;//企业信息
    private RelativeLayout rlgxbb;//更新版本

    /**
     * Holds the latest bottom sheet so its own button listeners can dismiss it; each showDialog
     * call replaces it.
     */
    private BottomView callPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        showBack();
        // tvVersion and the rows are assigned only in onCreateContentView, so this code relies on
        // that having run during super.onCreate.
        tvVersion.setText("海智行V" + AppUtils.getVersionName(this));

        rlczzn.setOnClickListener(this);
        rlkfdh.setOnClickListener(this);
        rlqyxx.setOnClickListener(this);
        rlgxbb.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_about);
        ivAppIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
        tvVersion = (TextView) view.findViewById(R.id.tvVersion);

        rlczzn = (RelativeLayout) view.findViewById(R.id.Rlczzn);
        rlkfdh = (RelativeLayout) view.findViewById(R.id.Rlkfdh);
        rlqyxx = (RelativeLayout) view.findViewById(R.id.Rlqyxx);
        rlgxbb = (RelativeLayout) view.findViewById(R.id.Rlgxbb);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //操作指南
            case R.id.Rlczzn:
                readyGo(UserGuideActivity.class);
                break;

            //客服电话
            case R.id.Rlkfdh:
                showDialog();
                break;

            //企业信息
            case R.id.Rlqyxx:
                readyGo(EnterpriseActivity.class);
                break;

            //更新版本
            case R.id.Rlgxbb:
                new BaseModel8(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        // The response can arrive after the screen has closed, and returning early
                        // avoids touching views of a destroyed activity. For an error response,
                        // the loading indicator is hidden and filterError stops further handling.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(api)) {
                            BaseModel8.UpdateAppModel model = JSONUtils.getObject(api.responseData, BaseModel8.class).getData();
                            // The installed code is turned into a string for moneyCompareLarge.
                            // update runs only when that call returns true for the server value
                            // against it, and a null model falls through to the "already latest"
                            // toast.
                            if (model != null && MoneyUtil.moneyCompareLarge(model.getVersionCode(), ApkUtil.getVersionCode(mContext) + "")) {
                                update(model);
                            } else {
                                showToast("已是最新版本！");
                            }
                        }
                    }
                }).updateApp();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the server's app name and link, plus the launcher icon, to the DownloadManager
     * singleton and then starts the download.
     */
    private void update(BaseModel8.UpdateAppModel model) {
        DownloadManager manager = DownloadManager.getInstance(this);
        manager.setApkName(model.getAppName())
                .setApkUrl(model.getAppLink())
                .setSmallIcon(R.mipmap.ic_launcher)
                .download();
    }

    private void showDialog() {
        callPhone = new BottomView(mContext, R.style.BottomScheme,
                R.layout.layout_call_phone);
        callPhone.setAnimation(R.style.AnimationBottomFade);
        callPhone.showBottomView(true);

        callPhone.getView().findViewById(R.id.ll_call).setOnClickListener(v -> {
            callPhone.dismissBottomView();
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // confirms the call. The sheet is dismissed first so that it is not left showing over
            // the activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        callPhone.getView().findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            callPhone.dismissBottomView();
        });

    }
}
