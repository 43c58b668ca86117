/*
 * Lets the signed-in customer bind a licence plate to their account and manage the list of plates
 * already bound. Plate text comes from a CarnoInputDialog, which also ticks the matching colour
 * radio button, so the radio buttons and the plate checks together keep cartype and carcolor in
 * step. Adding a plate runs local plate checks first, then isCarBind; the car_status it returns
 * decides between a toast, the appeal dialog that opens AppealCarActivity, or bindCar. Every
 * server callback returns early once isDestroy is set. A bind or unbind that returns a non-empty
 * message list reloads the list through requestCarInfo, which the pull-to-refresh layout also runs
 * on each resume.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.CarAdapter;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CarModel;
import com.nq.nqclient.model.IsBind;
import com.nq.nqclient.tool.Utils;
import com.nq.nqclient.ui.CarnoInputDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;

import java.util.List;

/**
 * Registered as the adapter's delete listener, so a delete tapped in a list row arrives in
 * onDeleteCar.
 */
public class BindCarActivity extends BaseActivity implements CarAdapter.OnDeleteCarListener {

    private TextView tvCar;
    private TextView tvAddCar;
    private RadioButton buleBtn;
    private RadioButton yellowBtn;
    private RadioButton greenBtn;
    private RadioButton whiteBtn;
    private ListView listviewCars;

    /**
     * Plate read from tvCar when the add button is pressed, and reused later by bindCar and by the
     * appeal bundle.
     */
    private String carname;
    /**
     * Plate type code sent to the server. It is set to "1", "3", "6" or "7" by the radio buttons,
     * the input dialog or the add checks, and stays null until one of them runs.
     */
    private String cartype;
    /**
     * Colour label paired with cartype (蓝牌 with "1", 黄牌 with "3", 绿牌 with "6", 白牌 with "7"); it is
     * only forwarded to the appeal screen.
     */
    private String carcolor;
    /**
     * Appeal prompt, built lazily by showDialog and reset to null whenever one of its buttons
     * closes it.
     */
    private AlertDialog viewDialog;
    private CarnoInputDialog carnoInputDialog;


    // -- 下拉刷新
    private SmartRefreshLayout refreshLayout;
    private CarAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below are assigned in onCreateContentView, so they must already be bound
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle("绑定车牌");
        showBack();

        // Pulling down reloads the bound plates; finishRefresh in requestCarInfo's callback ends
        // the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestCarInfo();
            }
        });
        tvCar.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        // Each radio button writes only when it becomes checked, so the last one checked decides
        // cartype and carcolor; unchecking changes nothing.
        buleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cartype = "1";
                    carcolor = "蓝牌";
                }
            }
        });
        yellowBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cartype = "3";
                    carcolor = "黄牌";
                }
            }
        });
        greenBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cartype = "6";
                    carcolor = "绿牌";
                }
            }
        });
        whiteBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cartype = "7";
                    carcolor = "白牌";
                }
            }
        });

        // The adapter starts empty; rows arrive from requestCarInfo after the first refresh in
        // onResume.
        mAdapter = new CarAdapter(mContext);
        listviewCars.setAdapter(mAdapter);
        mAdapter.setmListener(this);
    }

    /**
     * 查询绑定车辆信息
     */
    private void requestCarInfo() {
        // Queries with the cust_id of the stored user. On success the rows are replaced even when
        // the list is empty or null, so unbinding the last plate clears them, and a toast says no
        // car is bound. On failure result is shown as text.
        UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String msg) {
                // Callbacks can arrive after the activity is gone; returning here keeps them away
                // from released views.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    refreshLayout.finishRefresh(true);
                    List<CarModel> carModels = (List<CarModel>) result;
                    if (carModels != null && carModels.size() > 0) {
                        mAdapter.setDatas(carModels);
                    } else {
                        showToast("您还未绑定车辆!");
                        mAdapter.setDatas(carModels);
                    }
                } else {
                    refreshLayout.finishRefresh(false);
                    showToast(result.toString());
                }
            }
        });
    }


    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_bind_car);
        tvCar = view.findViewById(R.id.tv_car);
        tvAddCar = view.findViewById(R.id.tv_add_car);
        buleBtn = view.findViewById(R.id.bule_btn);
        yellowBtn = view.findViewById(R.id.yellow_btn);
        greenBtn = view.findViewById(R.id.green_btn);
        whiteBtn = view.findViewById(R.id.white_btn);
        listviewCars = view.findViewById(R.id.listview_cars);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh starts a refresh that runs the listener set in onCreate, so the list reloads
        // each time the screen comes to the front, including after returning from
        // AppealCarActivity.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_car:
                // Checks run in order and stop at the first failure: the plate format first, then
                // a green plate must already have type "6" and a white plate type "7".
                carname = tvCar.getText().toString().trim();
                if (!Utils.isCarnumberNO(carname)) {
                    showToast("请输入正确的车牌号！");
                    return;
                }
                if (Utils.isGreenCarnumberNO(carname) && !cartype.equals("6")) {
                    showToast("车牌类型有误！");
                    return;
                }
                if (Utils.isWhiteCarnumberNO(carname) && !cartype.equals("7")) {
                    showToast("车牌类型有误！");
                    return;
                }
                if (Utils.isWhiteCarnumberNO(carname) && carname.contains("学") && !cartype.equals("3")) {
                    showToast("车牌类型有误！");
                    return;
                }
                // After the checks, the type is derived from the plate itself. Green forces "6"
                // and white forces "7". A blue-or-yellow plate containing 学 forces "3", while
                // other blue-or-yellow plates keep the radio choice. Anything else falls back to
                // "1"; for example, a plate that matches none of these patterns is sent as "1"
                // even if yellow was ticked.
                if (Utils.isGreenCarnumberNO(carname)) {
                    cartype = "6";
                    carcolor = "绿牌";
                } else if (Utils.isWhiteCarnumberNO(carname)) {
                    cartype = "7";
                    carcolor = "白牌";
                } else if (Utils.isBlueOrYellowCarnumberNO(carname)) {
                    if (carname.contains("学")) {
                        cartype = "3";
                        carcolor = "黄牌";
                    }
                } else {
                    cartype = "1";
                    carcolor = "蓝牌";
                }
                // The server answers with a list, and the first entry's car_status picks the next
                // step: "1" or "2" only show a toast, "3" or "4" open the appeal dialog, "5"
                // binds, and any other value does nothing. A null list shows msg; an empty list
                // shows result as text.
                UserTransactionFunction.isCarBind(mContext, TAG, carname, cartype, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String msg) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            List<IsBind> isBinds = (List<IsBind>) result;
                            if (isBinds == null) {
                                showToast(msg);
                            } else if (isBinds.size() > 0) {
                                IsBind isBind = isBinds.get(0);
                                if (isBind.getCar_status().equals("1")) {
                                    showToast("您已绑定了该车辆!");
                                } else if (isBind.getCar_status().equals("2")) {
                                    showToast("您已申诉了该车辆，不可重复申诉!");
                                } else {
                                    if (isBind.getCar_status().equals("3") || isBind.getCar_status().equals("4")) {
                                        showDialog();
                                    } else if (isBind.getCar_status().equals("5")) {
                                        bindCar();
                                    }
                                }
                            } else {
                                showToast(result.toString());
                            }
                        } else {
                            showToast(result.toString());
                        }
                    }

                });
                break;
            case R.id.tv_car:
                // The dialog is seeded with the current text and writes the chosen plate back into
                // tvCar. It then ticks the matching radio button, whose own listener sets the same
                // cartype and carcolor again.
                carnoInputDialog = new CarnoInputDialog(this, new CarnoInputDialog.OnCarnoInputListener() {
                    @Override
                    public void back(String carNum) {
                        tvCar.setText(carNum);
                        if (Utils.isGreenCarnumberNO(carNum)) {
                            cartype = "6";
                            carcolor = "绿牌";
                            buleBtn.setChecked(false);
                            yellowBtn.setChecked(false);
                            greenBtn.setChecked(true);
                            whiteBtn.setChecked(false);
                        } else if (Utils.isWhiteCarnumberNO(carNum)) {
                            cartype = "7";
                            carcolor = "白牌";
                            buleBtn.setChecked(false);
                            yellowBtn.setChecked(false);
                            greenBtn.setChecked(false);
                            whiteBtn.setChecked(true);
                        } else if (Utils.isBlueOrYellowCarnumberNO(carNum)) {
                            // A blue-or-yellow plate without 学 leaves the radio choice and the
                            // type untouched, so the user picks blue or yellow by hand.
                            if (carNum.contains("学")) {
                                cartype = "3";
                                carcolor = "黄牌";
                                buleBtn.setChecked(false);
                                yellowBtn.setChecked(true);
                                greenBtn.setChecked(false);
                                whiteBtn.setChecked(false);
                            }
                        } else {
                            cartype = "1";
                            carcolor = "蓝牌";
                            buleBtn.setChecked(true);
                            yellowBtn.setChecked(false);
                            greenBtn.setChecked(false);
                            whiteBtn.setChecked(false);
                        }
                    }
                }, tvCar.getText().toString());
                carnoInputDialog.builder().show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it while it exists. Both buttons dismiss it and set it to
     * null, so the next call inflates a fresh layout.
     */
    private void showDialog() {
        if (viewDialog == null) {
            View contentVIew = inflateContentView(R.layout.appeal_car);
            contentVIew.findViewById(R.id.tv_cancle).setOnClickListener(view -> {
                viewDialog.dismiss();
                viewDialog = null;
            });

            // Confirming hands the plate, colour and type to AppealCarActivity under the keys
            // carno, carcolor and cartype.
            contentVIew.findViewById(R.id.tv_ok).setOnClickListener(view -> {
                viewDialog.dismiss();
                viewDialog = null;
                Bundle bundle = new Bundle();
                bundle.putString("carno", carname);
                bundle.putString("carcolor", carcolor);
                bundle.putString("cartype", cartype);
                readyGo(AppealCarActivity.class, bundle);
            });
            viewDialog = DialogHelper.getViewDialog(this, contentVIew);
        }
        // Skips showing when the dialog is already up. The width is set after show, to the screen
        // width minus 200 pixels.
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            DialogHelper.setDialogWindowAttr(viewDialog, this, ScreenUtils.getScreenWidth(this) - 200);
        }
    }


    /**
     * 绑定车辆
     */
    private void bindCar() {
        // Binds carname with the cartype settled in onClick. Success counts only when the result
        // list is non-empty; then the input is cleared and the list reloaded, otherwise msg is
        // shown.
        UserTransactionFunction.bindCar(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), carname, cartype, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String msg) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<String> mesList = (List<String>) result;
                    if (mesList != null && mesList.size() > 0) {
                        showToast("绑定成功！");
                        tvCar.setText("");
                        requestCarInfo();
                    } else {
                        showToast(msg);
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    /**
     * 删除已绑定车牌
     */
    @Override
    public void onDeleteCar(CarModel data) {
        // Unbinds by the row's car_id for the current user. A non-empty result list counts as
        // success and triggers a reload, which also clears the rows if that was the last plate.
        UserTransactionFunction.deleteCarInfo(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), data.getCar_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String msg) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<String> mesList = (List<String>) result;
                    if (mesList != null && mesList.size() > 0) {
                        showToast("解绑成功！");
                        requestCarInfo();
                    } else {
                        showToast(msg);
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }
}
