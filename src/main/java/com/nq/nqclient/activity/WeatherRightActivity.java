/*
 * Shows one city's current weather and a grid of nine advice rows from a WeatherModel passed in
 * the launching Intent, and opens a dialog with the full advice text when a row is tapped.
 * onCreateContentView binds every view. onCreate reads the model and fills the header and the
 * middle label of most rows. onClick reads the same model again to pick each dialog's description.
 * The model is set once in onCreate and never replaced, so on a page opened without one the rows
 * stay inert for its whole life.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nq.nqclient.R;
import com.nq.nqclient.model.WeatherModel;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;

import java.util.Calendar;

/**
 * 天气详情页面
 */
public class WeatherRightActivity extends BaseActivity {

    /**
     * Finishes the page, and is the one control that still responds when no model was passed.
     */
    private ImageView backBtn;

    private TextView tvAdress; // 地址
    private TextView tvDate; //日期
    private ImageView ivWeather; // 天气图标
    private TextView tvWeather; // 天气
    private TextView tvWendu; // 温度

    /**
     * The nine advice rows share one pattern: a clickable LinearLayout, an icon and three labels.
     * Only the middle label (tvN2) is written in this class; the icon and the other two labels
     * keep what the layout gives them.
     */
    private LinearLayout ll1;
    private ImageView iv1;
    private TextView tv11, tv12, tv13;

    private LinearLayout ll2;
    private ImageView iv2;
    private TextView tv21, tv22, tv23;

    private LinearLayout ll3;
    private ImageView iv3;
    private TextView tv31, tv32, tv33;

    private LinearLayout ll4;
    private ImageView iv4;
    private TextView tv41, tv42, tv43;

    private LinearLayout ll5;
    private ImageView iv5;
    private TextView tv51, tv52, tv53;

    private LinearLayout ll6;
    private ImageView iv6;
    private TextView tv61, tv62, tv63;

    private LinearLayout ll7;
    private ImageView iv7;
    private TextView tv71, tv72, tv73;

    private LinearLayout ll8;
    private ImageView iv8;
    private TextView tv81, tv82, tv83;

    private LinearLayout ll9;
    private ImageView iv9;
    private TextView tv91, tv92, tv93;

    /**
     * Deserialized from the "weatherModel" Intent extra in onCreate. It stays null when the extra
     * is absent, and then every label keeps its layout text.
     */
    private WeatherModel weatherModel;



    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_weatherright);

        backBtn = view.findViewById(R.id.back_btn);

        tvAdress = view.findViewById(R.id.tv_adress);
        tvDate = view.findViewById(R.id.tv_date);
        ivWeather = view.findViewById(R.id.iv_weather);
        tvWeather = view.findViewById(R.id.tv_weather);
        tvWendu = view.findViewById(R.id.tv_wendu);

        ll1 = view.findViewById(R.id.ll1);
        iv1 = view.findViewById(R.id.iv1);
        tv11 = view.findViewById(R.id.tv11);
        tv12 = view.findViewById(R.id.tv12);
        tv13 = view.findViewById(R.id.tv13);

        ll2 = view.findViewById(R.id.ll2);
        iv2 = view.findViewById(R.id.iv2);
        tv21 = view.findViewById(R.id.tv21);
        tv22 = view.findViewById(R.id.tv22);
        tv23 = view.findViewById(R.id.tv23);

        ll3 = view.findViewById(R.id.ll3);
        iv3 = view.findViewById(R.id.iv3);
        tv31 = view.findViewById(R.id.tv31);
        tv32 = view.findViewById(R.id.tv32);
        tv33 = view.findViewById(R.id.tv33);

        ll4 = view.findViewById(R.id.ll4);
        iv4 = view.findViewById(R.id.iv4);
        tv41 = view.findViewById(R.id.tv41);
        tv42 = view.findViewById(R.id.tv42);
        tv43 = view.findViewById(R.id.tv43);

        ll5 = view.findViewById(R.id.ll5);
        iv5 = view.findViewById(R.id.iv5);
        tv51 = view.findViewById(R.id.tv51);
        tv52 = view.findViewById(R.id.tv52);
        tv53 = view.findViewById(R.id.tv53);

        ll6 = view.findViewById(R.id.ll6);
        iv6 = view.findViewById(R.id.iv6);
        tv61 = view.findViewById(R.id.tv61);
        tv62 = view.findViewById(R.id.tv62);
        tv63 = view.findViewById(R.id.tv63);

        ll7 = view.findViewById(R.id.ll7);
        iv7 = view.findViewById(R.id.iv7);
        tv71 = view.findViewById(R.id.tv71);
        tv72 = view.findViewById(R.id.tv72);
        tv73 = view.findViewById(R.id.tv73);

        ll8 = view.findViewById(R.id.ll8);
        iv8 = view.findViewById(R.id.iv8);
        tv81 = view.findViewById(R.id.tv81);
        tv82 = view.findViewById(R.id.tv82);
        tv83 = view.findViewById(R.id.tv83);

        ll9 = view.findViewById(R.id.ll9);
        iv9 = view.findViewById(R.id.iv9);
        tv91 = view.findViewById(R.id.tv91);
        tv92 = view.findViewById(R.id.tv92);
        tv93 = view.findViewById(R.id.tv93);

        return view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must already have run onCreateContentView, because the listener calls
        // below dereference the view fields it binds.
        super.onCreate(savedInstanceState);
        weatherModel = (WeatherModel) getIntent().getSerializableExtra("weatherModel");
        // 点击事件
        backBtn.setOnClickListener(this);
        // Each row sends taps to onClick below, where the view id picks the dialog.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);
        ll8.setOnClickListener(this);
        ll9.setOnClickListener(this);

        if (weatherModel != null) {
            // Only the final strings are checked for emptiness. getCityInfo(), getNow(), getF1()
            // and getIndex() must return objects, since a null one throws before isEmpty runs.
            if (!TextUtils.isEmpty(weatherModel.getCityInfo().getC3()))
                tvAdress.setText(weatherModel.getCityInfo().getC3());
            Calendar calendar = Calendar.getInstance();
            // Shows the device's current date, not one from the model. Calendar.MONTH counts from
            // 0, so 5 March reads MONTH = 2 and prints 3月5日.
            tvDate.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            // Glide loads the icon URL asynchronously into ivWeather, tied to this activity's
            // lifecycle.
            if (!TextUtils.isEmpty(weatherModel.getNow().getWeather_pic()))
                Glide.with(this).load(weatherModel.getNow().getWeather_pic()).into(ivWeather);
            if (!TextUtils.isEmpty(weatherModel.getNow().getWeather()))
                tvWeather.setText(weatherModel.getNow().getWeather());
            if (!TextUtils.isEmpty(weatherModel.getNow().getTemperature()))
                tvWendu.setText(weatherModel.getNow().getTemperature());

            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getSports().getTitle()))
                tv12.setText(weatherModel.getF1().getIndex().getSports().getTitle());
            // Row 2 shows the current AQI reading from getNow(), while its dialog text comes from
            // the ag index.
            if (!TextUtils.isEmpty(weatherModel.getNow().getAqi()))
                tv22.setText(weatherModel.getNow().getAqi());
            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getAqi().getTitle()))
                tv32.setText(weatherModel.getF1().getIndex().getAqi().getTitle());
            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getCold().getTitle()))
                tv42.setText(weatherModel.getF1().getIndex().getCold().getTitle());
            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getWash_car().getTitle()))
                tv52.setText(weatherModel.getF1().getIndex().getWash_car().getTitle());
            // Row 6 is skipped here; its label is set from the rain chance below.
            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getUv().getTitle()))
                tv72.setText(weatherModel.getF1().getIndex().getUv().getTitle());
            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getClothes().getTitle()))
                tv82.setText(weatherModel.getF1().getIndex().getClothes().getTitle());
            if (!TextUtils.isEmpty(weatherModel.getF1().getIndex().getTravel().getTitle()))
                tv92.setText(weatherModel.getF1().getIndex().getTravel().getTitle());
            if (!TextUtils.isEmpty(weatherModel.getF1().getJiangshui())) {
                // 降水概率去掉末尾一个字符（百分号）后取数值
                int rain = Integer.parseInt(weatherModel.getF1().getJiangshui().substring(0, weatherModel.getF1().getJiangshui().length() - 1));
                if (rain > 0) {
                    tv62.setText("建议带伞");
                } else {
                    tv62.setText("无需带伞");
                }
            } else {
                // An empty or null rain chance is treated as no rain.
                tv62.setText("无需带伞");
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Base handling runs first for every view, before the model check.
        super.onClick(v);
        // ll6 has no case, so clicking it only runs super.onClick. Row clicks read weatherModel at
        // click time; without one (the home passes none before the weather loads) they do nothing.
        if (weatherModel == null && v.getId() != R.id.back_btn) {
            return;
        }
        // Each case passes a fixed title and that index's desc string to initDialog. A null desc
        // shows as empty text, because TextView.setText treats null as empty.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll1:
                initDialog("运动建议", weatherModel.getF1().getIndex().getSports().getDesc());
                break;
            case R.id.ll2:
                initDialog("外出防护建议", weatherModel.getF1().getIndex().getAg().getDesc());
                break;
            case R.id.ll3:
                initDialog("外出建议", weatherModel.getF1().getIndex().getAqi().getDesc());
                break;
            case R.id.ll4:
                initDialog("感冒预防建议", weatherModel.getF1().getIndex().getCold().getDesc());
                break;
            case R.id.ll5:
                initDialog("洗车建议", weatherModel.getF1().getIndex().getWash_car().getDesc());
                break;
            case R.id.ll7:
                initDialog("防晒建议", weatherModel.getF1().getIndex().getUv().getDesc());
                break;
            case R.id.ll8:
                initDialog("穿衣建议", weatherModel.getF1().getIndex().getClothes().getDesc());
                break;
            case R.id.ll9:
                initDialog("旅游建议", weatherModel.getF1().getIndex().getTravel().getDesc());
                break;
        }
    }


    public void initDialog(String title, String message) {
        // 显示建议详情对话框
        View dialogView =inflateContentView(R.layout.dialog_weather);
        // A new view and dialog are built on every call and nothing is stored, so the OK
        // listener's captured reference is what closes this dialog.
        AlertDialog alertDialog = DialogHelper.getViewDialog(this, dialogView);
        TextView txt_title = (TextView)dialogView.findViewById(R.id.txt_title);
        TextView txt_msg = (TextView)dialogView.findViewById(R.id.txt_msg);
        txt_title.setText(title);
        txt_msg.setText(message);
        dialogView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() also dismisses the dialog.
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        int width = (int) (DeviceUtils.getScreenWidth(mContext) * 0.8); // 宽度为屏幕宽度的80%
        // Sizing is applied after show(). A screen width of 1080 gives int(1080 * 0.8) = 864, and
        // 1079 gives 863 because the cast truncates 863.2.
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, width);
    }

}
