/*
 * Home-screen row showing the current weather for the device's location, split into left and right
 * halves that can be tapped. setData attaches the click listeners and, when a location exists,
 * sends the weather request through BaseModel12. Its callback parses the response and fills each
 * view only when the matching field is non-empty. weatherModel is shared between that callback and
 * onClick, which hands it to the weather screens after a login check.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.map.LocationFunction;
import com.nq.nqclient.model.BaseModel12;
import com.nq.nqclient.model.WeatherModel;

import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class HomeWeatherViewHolder extends RecycleviewViewHolder implements View.OnClickListener {
    private Context mContext;
    private LinearLayout weatherLeft;
    private LinearLayout weatherRight;
    /**
     * Written by the request callback and read by onClick. It is null until a successful response,
     * so a tap before that passes null.
     */
    private WeatherModel weatherModel;
    /**
     * Coordinates kept from the last location read; getHomeWeather uses them only when they are
     * positive.
     */
    private double lat;
    private double lng;
    private ImageView ivWendu;
    private TextView tvWendu;
    private TextView tvFengxiang;
    private TextView tvFengji;
    private TextView tvShidu;
    private TextView tvGanmao;
    private TextView tvXiche;

    public HomeWeatherViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        weatherLeft = (LinearLayout) findViewById(R.id.weather_left);
        ivWendu = (ImageView) findViewById(R.id.iv_wendu);
        tvWendu = (TextView) findViewById(R.id.tv_wendu);
        tvFengxiang = (TextView) findViewById(R.id.tv_fengxiang);
        tvFengji = (TextView) findViewById(R.id.tv_fengji);
        tvShidu = (TextView) findViewById(R.id.tv_shidu);
        weatherRight = (LinearLayout) findViewById(R.id.weather_right);
        tvGanmao = (TextView) findViewById(R.id.tv_ganmao);
        tvXiche = (TextView) findViewById(R.id.tv_xiche);
    }

    /**
     * Null data does nothing. Otherwise the listeners are attached on every call, even when there
     * is no location, but the request is sent only when a location exists.
     */
    public void setData(Object data) {
        if (null != data) {
            weatherLeft.setOnClickListener(this);
            weatherRight.setOnClickListener(this);

            BaseModel12 baseModel;
            //判断当前定位城市
            AMapLocation location = LocationFunction.getInstance().getLocation();
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                // getHomeWeather on this model sends the request, and the result comes back
                // through this callback.
                baseModel = new BaseModel12(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        // Parses only when filterError accepts the response. The inner baseModel
                        // is a new parsed object, distinct from the request object outside.
                        if (ApiHelper.filterError(baseRestApi)) {
                            BaseModel12 baseModel = JSONUtils.getObject(baseRestApi.responseData, BaseModel12.class);
                            weatherModel = baseModel.getResult();
                            if (weatherModel != null) {
                                // Each field is set only when it is non-empty, so an empty value
                                // leaves the previous text or image in place instead of clearing
                                // it.
                                if (!StringUtil.isEmpty(weatherModel.getNow().getWeather_pic())) {
                                    Glide.with(mContext).load(weatherModel.getNow().getWeather_pic()).into(ivWendu);
                                }
                                if (!StringUtil.isEmpty(weatherModel.getNow().getTemperature()))
                                    tvWendu.setText(weatherModel.getNow().getTemperature());
                                if (!StringUtil.isEmpty(weatherModel.getNow().getWind_direction()))
                                    tvFengxiang.setText(weatherModel.getNow().getWind_direction());
                                if (!StringUtil.isEmpty(weatherModel.getNow().getWind_power()))
                                    tvFengji.setText(weatherModel.getNow().getWind_power());
                                if (!StringUtil.isEmpty(weatherModel.getNow().getSd())) {
                                    tvShidu.setText("湿度" + weatherModel.getNow().getSd());
                                }
                                if (!StringUtil.isEmpty(weatherModel.getF1().getIndex().getCold().getTitle())) {
                                    tvGanmao.setText("感冒:" + weatherModel.getF1().getIndex().getCold().getTitle());
                                }
                                if (!StringUtil.isEmpty(weatherModel.getF1().getIndex().getWash_car().getTitle())) {
                                    tvXiche.setText("洗车:" + weatherModel.getF1().getIndex().getWash_car().getTitle());
                                }
                            }
                        }
                    }
                });
                // A coordinate is sent only when it is greater than zero; otherwise a fixed
                // fallback string is used. For example, lat 0.0 sends "31.8694", and a negative
                // longitude also falls back, to "121.1820".
                baseModel.getHomeWeather("3", lat > 0 ? lat + "" : "31.8694", lng > 0 ? lng + "" : "121.1820");
            }
        }
    }

    /**
     * Both halves require login first. When logged in, the current weatherModel is passed to the
     * left or right weather screen, null if no response has arrived yet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weather_left:
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    JumpActivityManager.getInstance().jumpWeatherLeftActivity(mContext, weatherModel);
                }
                break;
            case R.id.weather_right:
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    JumpActivityManager.getInstance().jumpWeatherRightActivity(mContext, weatherModel);
                }
                break;
        }
    }
}
