/*
 * Handles home-page advert actions and a once-a-day prize-wheel lottery shown in dialogs, through
 * a lazily created singleton that keeps its dialogs and wheel state between calls. An advert with
 * special "2" and the lottery URL opens an intro dialog, whose button opens the wheel dialog.
 * Building the wheel dialog loads the prize list asynchronously and reads today's use count from
 * the database. Pressing start requests one draw, initData maps the won amount to a wheel slot and
 * starts the rotation, and the rotation listener records the use, shows a success or error dialog
 * and resets the slot. isRunning, mCount, mPosition, redRainModel and redPkgModels carry this
 * state across the callbacks.
 */
package com.nq.nqclient.common;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.db.DatabaseImpl;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AdvModel;
import com.nq.nqclient.model.GetRedRainTimes;
import com.nq.nqclient.model.RedPkgModel;
import com.nq.nqclient.model.RedRainModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.ui.PieView;

import foundation.ToastManager;
import foundation.date.DateUtils;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种通用抽像模板方法
 */
public class CommonTemplate {

    private static CommonTemplate instance;
    private AlertDialog viewDialog;

    private ImageView ivStart;//开始按钮
    private TextView tvActivityTime;//  活动时间


    private PieView pieView;//抽奖view
    private RedRainModel redRainModel;//获取到的总抽奖结果
    private ArrayList<RedPkgModel> redPkgModels;//总抽奖结果
    private String[] pieLabels;//转盘奖品文字
    private AlertDialog redRainsDialog;

    private GetRedRainTimes times;
    private boolean isRunning = false;//是否在抽奖
    /**
     * The daily limit is 1, so the text shows 1 - mCount uses left and the start button works only
     * while this is below 1.
     */
    private int mCount = 0;//现在抽几次了
    /**
     * The value handed to PieView.rotate; initData sets it, and the rotation listener resets it to
     * 0.
     */
    private int mPosition;
    private AlertDialog redRainsResultErrorDialog;
    private AlertDialog redRainsResultSuccessDialog;

    private String TAG = "CommonTemplate";

    public static CommonTemplate getInstance() {
        if (instance == null) {
            instance = new CommonTemplate();
        }
        return instance;
    }

    //Banner统一处理模板
    public void bannerTemplate(Context context, AdvModel advModel) {
        StringUtil.isNotEmpty(advModel.getUrl());
    }

    //首页广告统一处理模板
    public void homeAdvTemplate(Context context, AdvModel advModel) {

        // getSpecial is compared with equals, so a null value throws; codes other than "1" and "2"
        // do nothing.
        if (advModel.getSpecial().equals("2")) {//内部弹出窗口
            setJumpList(context, advModel);
        } else if (advModel.getSpecial().equals("1")) {//外部网页
            if (StringUtil.isNotEmpty(advModel.getContent())) {
                JumpActivityManager.getInstance().jumpHtmlAdvertActivity(context, advModel.getTitle(),advModel.getContent());
            }
        }
    }

    //处理Banner，首页广告，更多广告等内部内容
    private void setJumpList(Context context, AdvModel advModel) {
        // Only two exact URL strings are recognised: the first opens the invite screen and the
        // second the lottery intro dialog; any other URL is ignored.
        if (advModel.getUrl().equals("http://www.app-site.example/invite")) {//邀请好友动态传过来的url
            JumpActivityManager.getInstance().jumpInviteActivity(context);
        } else if (advModel.getUrl().equals("http://lottery.app-site.example:82/lottery")) {
            showDialog(context);
        }
    }

    private void showDialog(Context context) {
        // Built once and reused while open; every close path sets the field to null, so the next
        // call inflates a fresh view for the context then passed.
        if (viewDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_rains, null);
            view.findViewById(R.id.ivGetCoupons).setOnClickListener(v -> {
                showRedRainsDialog(context);
                // The wheel dialog opens before this one is dismissed; the dismiss listener also
                // clears viewDialog, so the assignment that follows repeats it.
                viewDialog.dismiss();
                viewDialog = null;
            });
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            viewDialog = DialogHelper.getViewDialog(context, view);
            viewDialog.setOnDismissListener(d -> viewDialog = null);
        }
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            // The window size is applied after show, with the width set to the screen width minus
            // 200.
            DialogHelper.setDialogWindowAttr(viewDialog, context, ScreenUtils.getScreenWidth(context) - 200);
        }
    }

    private void showRedRainsDialog(Context context) {
        // All wheel setup runs only when the dialog is built; a call while it is still showing
        // changes nothing.
        if (redRainsDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_lottery, null);
            pieView = view.findViewById(R.id.PieView);
            ivStart = view.findViewById(R.id.ivStart);
            tvActivityTime = view.findViewById(R.id.tvActivityTime);
            // Loads the prize list asynchronously; on success with a non-empty list, setData fills
            // the wheel labels and replaces the count text with the activity date range.
            UserTransactionFunction.queryRedPkgRain(context, TAG, new RequestCallback() {
                @Override
                public void onResult(boolean success, Object results, String errorMsg) {
                    if (success) {
                        redPkgModels = (ArrayList<RedPkgModel>) results;
                        if (redPkgModels != null && redPkgModels.size() > 0) {
                            setData(redPkgModels);
                        }
                    } else {
                        ToastManager.manager.show(results.toString());
                    }
                }
            });
            // Reads today's record without incrementing: with no uses, mCount is 0 and the text
            // shows 1 left; after one use it shows 0.
            mCount = updateDataBase(context, null, false);
            tvActivityTime.setText("今日可用次数:" + (1 - mCount) + "次");
            // Labels kept from an earlier load on this singleton are shown at once, before the new
            // query returns.
            if(pieLabels != null && pieLabels.length >0){
                pieView.setData(pieLabels);
            }

            pieView.setListener(new PieView.RotateListener() {
                @Override
                public void value(String position) {
                    // Runs when a rotation ends. It unlocks the start button, records the use in
                    // the database and refreshes the count text. It then shows the success dialog
                    // when the last draw carried a coupon value and the error dialog otherwise.
                    isRunning = false;
                    ivStart.setEnabled(true);
                    mCount = updateDataBase(context, times, true);
                    tvActivityTime.setText("今日可用次数:" + (1 - mCount) + "次");
                    if (redRainModel != null && !TextUtils.isEmpty(redRainModel.getCoupons_value())) {
                        showRedRainsSuccessResult(context, redRainModel);
                    }else {
                        showRedRainsErrorResult(context);
                    }
                    // Reset so that a later draw matching no prize does not rotate to the previous
                    // slot.
                    mPosition = 0;
                    pieView.invalidate();
                }
            });
            ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A draw starts only while no rotation is running and no use is recorded
                    // today. The button stays disabled until the draw request fails or the
                    // rotation ends. When mCount is exactly 1, a toast reports that none are left.
                    if (!isRunning && mCount < 1) {
                        getRedRain(context);
                        ivStart.setEnabled(false);//防止按钮连续点击操作

                    }
                    if (mCount == 1) {
                        ToastManager.manager.show("今日无可用次数！");
                    }
                }
            });

            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                redRainsDialog.dismiss();
                redRainsDialog = null;
            });
            redRainsDialog = DialogHelper.getViewDialog(context, view);
            // Closing by any route clears the field, so the next call rebuilds the wheel and
            // queries the prizes again.
            redRainsDialog.setOnDismissListener(d -> redRainsDialog = null);
        }

        if (!redRainsDialog.isShowing()) {
            redRainsDialog.show();
            // Sized after showing, to the screen width minus 100 by the screen height minus 200.
            DialogHelper.setDialogWindowAttr(redRainsDialog, context, ScreenUtils.getScreenWidth(context) - 100, ScreenUtils.getScreenHeight(context) - 200);

        }
    }

    //抽奖结果弹出框
    private void showRedRainsErrorResult(Context context) {
        // Same pattern as the other dialogs: built once, and the field cleared on every close.
        if(redRainsResultErrorDialog == null){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_rains_error_result, null);

            view.findViewById(R.id.tvColse).setOnClickListener(v -> {
                redRainsResultErrorDialog.dismiss();
                redRainsResultErrorDialog = null;
            });
            redRainsResultErrorDialog = DialogHelper.getViewDialog(context, view);
            redRainsResultErrorDialog.setOnDismissListener(d -> redRainsResultErrorDialog = null);

        }

        if (!redRainsResultErrorDialog.isShowing()) {
            redRainsResultErrorDialog.show();
            DialogHelper.setDialogWindowAttr(redRainsResultErrorDialog, context, ScreenUtils.getScreenWidth(context) - 200);

        }
    }


    //抽奖结果弹出框
    private void showRedRainsSuccessResult(Context context, RedRainModel redRainModel) {
        if(redRainsResultSuccessDialog == null){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_rains_success_result, null);
            TextView couponsValue = view.findViewById(R.id.couponsValue);
            // The amount is written only when the dialog is built; because every close clears the
            // field, each new result builds a fresh dialog showing the current value.
            couponsValue.setText("¥" + redRainModel.getCoupons_value());

            view.findViewById(R.id.tvCoupons).setOnClickListener(v -> {
                // Calls showRedRainsDialog first, which does nothing more while the wheel dialog
                // is still showing; then this dialog closes and the coupon list opens.
                showRedRainsDialog(context);
                redRainsResultSuccessDialog.dismiss();
                redRainsResultSuccessDialog = null;
                JumpActivityManager.getInstance().jumpMyElecouponActivity(context);//点我查看
            });
            view.findViewById(R.id.tvColse).setOnClickListener(v -> {
                redRainsResultSuccessDialog.dismiss();
                redRainsResultSuccessDialog = null;
            });
            redRainsResultSuccessDialog = DialogHelper.getViewDialog(context, view);
            redRainsResultSuccessDialog.setOnDismissListener(d -> redRainsResultSuccessDialog = null);

        }
        if (!redRainsResultSuccessDialog.isShowing()) {
            redRainsResultSuccessDialog.show();
            DialogHelper.setDialogWindowAttr(redRainsResultSuccessDialog, context, ScreenUtils.getScreenWidth(context) - 200);
        }
    }


    /**
     *  获取一次抽奖结果
     * @param context
     */
    private void getRedRain(Context context) {
        //请求抽红包接口
        UserTransactionFunction.getRedPkgRain(context, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errorMsg) {
                // On success, the first record becomes the current draw result and starts the
                // wheel. An empty list or a failure re-enables the start button that onClick
                // disabled, with no rotation.
                if (success) {
                    ArrayList<RedRainModel> redRainModels = (ArrayList<RedRainModel>) result;
                    if (redRainModels != null && redRainModels.size() > 0) {
                        redRainModel = redRainModels.get(0);
                        initData(redRainModel);
                    } else {
                        ivStart.setEnabled(true);
                    }
                } else {
                    ToastManager.manager.show(result.toString());
                    ivStart.setEnabled(true);
                }
            }
        });
    }
    //开始抽奖转动
    private void initData(RedRainModel redRainModel) {
        // Needs the prize list; without it, the wheel rotates to whatever mPosition already holds.
        if (redPkgModels != null && redPkgModels.size() > 0) {
            String couponsValue = redRainModel.getCoupons_value();  //获取抽到的总金额
            // Scans the alternating label layout built by setData, where even indexes are 谢谢参与 and
            // odd index i shows prize i/2. An empty won value sets 1 and stops. A match at odd i
            // sets i + 1: with prizes 5, 10 and 20 and a won value of 10, the match is at i = 3
            // and the wheel gets 4. With no match, mPosition keeps its earlier value.
            for (int i = 0; i < redPkgModels.size() * 2; i++) {
                if (TextUtils.isEmpty(couponsValue)) {  //为空  下一轮抽奖结果、
                    mPosition = 1;
                    break;
                }
                if (i % 2 == 1) { //自定义分布 一份留给 金额 一份留给谢谢参与
                    if(MoneyUtil.moneyCompareEqual(couponsValue,redPkgModels.get(i/2).getCoupons_value())){
                        mPosition = i + 1;
                        break;
                    }
                }
            }
        }
        // Marks the wheel as running and keeps the start button disabled until the rotation
        // listener fires.
        pieView.rotate(mPosition);  // 转动
        isRunning = true;
        ivStart.setEnabled(false);  //不能重复点击
    }

    private void setData(ArrayList<RedPkgModel> redPkgModels) {
        this.redPkgModels = redPkgModels;
        // Two labels per prize, so n prizes give 2n entries: prizes 5 and 10 give 谢谢参与, 5元, 谢谢参与,
        // 10元.
        String[] labels = new String[redPkgModels.size() * 2];
        //数据按照自定义规则拼接 样式如下
        //用作 自定义图样  如：谢谢参与  一个奖品，谢谢参与。。。。。。
        for (int i = 0; i < redPkgModels.size() * 2; i++) {
            if (i % 2 == 1) {
                labels[i] = redPkgModels.get(i / 2).getCoupons_value() + "元";
            } else {
                labels[i] = "谢谢参与";
            }
        }
        // Kept on the singleton so a rebuilt wheel dialog can show labels before its own query
        // returns.
        pieLabels = labels;
        if (pieView != null) {//判断下是否这个view是否为空  然后 设置大转盘奖品文字
            pieView.setData(labels);
        }

        // Replaces the uses-left text with the activity date range.
        tvActivityTime.setText(getDate(redPkgModels));
    }

    /**
     *  获取时间信息
     * @param redPkgModels
     * @return
     */
    private String getDate(List<RedPkgModel> redPkgModels){
        // Takes the earliest sdate and the latest edate over all prizes. The start seed is a large
        // constant, so any lower sdate replaces it; the end seed 0 gives way to any positive
        // edate. Both results are formatted with the "MM月dd日" pattern, and a null or empty list
        // gives "".
        if(redPkgModels!= null && redPkgModels.size()>0){
            int endDate = 0;
            int startDate = 22001228;
            for (RedPkgModel redPkgModel : redPkgModels) {
                int sdate = redPkgModel.getSdate();
                if(sdate < startDate){
                    startDate = sdate;
                }
                int edate = redPkgModel.getEdate();
                if(edate > endDate){
                    endDate = edate;
                }
            }
            String s = DateUtils.getDate1("" + startDate, "MM月dd日");
            String s1 = DateUtils.getDate1("" + endDate, "MM月dd日");
            return "活动时间:"+s+"-"+s1;
        }
        return "";
    }

    //更新数据库  增加次数
    private int updateDataBase(Context activity, GetRedRainTimes times, boolean isUpData) {
        // Returns 0 when any step below throws, which the wheel reads as one use left.
        int temp = 0;
        try {
            GetRedRainTimes getRedRainTimes;
            // With no record passed in, a key for today is built from the current date as an int,
            // zero uses and the stored user's cust_id.
            if (times == null) {
                getRedRainTimes = new GetRedRainTimes();
                getRedRainTimes.setDate(Integer.parseInt(DateUtils.getCurrentTime2()));
                getRedRainTimes.setTimes(0);
                getRedRainTimes.setCust_id(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            } else
                getRedRainTimes = times;

            // The database is closed and reopened before every query.
            DatabaseImpl.getInstance(activity).close();
            DatabaseImpl.getInstance(activity).open();
            // The record is replaced by the query result, so the count stored for today is the one
            // that gets incremented.
            getRedRainTimes = DatabaseImpl.getInstance(activity).queryRedRainTimes(getRedRainTimes);
            if (isUpData) {
                getRedRainTimes.setTimes(getRedRainTimes.getTimes() + 1);
            }
            // deleteOverTimeRedRainTimes is given this record's date, then the record is inserted
            // or updated, so an incremented count is what the next read returns.
            DatabaseImpl.getInstance(activity).deleteOverTimeRedRainTimes(getRedRainTimes.getDate() + "");
            DatabaseImpl.getInstance(activity).insertOrUpdateOrderByInfo(getRedRainTimes);
            if (getRedRainTimes != null) {
                temp = getRedRainTimes.getTimes();
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }


}
