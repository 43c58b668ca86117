/*
 * Shows a weather detail screen built from a WeatherModel passed in the launching Intent under the
 * key "weatherModel". onCreateContentView inflates the layout and binds each view into a field.
 * onCreate then fills the current-conditions header, seven forecast rows from F1 through F7, and
 * four detail rows from getNow() and F1. Last, it plots F1's three-hour temperatures through
 * showChart. showChart reads mIMarker, vFormatter, infoXFormatter and times as fields, so onCreate
 * must set them before calling it.
 */
package com.nq.nqclient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.nq.nqclient.R;
import com.nq.nqclient.model.WeatherModel;
import com.nq.nqclient.tool.Utils;
import com.nq.nqclient.ui.MyMarkerView;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds every bound view as a field so onCreate can fill them after onCreateContentView has
 * inflated the layout. Besides the chart helpers below, it keeps no other state.
 */
public class WeatherLeftActivity extends BaseActivity {
    /**
     * Registered with this activity as its click listener in onCreate and handled in onClick,
     * which finishes the screen.
     */
    private ImageView backBtn;
    private TextView tvAdress;
    private TextView tvDate;
    private ImageView ivWeather;
    private TextView tvWeather;
    private TextView tvWendu;
    /**
     * First forecast row, filled from F1: iv1 gets the daytime picture, tv11 the weekday label,
     * tv12 the text from Utils.getAmountDate(0,1) and tv13 the temperature range. Rows 2 to 4
     * follow the same pattern with F2 to F4 and first arguments 1 to 3.
     */
    private LinearLayout ll1;
    private ImageView iv1;
    private TextView tv11;
    private TextView tv12;
    private TextView tv13;
    private LinearLayout ll2;
    private ImageView iv2;
    private TextView tv21;
    private TextView tv22;
    private TextView tv23;
    private LinearLayout ll3;
    private ImageView iv3;
    private TextView tv31;
    private TextView tv32;
    private TextView tv33;
    private LinearLayout ll4;
    private ImageView iv4;
    private TextView tv41;
    private TextView tv42;
    private TextView tv43;
    /**
     * Rows for F5 to F7, with getAmountDate first arguments 4 to 6. onCreate fills their weekday,
     * date and range texts, but loads no picture into iv11, iv12 or iv13.
     */
    private LinearLayout ll11;
    private ImageView iv11;
    private TextView tv111;
    private TextView tv112;
    private TextView tv113;
    private LinearLayout ll12;
    private ImageView iv12;
    private TextView tv121;
    private TextView tv122;
    private TextView tv123;
    private LinearLayout ll13;
    private ImageView iv13;
    private TextView tv131;
    private TextView tv132;
    private TextView tv133;
    /**
     * Detail rows: tv52 shows wind direction and power, tv62 getSd() from getNow(), and tv72 and
     * tv82 values from F1. tv51, tv61, tv71 and tv81 are only bound here.
     */
    private LinearLayout ll5;
    private TextView tv51;
    private TextView tv52;
    private LinearLayout ll6;
    private TextView tv61;
    private TextView tv62;
    private LinearLayout ll7;
    private TextView tv71;
    private TextView tv72;
    private LinearLayout ll8;
    private TextView tv81;
    private TextView tv82;
    /**
     * Line chart that showChart fills with F1's three-hour forecast temperatures.
     */
    private LineChart mDayLineChart;

    /**
     * Built from item_markerview in onCreate and attached to the chart in showChart.
     */
    private IMarker mIMarker;
    /**
     * infoXFormatter turns an x index into an hour label taken from times. It is created only when
     * F1 has three-hour data, which is also the only case in which showChart runs.
     */
    private IAxisValueFormatter yFormatter, infoXFormatter;
    /**
     * Formats the value label drawn next to each plotted point.
     */
    private IValueFormatter vFormatter;
    /**
     * Hour labels indexed by chart x value. onCreate's loop fills slot i for the entry it places
     * at x = i, so at most eight three-hour entries fit.
     */
    private String[] times = new String[8];
    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_weatherleft);
        backBtn = contentView.findViewById(R.id.back_btn);
        tvAdress = contentView.findViewById(R.id.tv_adress);
        tvDate = contentView.findViewById(R.id.tv_date);
        ivWeather = contentView.findViewById(R.id.iv_weather);
        tvWeather = contentView.findViewById(R.id.tv_weather);
        tvWendu = contentView.findViewById(R.id.tv_wendu);
        ll1 = contentView.findViewById(R.id.ll1);
        iv1 = contentView.findViewById(R.id.iv1);
        tv11 = contentView.findViewById(R.id.tv11);
        tv12 = contentView.findViewById(R.id.tv12);
        tv13 = contentView.findViewById(R.id.tv13);
        ll2 = contentView.findViewById(R.id.ll2);
        iv2 = contentView.findViewById(R.id.iv2);
        tv21 = contentView.findViewById(R.id.tv21);
        tv22 = contentView.findViewById(R.id.tv22);
        tv23 = contentView.findViewById(R.id.tv23);
        ll3 = contentView.findViewById(R.id.ll3);
        iv3 = contentView.findViewById(R.id.iv3);
        tv31 = contentView.findViewById(R.id.tv31);
        tv32 = contentView.findViewById(R.id.tv32);
        tv33 = contentView.findViewById(R.id.tv33);
        ll4 = contentView.findViewById(R.id.ll4);
        iv4 = contentView.findViewById(R.id.iv4);
        tv41 = contentView.findViewById(R.id.tv41);
        tv42 = contentView.findViewById(R.id.tv42);
        tv43 = contentView.findViewById(R.id.tv43);
        ll11 = contentView.findViewById(R.id.ll11);
        iv11 = contentView.findViewById(R.id.iv11);
        tv111 = contentView.findViewById(R.id.tv111);
        tv112 = contentView.findViewById(R.id.tv112);
        tv113 = contentView.findViewById(R.id.tv113);
        ll12 = contentView.findViewById(R.id.ll12);
        iv12 = contentView.findViewById(R.id.iv12);
        tv121 = contentView.findViewById(R.id.tv121);
        tv122 = contentView.findViewById(R.id.tv122);
        tv123 = contentView.findViewById(R.id.tv123);
        ll13 = contentView.findViewById(R.id.ll13);
        iv13 = contentView.findViewById(R.id.iv13);
        tv131 = contentView.findViewById(R.id.tv131);
        tv132 = contentView.findViewById(R.id.tv132);
        tv133 = contentView.findViewById(R.id.tv133);
        ll5 = contentView.findViewById(R.id.ll5);
        tv51 = contentView.findViewById(R.id.tv51);
        tv52 = contentView.findViewById(R.id.tv52);
        ll6 = contentView.findViewById(R.id.ll6);
        tv61 = contentView.findViewById(R.id.tv61);
        tv62 = contentView.findViewById(R.id.tv62);
        ll7 = contentView.findViewById(R.id.ll7);
        tv71 = contentView.findViewById(R.id.tv71);
        tv72 = contentView.findViewById(R.id.tv72);
        ll8 = contentView.findViewById(R.id.ll8);
        tv81 = contentView.findViewById(R.id.tv81);
        tv82 = contentView.findViewById(R.id.tv82);
        // Binds the chart whose data is set only in showChart.
        mDayLineChart=contentView.findViewById(R.id.lc_weather_future);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: backBtn is used on the next line, so the content view and the fields
        // bound in onCreateContentView must already exist.
        super.onCreate(savedInstanceState);
        backBtn.setOnClickListener(this);
        // When the extra is absent, the whole block below is skipped and every view keeps the text
        // it has in the layout.
        WeatherModel model= (WeatherModel) getIntent().getSerializableExtra("weatherModel");
        if(model!=null){
            // getCityInfo(), getNow() and F1 to F7 are dereferenced without null checks, so a
            // model that is present must carry all of them.
            if(!TextUtils.isEmpty(model.getCityInfo().getC3())){
                tvAdress.setText(model.getCityInfo().getC3());
            }
            Calendar  calendar=Calendar.getInstance();
            // The header date uses a second argument of 0, while the row dates below use 1.
            tvDate.setText(Utils.getAmountDate(0,0));
            if(!TextUtils.isEmpty(model.getNow().getWeather_pic())){
                Glide.with(this).load(model.getNow().getWeather_pic()).into(ivWeather);
            }
            if(!TextUtils.isEmpty(model.getNow().getWeather())){
                tvWeather.setText(model.getNow().getWeather());
            }
            if(!TextUtils.isEmpty(model.getNow().getTemperature())){
                tvWendu.setText(model.getNow().getTemperature());
            }
            // Shows night then day temperature whenever at least one is non-empty. For example,
            // night "12" and day "20" give "12～20°c".
            if((!TextUtils.isEmpty(model.getF1().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF1().getDay_air_temperature()))){
                tv13.setText(model.getF1().getNight_air_temperature()+"～"+model.getF1().getDay_air_temperature()+"°c");
            }
            // Row dates in display order: first arguments 0 to 6 line up with the rows filled from
            // F1 to F7.
            tv12.setText(Utils.getAmountDate(0,1));
            tv22.setText(Utils.getAmountDate(1,1));
            tv32.setText(Utils.getAmountDate(2,1));
            tv42.setText(Utils.getAmountDate(3,1));
            tv112.setText(Utils.getAmountDate(4,1));
            tv122.setText(Utils.getAmountDate(5,1));
            tv132.setText(Utils.getAmountDate(6,1));
            // Maps weekday 1 to 7 onto a fixed label, from 星期一 for 1 through 星期日 for 7. Any other
            // number leaves tv11's text unchanged.
            if(!TextUtils.isEmpty(model.getF1().getWeekday()+"")){
                if(model.getF1().getWeekday()==1){
                    tv11.setText("星期一");
                }else if(model.getF1().getWeekday()==2){
                    tv11.setText("星期二");
                }else if(model.getF1().getWeekday()==3){
                    tv11.setText("星期三");
                }else if(model.getF1().getWeekday()==4){
                    tv11.setText("星期四");
                }else if(model.getF1().getWeekday()==5){
                    tv11.setText("星期五");
                }else if(model.getF1().getWeekday()==6){
                    tv11.setText("星期六");
                }else if(model.getF1().getWeekday()==7){
                    tv11.setText("星期日");
                }
            }
            // Same weekday mapping for F2, into tv21. The blocks that follow do the same for F3 to
            // F7 into tv31, tv41, tv111, tv121 and tv131.
            if(!TextUtils.isEmpty(model.getF2().getWeekday()+"")){
                if(model.getF2().getWeekday()==1){
                    tv21.setText("星期一");
                }else if(model.getF2().getWeekday()==2){
                    tv21.setText("星期二");
                }else if(model.getF2().getWeekday()==3){
                    tv21.setText("星期三");
                }else if(model.getF2().getWeekday()==4){
                    tv21.setText("星期四");
                }else if(model.getF2().getWeekday()==5){
                    tv21.setText("星期五");
                }else if(model.getF2().getWeekday()==6){
                    tv21.setText("星期六");
                }else if(model.getF2().getWeekday()==7){
                    tv21.setText("星期日");
                }
            }
            if(!TextUtils.isEmpty(model.getF3().getWeekday()+"")){
                if(model.getF3().getWeekday()==1){
                    tv31.setText("星期一");
                }else if(model.getF3().getWeekday()==2){
                    tv31.setText("星期二");
                }else if(model.getF3().getWeekday()==3){
                    tv31.setText("星期三");
                }else if(model.getF3().getWeekday()==4){
                    tv31.setText("星期四");
                }else if(model.getF3().getWeekday()==5){
                    tv31.setText("星期五");
                }else if(model.getF3().getWeekday()==6){
                    tv31.setText("星期六");
                }else if(model.getF3().getWeekday()==7){
                    tv31.setText("星期日");
                }
            }
            if(!TextUtils.isEmpty(model.getF4().getWeekday()+"")){
                if(model.getF4().getWeekday()==1){
                    tv41.setText("星期一");
                }else if(model.getF4().getWeekday()==2){
                    tv41.setText("星期二");
                }else if(model.getF4().getWeekday()==3){
                    tv41.setText("星期三");
                }else if(model.getF4().getWeekday()==4){
                    tv41.setText("星期四");
                }else if(model.getF4().getWeekday()==5){
                    tv41.setText("星期五");
                }else if(model.getF4().getWeekday()==6){
                    tv41.setText("星期六");
                }else if(model.getF4().getWeekday()==7){
                    tv41.setText("星期日");
                }
            }
            if(!TextUtils.isEmpty(model.getF5().getWeekday()+"")){
                if(model.getF5().getWeekday()==1){
                    tv111.setText("星期一");
                }else if(model.getF5().getWeekday()==2){
                    tv111.setText("星期二");
                }else if(model.getF5().getWeekday()==3){
                    tv111.setText("星期三");
                }else if(model.getF5().getWeekday()==4){
                    tv111.setText("星期四");
                }else if(model.getF5().getWeekday()==5){
                    tv111.setText("星期五");
                }else if(model.getF5().getWeekday()==6){
                    tv111.setText("星期六");
                }else if(model.getF5().getWeekday()==7){
                    tv111.setText("星期日");
                }
            }
            if(!TextUtils.isEmpty(model.getF6().getWeekday()+"")){
                if(model.getF6().getWeekday()==1){
                    tv121.setText("星期一");
                }else if(model.getF6().getWeekday()==2){
                    tv121.setText("星期二");
                }else if(model.getF6().getWeekday()==3){
                    tv121.setText("星期三");
                }else if(model.getF6().getWeekday()==4){
                    tv121.setText("星期四");
                }else if(model.getF6().getWeekday()==5){
                    tv121.setText("星期五");
                }else if(model.getF6().getWeekday()==6){
                    tv121.setText("星期六");
                }else if(model.getF6().getWeekday()==7){
                    tv121.setText("星期日");
                }
            }
            if(!TextUtils.isEmpty(model.getF7().getWeekday()+"")){
                if(model.getF7().getWeekday()==1){
                    tv131.setText("星期一");
                }else if(model.getF7().getWeekday()==2){
                    tv131.setText("星期二");
                }else if(model.getF7().getWeekday()==3){
                    tv131.setText("星期三");
                }else if(model.getF7().getWeekday()==4){
                    tv131.setText("星期四");
                }else if(model.getF7().getWeekday()==5){
                    tv131.setText("星期五");
                }else if(model.getF7().getWeekday()==6){
                    tv131.setText("星期六");
                }else if(model.getF7().getWeekday()==7){
                    tv131.setText("星期日");
                }
            }
            // Daytime pictures are loaded only for F1 to F4. Glide fetches each URL asynchronously
            // into its view, and an empty URL skips the load, so the view keeps its layout image.
            if(!TextUtils.isEmpty(model.getF1().getDay_weather_pic())){
                Glide.with(this).load(model.getF1().getDay_weather_pic()).into(iv1);
            }
            if(!TextUtils.isEmpty(model.getF2().getDay_weather_pic())){
                Glide.with(this).load(model.getF2().getDay_weather_pic()).into(iv2);
            }
            if(!TextUtils.isEmpty(model.getF3().getDay_weather_pic())){
                Glide.with(this).load(model.getF3().getDay_weather_pic()).into(iv3);
            }
            if(!TextUtils.isEmpty(model.getF4().getDay_weather_pic())){
                Glide.with(this).load(model.getF4().getDay_weather_pic()).into(iv4);
            }
            // Ranges for F2 to F7 use the same night～day°c format and the same either-non-empty
            // rule as tv13.
            if((!TextUtils.isEmpty(model.getF2().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF2().getDay_air_temperature()))){
                tv23.setText(model.getF2().getNight_air_temperature()+"～"+model.getF2().getDay_air_temperature()+"°c");
            }
            if((!TextUtils.isEmpty(model.getF3().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF3().getDay_air_temperature()))){
                tv33.setText(model.getF3().getNight_air_temperature()+"～"+model.getF3().getDay_air_temperature()+"°c");
            }
            if((!TextUtils.isEmpty(model.getF4().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF4().getDay_air_temperature()))){
                tv43.setText(model.getF4().getNight_air_temperature()+"～"+model.getF4().getDay_air_temperature()+"°c");
            }
            if((!TextUtils.isEmpty(model.getF5().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF5().getDay_air_temperature()))){
                tv113.setText(model.getF5().getNight_air_temperature()+"～"+model.getF5().getDay_air_temperature()+"°c");
            }
            if((!TextUtils.isEmpty(model.getF6().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF6().getDay_air_temperature()))){
                tv123.setText(model.getF6().getNight_air_temperature()+"～"+model.getF6().getDay_air_temperature()+"°c");
            }
            if((!TextUtils.isEmpty(model.getF7().getNight_air_temperature()))||(!TextUtils.isEmpty(model.getF7().getDay_air_temperature()))){
                tv133.setText(model.getF7().getNight_air_temperature()+"～"+model.getF7().getDay_air_temperature()+"°c");
            }
            // Joins direction and power with two spaces and shows the result if either part is
            // non-empty.
            if((!TextUtils.isEmpty(model.getNow().getWind_direction()))||(!TextUtils.isEmpty(model.getNow().getWind_power()))){
                tv52.setText(model.getNow().getWind_direction()+"  "+model.getNow().getWind_power());
            }
            if(!TextUtils.isEmpty(model.getNow().getSd())){
                tv62.setText(model.getNow().getSd());
            }
            // tv72 and tv82 read from F1 rather than from getNow(), unlike tv52 and tv62.
            if(!TextUtils.isEmpty(model.getF1().getZiwaixian())){
                tv72.setText(model.getF1().getZiwaixian());
            }
            if(!TextUtils.isEmpty(model.getF1().getAir_press())){
                tv82.setText(model.getF1().getAir_press());
            }
            //初始化
            mIMarker = new MyMarkerView(WeatherLeftActivity.this, R.layout.item_markerview);
            // mIMarker, created just above, and vFormatter, created below, must be assigned before
            // showChart runs, because it reads these fields rather than taking them as arguments.
            yFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return value +"°";
                }
            };
            // Appends a degree sign to the float's string form. For example, a point at 21 is
            // labelled "21.0°".
            vFormatter = new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "°";
                }
            };
            // The chart is built only when F1 has a non-empty three-hour list. With a null or
            // empty list, showChart is never called and the chart stays without data.
            List< WeatherModel.F1Bean._$3hourForcastBeanXX>data=model.getF1().get_$3hourForcast();
            if(data!=null&&data.size()>0){
                List<Entry> entrys = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // Each entry uses x = list index and y = the temperature parsed by
                    // Float.valueOf, so each temperature string must parse as a float. The wind
                    // power value is attached as the Entry's data object.
                    entrys.add(new Entry(i, Float.valueOf(data.get(i).getTemperature()), data.get(i).getWind_power()));
                    times[i]=data.get(i).getHour();
                }
                // Trims the hour string for the axis label. If its second character is 时, two
                // characters are kept: "8时…" becomes "8时". Otherwise three are kept: "14时…"
                // becomes "14时". An hour string must therefore have at least three characters
                // unless its second one is 时.
                infoXFormatter = new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return   times[(int) value].substring(1,2).equals("时")? times[(int) value].substring(0,2):times[(int) value].substring(0,3);
                    }
                };
             List< LineDataSet>dataSets=new ArrayList<>();
                // Wraps the single series in a list. Its label is only spaces, and showChart
                // disables the legend anyway.
                dataSets.add(new LineDataSet(entrys, "  "));
                showChart(dataSets);
            }
        }

    }

    /**
     * Styles only the first data set, so the list must be non-empty. It then adds every set to one
     * LineData and configures the axes, description, legend and marker. Last, it hands the data to
     * the chart and requests a redraw.
     */
    private void showChart(List< LineDataSet>dataSets) {
        dataSets.get(0).setLineWidth(1f);
        // The line and its fill share the color_ff9c00 resource. The point circles are drawn with
        // holes, using color_ffffff.
        dataSets.get(0).setColor(this.getResources().getColor(R.color.color_ff9c00));
        dataSets.get(0).setDrawCircleHole(true);
        dataSets.get(0).setDrawCircles(true);
        dataSets.get(0).setCircleRadius(2.5f);
        /*设置圆圈颜色*/
        dataSets.get(0).setCircleColor(this.getResources().getColor(R.color.color_ffffff));
        dataSets.get(0).setDrawFilled(true);
        /*设置折线图填充*/
        dataSets.get(0).setFillColor(this.getResources().getColor(R.color.color_ff9c00));
        // Fill alpha is on a 0 to 255 scale, so 85 is about one third opacity (85 / 255 ≈ 0.33).
        dataSets.get(0).setFillAlpha(85);
        /*创建data对象，并将之前的LineDataSet加入其中*/
        LineData lineData = new LineData();
        // Adds every set in the list, although only the first one received styling above.
        for (int i = 0; i < dataSets.size(); i++) {
            lineData.addDataSet(dataSets.get(i));
        }
        // The formatter, text size and color apply to the point labels of all sets in lineData.
        lineData.setValueFormatter(vFormatter);
        lineData.setValueTextSize(8);
        lineData.setValueTextColor(Color.BLACK);
        XAxis xAxis = mDayLineChart.getXAxis();
        xAxis.setDrawGridLines(false);  //设置不绘制竖线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置标签在坐标轴低端显示
        // infoXFormatter is non-null here because showChart is called only from the branch that
        // creates it.
        xAxis.setValueFormatter(infoXFormatter);
        // Both y axes are hidden entirely, with no line, grid or labels. The per-point labels from
        // vFormatter are therefore the only temperature readout.
        YAxis yAxisRight = mDayLineChart.getAxisRight();
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawLabels(false);
        YAxis yAxisLeft = mDayLineChart.getAxisLeft();
        //隐藏左侧y轴
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(false);
        /*去掉右下角的文字标注*/
        Description description = new Description();
        // The description text is only spaces, so nothing readable is drawn in its place.
        description.setText("  ");
        description.setTextSize(15f);
        description.setTextColor(this.getResources().getColor(R.color.color_00000000));
        /*去掉图例标注*/
        Legend legend = mDayLineChart.getLegend();
        legend.setEnabled(false);
        mDayLineChart.setDescription(description);
        // The data and marker are set before invalidate, so the redraw picks up both.
        mDayLineChart.setData(lineData);
        mDayLineChart.setMarker(mIMarker);
        mDayLineChart.invalidate(); //刷新折线图
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then a click on back_btn closes this screen.
        super.onClick(v);
        if(v.getId()==R.id.back_btn){
            finish();
        }
    }
}
