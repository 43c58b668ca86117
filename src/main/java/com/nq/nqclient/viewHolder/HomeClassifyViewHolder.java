/*
 * Grid of seven home-page service tiles, among them parking, official car, shared bike, bus,
 * charging pile and e-invoice. setData attaches this holder as the click listener of every tile,
 * but only when info is non-null. onClick first checks login through AppContext and sends
 * logged-out users to the login screen for every tile. Logged-in users then either jump to a local
 * screen, trigger a server request whose callback picks the next step, or launch a WeChat mini
 * program when the WeChat client is installed.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.model.BaseModel1;
import com.nq.nqclient.model.BaseModel13;
import com.nq.nqclient.wxapi.CheckApp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import foundation.ToastManager;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class HomeClassifyViewHolder extends RecycleviewViewHolder implements View.OnClickListener {

    private LinearLayout llzhtc;    //智慧停车
    private LinearLayout llgwyc;   //公务用车
    private LinearLayout lljcfw;
    private LinearLayout llgxdc;    //共享单车
    private LinearLayout llgjc;     //公交车
    private LinearLayout llcdz;    //充电桩
    private LinearLayout lldzfp;   //电子发票


    private Context mContext;

    /**
     * Views are looked up once here, while click listeners are attached later in setData.
     */
    public HomeClassifyViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        llzhtc = (LinearLayout) findViewById(R.id.llzhtc);
        llgwyc = (LinearLayout) findViewById(R.id.llgwyc);
        lljcfw = (LinearLayout) findViewById(R.id.lljcfw);
        llgxdc = (LinearLayout) findViewById(R.id.llgxdc);
        llgjc = (LinearLayout) findViewById(R.id.llgjc);
        llcdz = (LinearLayout) findViewById(R.id.llcdz);
        lldzfp = (LinearLayout) findViewById(R.id.lldzfp);
    }

    /**
     * Because listeners are attached here and not in initView, the tiles ignore taps until a
     * non-null info has been bound.
     */
    public void setData(Object info) {
        if (info != null) {
            llzhtc.setOnClickListener(this);
            llgwyc.setOnClickListener(this);
            lljcfw.setOnClickListener(this);
            llgxdc.setOnClickListener(this);
            llgjc.setOnClickListener(this);
            llcdz.setOnClickListener(this);
            lldzfp.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llzhtc://智慧停车
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    JumpActivityManager.getInstance().jumpParkingPayActivity(mContext);
                }
                break;
            // requestGWYC runs asynchronously, and the callback acts only on responses that
            // ApiHelper.filterError lets through, which it parses into BaseModel13. An
            // unsuccessful result shows a no-permission toast. A successful one opens an in-app
            // HTML page titled 公务用车.
            case R.id.llgwyc://公务用车
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    new BaseModel13(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi info) {
                            if (ApiHelper.filterError(info)) {
                                BaseModel13 ret = JSONUtils.getObject(info.responseData, BaseModel13.class);
                                if (!ret.isSuccess()) {
                                    ToastManager.manager.show("该账号无此权限!");
                                } else {
                                    JumpActivityManager.getInstance();
                                    // The base address comes from the nq.server system property,
                                    // with a built-in fallback when the property is unset. The
                                    // path is appended directly, so the base must end with a
                                    // slash. For example, token abc yields
                                    // gongcheH5/Index?Token=abc after the base.
                                    JumpActivityManager.jumpHtmlAdvertActivity(mContext, "公务用车",System.getProperty("nq.server", "http://203.0.113.10:81/") + "gongcheH5/Index?Token="+ret.getToken());
                                }
                            }
                        }
                    }).requestGWYC();
                }
                break;
            case R.id.lljcfw:
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    new BaseModel1(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi ret) {
                            if (ApiHelper.filterError(ret)) {
                                BaseModel1 bm = JSONUtils.getObject(ret.responseData, BaseModel1.class);
                            }
                        }
                    }).acctcustcheck(mContext);
                }
                break;
            case R.id.llgxdc://共享单车
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    // Shared bike opens the screen reached through jumpDevelopActivity, passing
                    // 共享单车 as its label.
                    JumpActivityManager.getInstance().jumpDevelopActivity(mContext, "共享单车");
                }
                break;
            case R.id.llgjc://公交车
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    // A mini program can only be launched through the WeChat client, so the
                    // client's presence is checked first; without it, a toast asks the user to
                    // install WeChat.
                    if (CheckApp.isWeixinAvilible(mContext)) {
                        // A new WeChat API object is created for the app id on each click, and a
                        // launch request for the release build of the bus mini program is sent
                        // through it.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "BUS_MINI_PROGRAM_ID_PLACEHOLDER";  // 填小程序原始id
                        req.path = "";  ///拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else {
                        ToastManager.manager.show("您还没有安装微信，请先安装微信客户端");
                    }
                }
                break;
            case R.id.llcdz://充电桩
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    // Charging pile follows the same WeChat launch steps as the bus tile and
                    // differs only in the mini program user name.
                    if (CheckApp.isWeixinAvilible(mContext)) {
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "CHARGING_MINI_PROGRAM_ID_PLACEHOLDER";  // 填小程序原始id
                        req.path = "";  ///拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else {
                        ToastManager.manager.show("您还没有安装微信，请先安装微信客户端");
                    }
                }
                break;
            // E-invoice opens the invoice screen for logged-in users.
            case R.id.lldzfp://电子发票
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    JumpActivityManager.getInstance().jumpInvoiceActivity(mContext);
                }
                break;
        }

    }
}
