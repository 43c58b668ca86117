/*
 * Drives the home screen: one RecyclerView row per section, from adverts to nearby parking, each
 * described by a HomeModel whose refresh flag the adapter reads when binding. Pull-to-refresh,
 * resuming, showing the tab and each location update mark a range of rows and notify the adapter.
 * The adapter is handed this fragment as the listener whose onRefreshFinishListener stops the pull
 * animation. On creation it also fetches a one-time advert dialog, and a registration notification
 * carrying a string leads to a dialog of the coupons granted. Listeners registered in
 * onCreateContentView are removed in onDestroyView.
 */
package com.nq.nqclient.fragment;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.nq.nqclient.R;
import com.nq.nqclient.adapter.CouponsAdapter;
import com.nq.nqclient.adapter.HomeAdapter;
import com.nq.nqclient.common.CommonTemplate;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.map.LocateListener;
import com.nq.nqclient.map.LocationFunction;
import com.nq.nqclient.model.AdvModel;
import com.nq.nqclient.model.CouponsModel;
import com.nq.nqclient.model.HomeModel;
import com.nq.nqclient.viewHolder.HomeMyCarViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.fragment.BaseFragment;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：广告、功能入口、我的车辆、天气、附近停车场；下拉刷新；首页活动；新用户的注册优惠券
 */
public class HomeFragment extends BaseFragment implements LocateListener, NotificationListener, HomeMyCarViewHolder.OnRefreshStatusListener {

    private SmartRefreshLayout refreshLayout;
    private HomeAdapter adapter;
    /**
     * refresh uses a row type directly as the index into this list, which onCreateContentView
     * fills with one model per type in ascending order.
     */
    private final List<HomeModel> models = new ArrayList<>();
    /**
     * Set once the advert dialog has been shown, so a later banner reply does not show it again.
     */
    private boolean advertsShown;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_home);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView rv = view.findViewById(R.id.rv_home);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        for (int type = HomeAdapter.TYPE_ADV; type <= HomeAdapter.TYPE_NEARBY; type++) models.add(new HomeModel(type, true));
        adapter = new HomeAdapter(mContext, models, this);
        rv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A pull reloads every section; the spinner stops when onRefreshFinishListener is
                // called.
                refresh(HomeAdapter.TYPE_ADV, HomeAdapter.TYPE_NEARBY);
            }
        });
        LocationFunction.getInstance().setLocateListener(this);
        NotificationCenter.defaultCenter.addListener("registetr_coupon", this);
        showAdverts();
        return view;
    }

    /** Marks the rows from..to as changed and binds them again. */
    private void refresh(int from, int to) {
        // Example: from 2 and to 4 flags models 2, 3 and 4, then notifies a range of 3 rows
        // starting at 2.
        for (int i = from; i <= to; i++) models.get(i).setRefresh(true);
        adapter.notifyItemRangeChanged(from, to - from + 1);
    }

    /** The user may have logged in, out or bound a car on another tab or screen: show the cars again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh(HomeAdapter.TYPE_MY_CAR, HomeAdapter.TYPE_MY_CAR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged is not called on resume, so a visible home tab refreshes its car row
        // here as well.
        if (!isHidden()) refresh(HomeAdapter.TYPE_MY_CAR, HomeAdapter.TYPE_MY_CAR);
    }

    @Override
    public void onRefreshFinishListener() {
        // Ends the pull-to-refresh animation as a success.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void LocationChanged(AMapLocation location) {
        // Only the rows from weather to nearby are bound again on a new fix.
        if (!isDestroy) refresh(HomeAdapter.TYPE_WEATHER, HomeAdapter.TYPE_NEARBY);
    }

    /** The home adverts (the ones the banner call marks as special) in a dialog; a tap opens what each names. */
    private void showAdverts() {
        UserTransactionFunction.getBanner(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                // Failed replies, and replies after the dialog was already shown, end here without
                // any message.
                if (isDestroy || !success || advertsShown) return;
                final List<AdvModel> adverts = new ArrayList<>();
                // Only adverts with a non-empty special field go into the dialog; if there are
                // none, no dialog appears.
                for (AdvModel adv : (List<AdvModel>) result) if (StringUtil.isNotEmpty(adv.getSpecial())) adverts.add(adv);
                if (adverts.isEmpty()) return;
                advertsShown = true;
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_adv, null);
                LinearLayout list = view.findViewById(R.id.ll_adverts);
                final AlertDialog dialog = DialogHelper.getViewDialog(mContext, view);
                for (final AdvModel adv : adverts) {
                    TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_home_adv_entry, list, false);
                    item.setText(adv.getTitle());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses before navigating so the dialog does not stay over the
                            // page it opens.
                            dialog.dismiss();
                            CommonTemplate.getInstance().homeAdvTemplate(mContext, adv);
                        }
                    });
                    list.addView(item);
                }
                view.findViewById(R.id.tv_close_adv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Returns false for other keys or after destruction, leaving the notification unhandled
        // here.
        if (!"registetr_coupon".equals(notification.key) || isDestroy) return false;
        // The notification's object is taken as the string the coupon query needs.
        UserTransactionFunction.queryRegisterGetCoupons(mContext, TAG, (String) notification.object, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                // No dialog appears when the query fails or grants no coupons.
                if (isDestroy || !success || ((List<CouponsModel>) result).isEmpty()) return;
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_coupons, null);
                CouponsAdapter couponsAdapter = new CouponsAdapter(mContext);
                ((ListView) view.findViewById(R.id.lv_coupons)).setAdapter(couponsAdapter);
                couponsAdapter.setDatas((List<CouponsModel>) result);
                final AlertDialog dialog = DialogHelper.getViewDialog(mContext, view);
                view.findViewById(R.id.tv_close_coupons).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return true;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onCreateContentView so the location service and
        // notification center stop calling a destroyed view.
        LocationFunction.getInstance().removeLocateListener(this);
        NotificationCenter.defaultCenter.removeListener(this);
        super.onDestroyView();
    }
}
