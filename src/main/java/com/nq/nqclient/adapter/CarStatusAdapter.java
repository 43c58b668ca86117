/*
 * Feeds a ViewPager with one prebuilt page per CarStatus and keeps a RadioGroup of page indicators
 * in step with it. setData inflates a main_add_car page and an index_radio button for each item
 * and tags each page with its item. The constructor calls setData with null, so the pager starts
 * empty. instantiateItem reads the tag and fills the page for one of three statuses: add plate,
 * plate only, or plate with parking time and fee. Because pages are built ahead of time,
 * instantiateItem adds the same view instances that destroyItem later removes.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.model.CarStatus;
import com.nq.nqclient.tool.Utils;
import com.nq.nqclient.tool.XyTool;

import java.util.ArrayList;
import java.util.List;

public class CarStatusAdapter extends PagerAdapter {
    private List<View> mListViews = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnPagerItemClickListener mListener;
    private Context context;
    private RadioGroup lltPictureProgress;
    private Drawable drawable;

    public CarStatusAdapter(Context context, RadioGroup lltPictureProgress) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.lltPictureProgress = lltPictureProgress;
        drawable = context.getResources().getDrawable(R.mipmap.home_bind_car_icon);
        // setCompoundDrawables draws with the bounds the drawable already has, so the intrinsic
        // size is set here once for every add-plate page.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setData(null);
    }

    public void setmListener(OnPagerItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // setData attached the page's item as its tag. A null tag leaves the page with its layout
        // defaults.
        final CarStatus carStatus = (CarStatus) view.getTag();
        RadioButton imageView = (RadioButton) view.findViewById(R.id.vBtnAddCar1);
        TextView tv_car_info_txt = (TextView) view.findViewById(R.id.car_info_txt);
        if (carStatus != null) {
            // On an add-plate page, a click leads to binding a car when the user is logged in, or
            // to login otherwise. The login check runs at click time, not when the page is built.
            if (carStatus.getStatus() == XyTool.MainCarStatus.ADD_LICENSE_PLATE) {
                imageView.setCompoundDrawables(drawable, null, null, null);
                imageView.setText("绑定车牌");
                tv_car_info_txt.setText("绑定车牌后可实时查看车辆停放情况");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppContext.getInstance().isLogin()) {
                            JumpActivityManager.getInstance().jumpBindCarActivity(context);
                        } else {
                            JumpActivityManager.getInstance().jumpLoginActivity(context);
                        }
                    }
                });
            } else if (carStatus.getStatus() == XyTool.MainCarStatus.DISPLAY_PLATE) {
                imageView.setCompoundDrawables(null, null, null, null);
                imageView.setText(carStatus.getCar_id());
                imageView.setTextSize(14);
                tv_car_info_txt.setText("您还未驶入示例停车场");
            } else if (carStatus.getStatus() == XyTool.MainCarStatus.LICENSE_PLATE_DETAILS) {
                imageView.setCompoundDrawables(null, null, null, null);
                imageView.setText(carStatus.getCar_id());
                // Joins the park time, formatted by Utils.getTimeDisplay with white colour, to the
                // fee as given. With park_amt "12.5", the text ends in 停车费：12.5元.
                tv_car_info_txt.setText(Utils.getTimeDisplay(carStatus.getPark_time(), "#ffffff") + "    停车费：" + carStatus.getPark_amt()+"元");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only detail pages report clicks to the listener, and they pass just the
                        // car_id.
                        if(mListener != null){
                            mListener.onPagerClick(carStatus.getCar_id());
                        }
                    }
                });
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    public void setData(List<CarStatus> mData) {
        mListViews.clear();
        // Pages and indicators are cleared together so their counts stay equal. A null or empty
        // list leaves both at zero and checks nothing.
        lltPictureProgress.removeAllViews();
        if (mData != null && !mData.isEmpty()) {
            for (CarStatus item : mData) {
                View view = mInflater.inflate(R.layout.main_add_car, null);
                view.setTag(item);
                mListViews.add(view);
                View viewRadio = mInflater.inflate(R.layout.index_radio, lltPictureProgress, false);
                lltPictureProgress.addView(viewRadio);
            }
            // The first indicator is checked to match page 0.
            lltPictureProgress.check(lltPictureProgress.getChildAt(0).getId());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed after
        // notifyDataSetChanged. It then drops all pages and instantiates them again from the new
        // list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the test for a match.
        return view == object;
    }


    public interface OnPagerItemClickListener {
         void onPagerClick(String car_id);
    }
}
