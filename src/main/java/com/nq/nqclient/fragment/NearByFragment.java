/*
 * Lists parking lots around the current location, filtered by lot type and billing, or lots found
 * by name. Two filter drawers each hold a single-choice list, and picking an option closes the
 * drawers and reloads. Loading needs a location fix from LocationFunction, and this fragment
 * listens for fixes only between onResume and onPause. Both the region query and the name search
 * deliver into the same showParks callback, which fills the list and the empty label.
 */
package com.nq.nqclient.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.nq.nqclient.R;
import com.nq.nqclient.adapter.NearbyParkAdapter;
import com.nq.nqclient.adapter.RadioAdapter;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.enums.Constant;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.map.LocateListener;
import com.nq.nqclient.map.LocationFunction;
import com.nq.nqclient.model.ParkModel;
import com.nq.nqclient.model.RadioModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.ui.MultiDrawerLayout;

import foundation.base.fragment.BaseFragment;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 附近：定位点周边的停车场（由近到远），按类型和收费筛选，按名称搜索
 */
public class NearByFragment extends BaseFragment implements LocateListener {

    private EditText etSearch;
    private TextView tvEmpty;
    private MultiDrawerLayout drawers;
    private NearbyParkAdapter adapter;
    /**
     * The first option of each filter starts selected, so the first load is unfiltered.
     */
    private final List<RadioModel<String>> parkTypes = Arrays.asList(
            new RadioModel<>("全部", Constant.ParkType.ALL, true),
            new RadioModel<>("路内停车场", Constant.ParkType.ROAD_INSIDE, false),
            new RadioModel<>("路外停车场", Constant.ParkType.ROAD_OUTER, false));
    private final List<RadioModel<Integer>> billings = Arrays.asList(
            new RadioModel<>("全部", Constant.BillingMethod.ALL, true),
            new RadioModel<>("收费", Constant.BillingMethod.TOLL, false),
            new RadioModel<>("免费", Constant.BillingMethod.FREE, false));

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_nearby);
        etSearch = view.findViewById(R.id.et_search);
        tvEmpty = view.findViewById(R.id.tv_empty);
        drawers = view.findViewById(R.id.mdl_filter);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.tv_park_type).setOnClickListener(this);
        view.findViewById(R.id.tv_billing).setOnClickListener(this);
        RecyclerView rv = view.findViewById(R.id.rv_parks);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NearbyParkAdapter(mContext, new ArrayList<ParkModel>());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object item) {
                JumpActivityManager.getInstance().jumpParkInfoActivity(mContext, (ParkModel) item);
            }
        });
        filter((ListView) view.findViewById(R.id.lv_park_type), parkTypes);
        filter((ListView) view.findViewById(R.id.lv_billing), billings);
        return view;
    }

    private <T> void filter(ListView list, final List<RadioModel<T>> options) {
        final RadioAdapter<T> radioAdapter = new RadioAdapter<>(mContext, options);
        list.setAdapter(radioAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects exactly the tapped position and clears every other, keeping the filter
                // single-choice.
                for (int i = 0; i < options.size(); i++) options.get(i).setSelect(i == position);
                radioAdapter.notifyDataSetChanged();
                // All drawers close after a pick so the refreshed list is visible.
                drawers.hideAll();
                load();
            }
        });
    }

    /**
     * Returns the selected option's value; if none is flagged, it returns the first option's
     * value, which is the all choice in both lists.
     */
    private static <T> T selected(List<RadioModel<T>> options) {
        for (RadioModel<T> o : options) if (o.isSelect()) return o.getValue();
        return options.get(0).getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationFunction.getInstance().setLocateListener(this);
        // Reloads on every return so the list follows the latest location and filters.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationFunction.getInstance().removeLocateListener(this);
    }

    @Override
    public void LocationChanged(AMapLocation location) {
        // A fix triggers a load only while the list is still empty, such as after load found no
        // location; later fixes leave the shown results alone.
        if (adapter.getItemCount() == 0 && !isDestroy) load();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_park_type:
                drawers.toggle(0);
                break;
            case R.id.tv_billing:
                drawers.toggle(1);
                break;
            default:
                break;
        }
    }

    private final RequestCallback showParks = new RequestCallback() {
        @Override
        public void onResult(boolean success, Object result, String errMsg) {
            if (isDestroy) return;
            if (success) {
                adapter.setDatas((List<ParkModel>) result);
                tvEmpty.setText("附近暂无停车场");
                // The label shows only when the reply has no lots.
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                // The current list stays, and result holds the message.
                showToast(result.toString());
            }
        }
    };

    private void load() {
        AMapLocation location = LocationFunction.getInstance().getLocation();
        // With no fix yet, shows the locating label and waits for LocationChanged to load.
        if (location == null) {
            tvEmpty.setText("正在定位...");
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        int billing = selected(billings);
        // Coordinates are sent as strings multiplied by 1000000 with MoneyUtil, so latitude 31.2
        // becomes 31200000; the page is 0 and its size 20. The billing filter is sent as its
        // number in text only when it is not the all choice; the all choice sends null.
        UserTransactionFunction.queryParksByRegion(mContext, TAG, "1000000", MoneyUtil.moneyMul(location.getLatitude() + "", "1000000"),
                MoneyUtil.moneyMul(location.getLongitude() + "", "1000000"), "3", selected(parkTypes), "1", 0, 20, "0",
                null, null, null, billing == Constant.BillingMethod.ALL ? null : billing + "", showParks);
    }

    private void search() {
        String name = etSearch.getText().toString().trim();
        // An empty or blank name falls back to the location query, so clearing the box restores
        // nearby lots.
        if (StringUtil.isEmpty(name)) {
            load();
            return;
        }
        // Name search ignores location and both filters, and its results go through the same
        // showParks callback.
        UserTransactionFunction.queryAllParking(mContext, TAG, name, "", 0, 20, showParks);
    }
}
