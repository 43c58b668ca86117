/*
 * Lists the customer's invoice titles, lets one be chosen and returns that choice to the caller.
 * onResume triggers an auto refresh, whose listener fetches the titles; updateData makes the same
 * fetch after a delete. The fetch fills the adapter, toggles the add and limit notices, and sets a
 * default choice. The three fields mCustInfoId, mTitleName and mPosition hold the current choice.
 * They are written by the initial intent, the loaded list, onSelectCar and a successful delete,
 * and are read only when the select button returns them.
 */
package com.nq.nqclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.AddBillTitleAdapter;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel;
import com.nq.nqclient.model.BaseModel20;
import com.nq.nqclient.model.BillTitleModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.DeviceUtils;
import foundation.util.DimensUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.decoration.HorizontalSpaceItemDecoration;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * 描述：选择发票抬头
 */
public class MyBillTitleListActivity extends BaseActivity implements AddBillTitleAdapter.OnDeleteCarListener, AddBillTitleAdapter.OnJumtCarListener, AddBillTitleAdapter.OnSelectCarListener {
    private TextView tvMaxBindCar, tvBindCar;
    private Button btSelect;
    private View headView, bottomView;
    private RefreshRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatusView multiplestatusview;
    /**
     * The id of the chosen title; it stays null until a load or a tap sets it, and the select
     * button refuses to finish while it is empty.
     */
    private String mCustInfoId;
    private String mTitleName;
    /**
     * The adapter position of the chosen title; 0 also means the first loaded record becomes the
     * chosen one.
     */
    private int mPosition;
    private AddBillTitleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发票列表");
        showBack();
        // The caller may pass back an earlier position under "mPosition"; without it the first
        // title is preselected.
        mPosition = getIntent().getIntExtra("mPosition", 0);
        // Load-more is disabled, so each refresh makes the same single custInvoiceList(1, 10)
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                new BaseModel20(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi object) {
                        // A reply that arrives after the screen is destroyed is ignored, so no
                        // views of a finished activity are touched.
                        if (isDestroy) return;
                        if (ApiHelper.filterError(object)) {
                            // Passing true ends the pull-to-refresh animation as a success; the
                            // failure branch below passes false.
                            refreshlayout.finishRefresh(true);
                            BaseModel20 baseModel = JSONUtils.getObject(object.responseData, BaseModel20.class);
                            ArrayList<BillTitleModel> records = baseModel.getResult().getRecords();
                            multiplestatusview.showContent();
                            if (records != null && records.size() > 0) {
                                mRecyclerView.addHeaderView(headView);
                                // At five or more titles the add link is hidden and the limit text
                                // is shown; with four or fewer it is the other way round, so
                                // exactly one of the two is visible.
                                if (records.size() >= 5) {
                                    tvBindCar.setVisibility(View.GONE);
                                    tvMaxBindCar.setVisibility(View.VISIBLE);
                                } else {
                                    tvBindCar.setVisibility(View.VISIBLE);
                                    tvMaxBindCar.setVisibility(View.GONE);
                                }
                                mRecyclerView.addFooterView(bottomView);
                                adapter.setDatas(records);
                                // When position 0 is in force the first record is taken as the
                                // choice. This lets the select button return a title even if the
                                // user never taps one.
                                if (mPosition == 0) {
                                    String id = records.get(0).getId();
                                    mCustInfoId = id;
                                    mTitleName = records.get(0).getTitleName();
                                }
                            } else {
                                // An empty list shows a placeholder whose button opens
                                // AddBillTitleActivity. Once a title is added, onResume refreshes
                                // the list.
                                View view = View.inflate(mContext, R.layout.bind_car_empty_view, null);
                                Button btBindCar = view.findViewById(R.id.btBindCar);
                                btBindCar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readyGo(AddBillTitleActivity.class);
                                    }
                                });
                                multiplestatusview.showEmpty(view);
                            }
                        } else {
                            // A failed request shows the same add-title placeholder as an empty
                            // list, so the user cannot tell the two apart on screen.
                            refreshlayout.finishRefresh(false);
                            View view = View.inflate(mContext, R.layout.bind_car_empty_view, null);
                            Button btBindCar = view.findViewById(R.id.btBindCar);
                            btBindCar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    readyGo(AddBillTitleActivity.class);
                                }
                            });
                            multiplestatusview.showEmpty(view);
                        }
                    }
                }).custInvoiceList(1, 10);
            }
        });
        btSelect.setOnClickListener(this);
        tvBindCar.setOnClickListener(this);
        adapter = new AddBillTitleAdapter(mContext);
        adapter.setmListener(this);
        adapter.setmJumtListener(this);
        adapter.setmSelectListener(this);
        // The selected row is set before any data arrives, using the position from the intent.
        adapter.switchSelectedState(mPosition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DimensUtils.dip2px(mContext, 16),
                DimensUtils.dip2px(mContext, 16)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // This only sets up the list; the first data request comes from onResume, not from here.
        mRecyclerView.setBackground(mContext.getDrawable(R.color.color_ececec));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means titles added or changed on other screens appear when
        // the user comes back.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btSelect:
                // Without a chosen id the screen stays open and only shows a prompt.
                if (StringUtil.isEmpty(mCustInfoId)) {
                    showToast("请选择发票抬头");
                    return;
                }
                Intent intent = new Intent();
                Bundle bun = new Bundle();
                bun.putString("mCustInfoId", mCustInfoId);
                bun.putString("mTitleName", mTitleName);
                bun.putInt("mPosition", mPosition);
                intent.putExtras(bun);
                // The result code is the literal 100, not RESULT_OK, so a caller must check for
                // 100 to read the extras mCustInfoId, mTitleName and mPosition.
                setResult(100, intent);
                finish();
                break;
            case R.id.tvBindCar:
                readyGo(AddBillTitleActivity.class);
                break;
            default:
        }
    }

    /**
     * This makes the same request and applies the same handling as the refresh listener, but never
     * touches the refresh layout, because no pull gesture is in progress.
     */
    private void updateData() {
        new BaseModel20(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi object) {
                if (isDestroy) return;
                if (ApiHelper.filterError(object)) {
                    BaseModel20 baseModel = JSONUtils.getObject(object.responseData, BaseModel20.class);
                    ArrayList<BillTitleModel> records = baseModel.getResult().getRecords();
                    multiplestatusview.showContent();
                    if (records != null && records.size() > 0) {
                        mRecyclerView.addHeaderView(headView);
                        if (records.size() >= 5) {
                            tvBindCar.setVisibility(View.GONE);
                            tvMaxBindCar.setVisibility(View.VISIBLE);
                        } else {
                            tvBindCar.setVisibility(View.VISIBLE);
                            tvMaxBindCar.setVisibility(View.GONE);
                        }
                        mRecyclerView.addFooterView(bottomView);
                        adapter.setDatas(records);
                        if (mPosition == 0) {
                            String id = records.get(0).getId();
                            mCustInfoId = id;
                            mTitleName = records.get(0).getTitleName();
                        }
                    } else {
                        View view = View.inflate(mContext, R.layout.bind_car_empty_view, null);
                        Button btBindCar = view.findViewById(R.id.btBindCar);
                        btBindCar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                readyGo(AddBillTitleActivity.class);
                            }
                        });
                        multiplestatusview.showEmpty(view);
                    }
                } else {
                    View view = View.inflate(mContext, R.layout.bind_car_empty_view, null);
                    Button btBindCar = view.findViewById(R.id.btBindCar);
                    btBindCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readyGo(AddBillTitleActivity.class);
                        }
                    });
                    multiplestatusview.showEmpty(view);
                }
            }
        }).custInvoiceList(1, 10);
    }

    @Override
    protected View onCreateContentView() {
        // onCreate uses these fields right after super.onCreate returns, so this lookup must
        // already have run by then. The select and add buttons live in the footer view, not in the
        // main layout.
        View content = inflateContentView(R.layout.activity_mycarlist);
        headView = inflateContentView(R.layout.layout_bindcar_head);
        bottomView = inflateContentView(R.layout.layout_bindcar_bottom);
        refreshLayout = (SmartRefreshLayout) content.findViewById(R.id.refresh_layout);
        multiplestatusview = (StatusView) content.findViewById(R.id.multiplestatusview);
        mRecyclerView = (RefreshRecyclerView) content.findViewById(R.id.recyclerview);
        btSelect = (Button) bottomView.findViewById(R.id.btSelect);
        tvBindCar = (TextView) bottomView.findViewById(R.id.tvBindCar);
        tvMaxBindCar = (TextView) bottomView.findViewById(R.id.tvMaxBindCar);
        return content;
    }

    @Override
    public void onDeleteCar(BillTitleModel data, int pos) {
        // Deleting needs a confirmation in a custom dialog; cancel only closes it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_auth, null);
        AlertDialog dialog = DialogHelper.getViewDialog(mContext, view);
        View cancle = view.findViewById(R.id.txt_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        View ok = view.findViewById(R.id.txt_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent for the row's id, and only a response code of 200
                // counts as success.
                new BaseModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi object) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(object)) {
                            BaseModel baseModel = JSONUtils.getObject(object.responseData, BaseModel.class);
                            int code = baseModel.getCode();
                            if (code == 200) {
                                // A deleted chosen title gives way to the first one.
                                if (data.getId().equals(mCustInfoId)) {
                                    mPosition = 0;
                                    adapter.switchSelectedState(0);
                                }
                                // When the chosen title was deleted, mPosition is now 0, so this
                                // reload makes the new first record the chosen one.
                                updateData();
                                showToast("删除成功！");
                            } else {
                                showToast("删除失败！");
                            }
                        }
                    }
                }).custInvoiceDelete(data.getId());
                // The dialog is closed as soon as the request is sent, not when the reply arrives.
                dialog.cancel();
            }
        });
        dialog.show();
        // The dialog is sized to 80 percent of the screen width; on a 1080-pixel-wide screen that
        // is 864 pixels.
        DialogHelper.setDialogWindowAttr(dialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));
    }

    @Override
    public void onJumtCar(BillTitleModel data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BillTitleModel", data);
        // The detail screen receives the whole title as a Serializable under the key
        // "BillTitleModel".
        readyGo(BillTitleDetailActivity.class, bundle);
    }

    @Override
    public void onSelectCar(BillTitleModel data, int pos) {
        // A tap only records the choice; nothing is returned until the select button is pressed.
        String custInfoId = data.getId();
        String mTitleName = data.getTitleName();
        this.mCustInfoId = custInfoId;
        this.mTitleName = mTitleName;
        this.mPosition = pos;
    }
}
