/*
 * Finds parking records for the user's cars, either from their bound cars or from a plate number
 * typed into tvCar. When the activity is created it loads the bound cars and then fetches entry
 * records. dealWithData merges the two, marking each car "1" (not parked) or "2" (parked, with its
 * entry time) before the list adapter shows them. Tapping a listed car queries parking info by car
 * id and opens the first result in ParkingDetailActivity. The search button checks the plate and
 * shows the results in a pick-one dialog held in viewDialog.
 */
package com.nq.nqclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.activity.ParkingDetailActivity;
import com.nq.nqclient.adapter.CarSelectAdapter;
import com.nq.nqclient.adapter.CarsAdapter;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CarModel;
import com.nq.nqclient.model.EntryRecordCarModel;
import com.nq.nqclient.model.ParkingParkModel;
import com.nq.nqclient.tool.Utils;
import com.nq.nqclient.ui.CarnoInputDialog;

import foundation.base.fragment.BaseFragment;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 根据车牌查询停车
 */

public class CaridFragment extends BaseFragment {
    private TextView tvCar, tvSearch;
    private ListView lvCar;
    private CarsAdapter mAdapter;
    /**
     * Holds the bound cars. dealWithData changes these objects in place and gives the same list to
     * the adapter.
     */
    private List<CarModel> mCarModels;
    private CarnoInputDialog carnoInputDialog;
    /**
     * Non-null only while a result dialog exists. Every dismissal path sets it back to null, so
     * the next search builds a new dialog.
     */
    private AlertDialog viewDialog;

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.fragment_carid);
        tvCar = (TextView) contentView.findViewById(R.id.tvCar);
        tvSearch = (TextView) contentView.findViewById(R.id.tvSearch);
        lvCar = (ListView) contentView.findViewById(R.id.lvCar);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both views send clicks to this fragment's onClick, which tells them apart by view id.
        tvCar.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        mAdapter = new CarsAdapter(mContext);
        lvCar.setAdapter(mAdapter);
        // Reads cust_id from the stored user info, so that info must already be present here.
        // Entry records are requested only after the cars arrive, because dealWithData matches
        // records against mCarModels.
        UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object object, String error) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    mCarModels = (List<CarModel>) object;
                    // With no bound cars the adapter is never filled, and only a toast is shown.
                    if (mCarModels != null && mCarModels.size() > 0) {
                        getCarsParkingInfo();
                    } else {
                        showToast("您还未绑定车辆!");
                    }
                } else {
                    showToast(object.toString());
                }
            }
        });
        lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击车辆后，查询是否有停车信息，若没有停车信息，弹出提示“无停车信息”，若有停车信息，
                // 进入停车详情页面
                CarModel carModel = (CarModel) mAdapter.getItem(position);
                // Passes the car id in the same argument slot where the search button passes a
                // plate number; the three empty strings fill the remaining query arguments.
                UserTransactionFunction.queryParkingInfo(mContext, TAG, carModel.getCar_id(), "", "", "", new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object object, String error) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            List<ParkingParkModel> models = (List<ParkingParkModel>) object;
                            if (models != null && models.size() > 0) {
                                // Only the first record is opened, even if several come back.
                                ParkingParkModel parkingParkModel = models.get(0);
                                if (parkingParkModel != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ParkingParkModel", parkingParkModel);
                                    readyGo(ParkingDetailActivity.class, bundle);
                                }
                            } else {
                                showToast("暂无停车信息!");
                            }

                        } else {
                            showToast(object.toString());
                        }
                    }
                });
            }
        });

    }

    /**
     * 查询停车车辆信息
     */
    private void getCarsParkingInfo() {
        // Fetches entry records for the whole customer, not per car; matching to cars happens in
        // dealWithData.
        UserTransactionFunction.queryEntryRecord(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object object, String error) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<EntryRecordCarModel> models = (List<EntryRecordCarModel>) object;
                    dealWithData(models);
                } else {
                    showToast(object.toString());
                }
            }
        });
    }

    /**
     * 处理数据
     * 1未停车2正在停车
     * 若移动端查询停车信息的结果长度为0，则将mCarModels中的全部数据的car_parking字段都设置1
     * 若移动端查询停车信息的结果在mCarModels中寻找等值，若找到，则该车辆状态car_parking字段设置为2，并将intime的时间赋值，
     * 若没找到，则car_parking=1
     *
     */
    private void dealWithData(List<EntryRecordCarModel> models) {
        // Every car is compared with every record by car_id. If a car matches several records, the
        // intime of the last match wins. Example: cars A and B with one record for B leave A at
        // "1" and set B to "2" with B's intime.
        if (mCarModels != null && mCarModels.size() > 0 && models != null && models.size() > 0) {
            for (CarModel mCarModel : mCarModels) {
                boolean point = false;
                for (int i = 0; i < models.size(); i++) {
                    EntryRecordCarModel entryRecordCar = models.get(i);
                    if (entryRecordCar.getCar_id().equals(mCarModel.getCar_id())) {
                        point = true;
                        mCarModel.setCar_parking_status("2");
                        mCarModel.setIntime(entryRecordCar.getIntime());
                    }
                }
                if (!point) {
                    mCarModel.setCar_parking_status("1");
                }
            }
        } else if (mCarModels != null && mCarModels.size() > 0 && models != null && models.size() == 0) {
            for (CarModel mCarModel : mCarModels) {
                mCarModel.setCar_parking_status("1");
            }
        }
        // The adapter gets mCarModels even when neither branch ran.
        mAdapter.setDatas(mCarModels);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCar:
                // The dialog opens with the current text, and the plate it returns is written back
                // into tvCar for the search button to read.
                carnoInputDialog = new CarnoInputDialog(getActivity(), new CarnoInputDialog.OnCarnoInputListener() {
                    @Override
                    public void back(String carno) {
                        tvCar.setText(carno);
                    }
                }, tvCar.getText().toString());
                carnoInputDialog.setStart(false);
                carnoInputDialog.builder().show();
                break;
            case R.id.tvSearch:
                String car_number = tvCar.getText().toString();
                // Empty and malformed plates get the same prompt; Utils.isCarnumberNO decides what
                // counts as a full plate.
                if (StringUtil.isEmpty(car_number)) {
                    showToast("请先输入完整车牌号!");
                    return;
                }
                if (!Utils.isCarnumberNO(car_number)) {
                    showToast("请先输入完整车牌号!");
                    return;
                }
                UserTransactionFunction.queryParkingInfo(mContext, TAG, car_number, "", "", "", new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object object, String error) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            List<ParkingParkModel> listObject = (List<ParkingParkModel>) object;
                            if (listObject != null && listObject.size() > 0) {
                                showDialog(listObject);
                            } else {
                                showToast("暂无停车信息!");
                            }
                        } else {
                            showToast(object.toString());
                        }
                    }
                });

                break;
        }
    }

    private void showDialog(List<ParkingParkModel> listObject) {
        // The view and adapter are built only while viewDialog is null. While a dialog exists, the
        // list it shows is the one from the call that built it.
        if (viewDialog == null) {
            View selectType = inflateContentView(R.layout.layout_select_car);
            TextView tvTitle = (TextView) selectType.findViewById(R.id.tvTitle);
            tvTitle.setText("请选择缴费车辆");
            ListView lvCar = (ListView) selectType.findViewById(R.id.lvCar);
            TextView tv_cancle = (TextView) selectType.findViewById(R.id.tv_cancle);
            CarSelectAdapter selectAdapter = new CarSelectAdapter(mContext);
            lvCar.setAdapter(selectAdapter);
            selectAdapter.setDatas(listObject);
            lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the listObject captured when the dialog was built, which is the
                    // same list given to selectAdapter, so positions line up.
                    ParkingParkModel parkingParkModel = listObject.get(position);
                    if (parkingParkModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ParkingParkModel", parkingParkModel);
                        readyGo(ParkingDetailActivity.class, bundle);
                    }
                    // Clears the field after dismissing so the next search builds a fresh dialog.
                    viewDialog.dismiss();
                    viewDialog = null;
                }
            });
            tv_cancle.setOnClickListener(v -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            viewDialog = DialogHelper.getViewDialog(mContext, selectType);
            // Also clears the field when the dialog closes some other way, such as the back key,
            // so a closed dialog is not kept.
            viewDialog.setOnDismissListener(d -> viewDialog = null);
        }
        // The guard stops show and resizing from being applied twice to a dialog that is already
        // open.
        if (!viewDialog.isShowing()) {

            // The width is set after show; a screen width of 1080 gives a dialog width of 880.
            viewDialog.show();
            //对话框宽度为屏幕宽度减200
            DialogHelper.setDialogWindowAttr(viewDialog, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }

    }

}
