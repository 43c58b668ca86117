/*
 * Shows an onboarding sequence of three inflated layouts in a ViewPager with a circle indicator.
 * The enter button appears only on the last page, fading in. Pressing it records the version code
 * in the app preferences and moves on to MainActivity via readyGoThenKill.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;

import foundation.adapter.GuideAdapter;
import foundation.base.activity.BaseActivity;
import foundation.widget.viewpager.CircleIndicator;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager guidePager;
    private CircleIndicator circleIndicator;
    private ArrayList<View> pageViews;
    private Button mBtEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
        mBtEnter.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.guide_btn_enter:
                AppContext.getInstance().getAppPref().setVersionCode();
                readyGoThenKill(MainActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_guide);
        guidePager = (ViewPager) view.findViewById(R.id.guide_pager);
        circleIndicator = (CircleIndicator) view.findViewById(R.id.circleIndicator);
        mBtEnter = (Button) view.findViewById(R.id.guide_btn_enter);
        return view;
    }

    private void initPage() {
        pageViews = new ArrayList<View>();
        pageViews.add(inflateContentView(R.layout.first_guide_page));
        // Pages are added as the first, third, then second layout, and the pager shows them in
        // this list order.
        pageViews.add(inflateContentView(R.layout.third_guide_page));
        pageViews.add(inflateContentView(R.layout.second_guide_page));
        GuideAdapter adapter = new GuideAdapter(pageViews);
        guidePager.setAdapter(adapter);
        circleIndicator.setViewPager(guidePager);

        guidePager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three pages only position 2 shows the enter button; moving back to 0 or 1 hides it
        // again.
        if (position == pageViews.size() - 1){
            showEnter();
        }else {
            mBtEnter.setVisibility(View.INVISIBLE);
        }
    }

    private void showEnter(){
        // A 100 ms fade from transparent to opaque; the button is set VISIBLE only when the
        // animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(100);
        mBtEnter.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtEnter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
