/*
 * Shows a banner of advertisement images that pages by itself. Two factory methods put the ad list
 * into the arguments, together with either an AdvType or a position, and onAttach reads them back.
 * onActivityCreated either fetches banner data from the server for the home-top type or shows the
 * given list directly. initAdv gives a list to the ConvenientBanner with an AdvViewHolder per
 * page, and onResume and onStop start and stop the three-second auto paging.
 */
package com.nq.nqclient.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.nq.nqclient.R;
import com.nq.nqclient.enums.AdvType;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AdvModel;

import foundation.base.fragment.BaseFragment;
import foundation.imageloder.GlideImageLoader;
import foundation.imageloder.progress.CircleProgressView;
import foundation.util.StringUtil;
import foundation.widget.convenientbanner.CBViewHolderCreator;
import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.convenientbanner.Holder;

import java.util.ArrayList;

/**
 * 该fragment只用做广告块的显示
 */
public class AdvFragment extends BaseFragment{
    private View view;
    private ConvenientBanner convenientBanner;

    /**
     * Only the first factory sets this. With the position factory it stays null, which sends
     * onActivityCreated down the local-list branch.
     */
    private AdvType type;
    private ArrayList<AdvModel> advs;
    private int position;

    /**
     * The key used for the type here must match the one read back in onAttach.
     */
    public static AdvFragment getInstance(ArrayList<AdvModel> advs, AdvType advType) {
        AdvFragment fragment = new AdvFragment();
        Bundle args = new Bundle();
        args.putSerializable("advs", advs);
        args.putSerializable("", advType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory stores a position but no type, so type stays null for fragments built this way.
     */
    public static AdvFragment getInstance(ArrayList<AdvModel> advs, int position) {
        AdvFragment fragment = new AdvFragment();
        Bundle args = new Bundle();
        args.putSerializable("advs", advs);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // The arguments are read in onAttach, so the fields are set before the view exists and
            // before onActivityCreated uses them. getInt returns 0 when the other factory was
            // used.
            advs = (ArrayList<AdvModel>) getArguments().getSerializable("advs");
            type = (AdvType) getArguments().getSerializable("");
            position = getArguments().getInt("position");
        }
    }

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.fragment_adv);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the home-top type loads from the server; every other type, including null, shows
        // the list it was given.
        if (type == AdvType.首页顶部) {
            getBanner();
        } else {
            initAdv(advs);
        }
    }

    /**
     * 获取广告图片数据
     */
    public void getBanner() {
        UserTransactionFunction.getBanner(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean result, Object model, String msg) {
                // Stops a late network callback from touching views after the fragment is
                // destroyed.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (result) {
                    ArrayList<AdvModel> list = (ArrayList<AdvModel>) model;
                    // A missing or empty list hides the banner. A failed request (result false)
                    // only hides the loading indicator and leaves the banner as it was.
                    if (list != null && list.size() > 0) {
                        initAdv(list);
                        convenientBanner.setVisibility(View.VISIBLE);
                    } else {
                        convenientBanner.setVisibility(View.GONE);
                    }
                }
            }
        });
        // This runs right after the request starts, not after it finishes. A passed-in list shows
        // at once and is replaced when the server list arrives.
        if (advs != null && type == AdvType.首页顶部) {
            initAdv(advs);
        }
    }

    /**
     * 初始化广告位
     */
    private void initAdv(final ArrayList<AdvModel> list) {
        if (list == null) {
            return;
        }
        // The banner calls the holder factory to create AdvViewHolder pages and binds each page to
        // one AdvModel from the list.
        convenientBanner.setPages(new CBViewHolderCreator<AdvViewHolder>() {
            @Override
            public AdvViewHolder createHolder() {
                return new AdvViewHolder();
            }
        }, list).setPageIndicator(new int[]{R.drawable.point_gray, R.drawable.point_white}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Looping is turned off when there is only one image.
        convenientBanner.setCanLoop(list.size() > 1);
    }

    private void showPictureNum() {

    }


    @Override
    public void onResume() {
        // Auto paging restarts every 3000 ms each time the fragment resumes, and onStop halts it,
        // so it does not run while the fragment is off screen.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止自动翻页
        convenientBanner.stopTurning();
    }

    /**
     * 广告图网络显示控制类，用于动态更新数据
     */
    class AdvViewHolder implements Holder<AdvModel> {
        private ImageView imageView;
        private CircleProgressView circleProgressView;
        @Override
        public View createView(Context context) {
            // The page layout is inflated once per holder, and later UpdateUI calls reuse this
            // imageView.
            View view = inflateContentView(R.layout.adv_image);
            imageView = (ImageView)view.findViewById(R.id.glide_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, final AdvModel data) {
            if (data != null && type == AdvType.首页顶部) {
                // Both branches load the same image with the same placeholder; an empty photokey
                // is passed as an empty string.
                GlideImageLoader.create(imageView).loadImage(StringUtil.isEmpty(data.photokey)?"":data.photokey,R.mipmap.park_img_none_tanr);
            }else {
                GlideImageLoader.create(imageView).loadImage(StringUtil.isEmpty(data.photokey)?"":data.photokey,R.mipmap.park_img_none_tanr);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on home-top banners do nothing.
                    if (AdvType.首页顶部 == type){
                        return;
                    }
                    if (StringUtil.isNotEmpty(data.url)){

                    }
                }
            });
        }
    }

}
