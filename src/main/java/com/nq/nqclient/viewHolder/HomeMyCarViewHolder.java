/*
 * Shows the signed-in user's bound cars on the home screen, as a swipeable pager plus four fixed
 * panels. setData first fetches the user's cars. When there is at least one car it also fetches
 * entry records, and dealwithData merges the two into one CarStatus per car. updateUI adds an
 * add-car entry and hands the list to CarStatusAdapter, whose page changes move the RadioGroup
 * indicator. Separately, updateMainCar picks one of the four panels (add car, plate, parking
 * details, no network) and uses the refresh flags to notify the registered listener once.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.CarStatusAdapter;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CarModel;
import com.nq.nqclient.model.CarStatus;
import com.nq.nqclient.model.EntryRecordCarModel;
import com.nq.nqclient.model.ParkingParkModel;
import com.nq.nqclient.tool.SortCar;
import com.nq.nqclient.tool.Utils;
import com.nq.nqclient.tool.XyTool;

import foundation.ToastManager;
import foundation.util.NetUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the adapter's page-click callback so that tapping a car page comes back to
 * onPagerClick with that car's id.
 */
public class HomeMyCarViewHolder extends RecycleviewViewHolder implements CarStatusAdapter.OnPagerItemClickListener {
    /**
     * Passed as the request tag on every UserTransactionFunction call made here.
     */
    private String TAG = "HomeMyCarViewHolder";

    private Context mContext;
    private ViewHolder mViewHolder;

    private ViewPager mCars;
    private RadioGroup lltCarProgress;
    private CarStatusAdapter mAdapter;

    /**
     * Last car list returned by queryCarInfos. dealwithData reads it to build the pager entries,
     * and the logged-out branch of setData sets it to null.
     */
    private List<CarModel> carModels;

    /**
     * Set when the car query or the entry-record query finishes. updateMainCar reads and clears
     * them so the listener is told only once per refresh.
     */
    private boolean mRefreshParking = false, mRefreshCars = false;

    public HomeMyCarViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        initView();
    }

    /**
     * initMainCar must run before updateMainCar, because updateMainCar dereferences mViewHolder,
     * which initMainCar creates.
     */
    private void initView() {
        mCars = (ViewPager) findViewById(R.id.vprCar);
        lltCarProgress = (RadioGroup) findViewById(R.id.lltCarProgress);
        initMainCar();
        updateMainCar();
    }

    /**
     * A null argument does nothing at all. When logged out, the cars are cleared and only the
     * add-car page is shown, and the logged-out branch does not call mListener.
     */
    public void setData(final Object data) {
        if (null != data) {
            if (AppContext.getInstance().isLogin()) {
                // Two-step chain: entry records are requested only when this call returns at least
                // one car. Every other outcome here renders the add-car page and notifies the
                // listener directly.
                UserTransactionFunction.queryCarInfos(mContext, TAG,
                        AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                            @Override
                            public void onResult(boolean isSuccess, Object obj, String error) {
                                if (isSuccess) {
                                    carModels = (List<CarModel>) obj;
                                    if (null != carModels && carModels.size() > 0) {
                                        getEntryRecords();
                                    } else {
                                        dealwithData(null);
                                        if (null != mListener)
                                            mListener.onRefreshFinishListener();
                                    }
                                } else {
                                    dealwithData(null);
                                    if (null != mListener)
                                        mListener.onRefreshFinishListener();
                                }

                                // Set after both branches, so it is true even when the request
                                // failed.
                                mRefreshCars = true;
                            }
                        });
            } else {
                carModels = null;
                dealwithData(null);
            }
        }
    }

    /**
     * Reached only after a non-empty car list. Whether it succeeds or fails, the pager is rebuilt
     * and then the listener is notified.
     */
    private void getEntryRecords() {
        UserTransactionFunction.queryEntryRecord(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj, String error) {
                        if (isSuccess) {
                            // This local shares its name with the carModels field but holds entry
                            // records; the field still holds the bound cars that dealwithData
                            // reads.
                            List<EntryRecordCarModel> carModels = (List<EntryRecordCarModel>) obj;
                            dealwithData(carModels);
                        } else {
                            dealwithData(null);
                        }
                        mRefreshParking = true;
                        if (null != mListener)
                            mListener.onRefreshFinishListener();
                    }
                });
    }

    /**
     * Builds one CarStatus per bound car, in the order of carModels. Example: cars A and B with a
     * single entry record for B give A as DISPLAY_PLATE, and B as LICENSE_PLATE_DETAILS carrying
     * B's amount and park time. A null or empty record list marks every car DISPLAY_PLATE. An
     * empty car list sends null, which shows only the add-car page.
     */
    private void dealwithData(List<EntryRecordCarModel> entryRecordCars) {
        ArrayList<CarStatus> list = new ArrayList<>();
        if (null != carModels && carModels.size() > 0) {
            boolean isEntry = false;
            if (null != entryRecordCars && entryRecordCars.size() > 0) {
                isEntry = true;
            }
            for (CarModel car : carModels) {
                CarStatus carStatus = new CarStatus();
                carStatus.setCar_id(car.getCar_id());
                if (isEntry) {
                    boolean isExist = false;
                    // The loop does not break on a match, so if several records share a car id,
                    // the last one's amount and time are the ones kept.
                    for (int i = 0; i < entryRecordCars.size(); i++) {
                        EntryRecordCarModel entryCar = entryRecordCars.get(i);
                        if (entryCar.getCar_id().equals(car.getCar_id())) {
                            carStatus.setPark_amt(entryCar.getParkamt());
                            carStatus.setPark_time(entryCar.getPark_time());
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        carStatus.setStatus(XyTool.MainCarStatus.LICENSE_PLATE_DETAILS);
                    } else {
                        carStatus.setStatus(XyTool.MainCarStatus.DISPLAY_PLATE);
                    }
                } else {
                    carStatus.setStatus(XyTool.MainCarStatus.DISPLAY_PLATE);
                }
                list.add(carStatus);
            }
            updateUI(list);
        } else {
            updateUI(null);
        }
    }

    /**
     * Always adds exactly one ADD_LICENSE_PLATE entry. With cars, the whole list is then sorted by
     * SortCar, so the comparator decides where the add page sits. With no cars, the add page is
     * the only page. The caller's list is modified in place.
     */
    private void updateUI(ArrayList<CarStatus> list) {
        CarStatus carStatus = new CarStatus();
        carStatus.setStatus(XyTool.MainCarStatus.ADD_LICENSE_PLATE);
        if (null != list && list.size() > 0) {
            list.add(carStatus);
            Collections.sort(list, new SortCar());
        } else {
            list = new ArrayList<CarStatus>();
            list.add(carStatus);
        }
        mAdapter.setData(list);
    }

    /**
     * Groups the four panel views. Index i of maincar is the root view of the MainCar i group, and
     * setHolderByStatus relies on this order.
     */
    private class ViewHolder {
        public View[] maincar;

        private MainCar0 maincar0 = new MainCar0();
        private MainCar1 maincar1 = new MainCar1();
        private MainCar2 maincar2 = new MainCar2();
        private MainCar3 maincar3 = new MainCar3();

        private class MainCar0 {
            public Button vBtnAddCar;
        }

        private class MainCar1 {
            public TextView vTvLicensePlate;
            public ImageView vIvAddCar;
            protected CarModel car;

        }

        /**
         * Parking-details panel. Its car is the record that updateMainCar renders and that the
         * charge and detail click handler queries.
         */
        private class MainCar2 {
            View vLlOrdinary;
            public TextView vTvLicensePlate;
            public TextView vTvParking;
            public TextView vTvlongCountdown;
            public TextView vTvChargeAmount;
            public TextView vTvDetail;
            protected EntryRecordCarModel car;
        }

        private class MainCar3 {
            public View view;
        }
    }

    /**
     * Binds the four panels and their children, wires their clicks, and creates the pager adapter.
     * The add button on panel 0 and the add icon on panel 1 both open car binding when logged in,
     * or the login screen otherwise.
     */
    private void initMainCar() {
        View[] mainCar = new View[4];
        mainCar[0] = findViewById(R.id.main_car0);
        mainCar[1] = findViewById(R.id.main_car1);
        mainCar[2] = findViewById(R.id.main_car2);
        mainCar[3] = findViewById(R.id.main_car3);
        mViewHolder = new ViewHolder();
        mViewHolder.maincar = mainCar;

        mainCar[0].setVisibility(View.VISIBLE);
        mViewHolder.maincar0.vBtnAddCar = (Button) mainCar[0].findViewById(R.id.vBtnAddCar1);
        mViewHolder.maincar0.vBtnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().isLogin())
                    JumpActivityManager.getInstance().jumpBindCarActivity(mContext);
                else
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
            }
        });
        mViewHolder.maincar1.vTvLicensePlate = (TextView) mainCar[1].findViewById(R.id.vTvLicensePlate);
        mViewHolder.maincar1.vIvAddCar = (ImageView) mainCar[1].findViewById(R.id.vIvAddCar);
        mViewHolder.maincar1.vIvAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().isLogin())
                    JumpActivityManager.getInstance().jumpBindCarActivity(mContext);
                else
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
            }
        });
        mViewHolder.maincar2.vTvLicensePlate = (TextView) mainCar[2].findViewById(R.id.vTvLicensePlate);
        mViewHolder.maincar2.vTvParking = (TextView) mainCar[2].findViewById(R.id.vTvParking);
        mViewHolder.maincar2.vTvlongCountdown = (TextView) mainCar[2].findViewById(R.id.vTvlongCountdown);
        mViewHolder.maincar2.vLlOrdinary = mainCar[2].findViewById(R.id.vLlOrdinary);
        mViewHolder.maincar2.vTvChargeAmount = (TextView) mainCar[2].findViewById(R.id.vTvChargeAmount);
        mViewHolder.maincar2.vTvDetail = (TextView) mainCar[2].findViewById(R.id.vTvDetail);
        // Shared by the charge-amount and detail views. It reads maincar2.car at click time and
        // returns silently when there is none. It asks for parking info by car id alone, opens the
        // details of the first result, shows a toast when the list is empty, and does nothing when
        // the request fails.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().isLogin()) {
                    EntryRecordCarModel carBean = mViewHolder.maincar2.car;
                    if (carBean == null) {
                        return;
                    }
                    String car_id = carBean.getCar_id();

                    UserTransactionFunction.queryParkingInfo(mContext, TAG, car_id, "", "", "", new RequestCallback() {
                        @Override
                        public void onResult(boolean isSuccess, Object obj, String error) {
                            if (isSuccess) {
                                List<ParkingParkModel> info = (List<ParkingParkModel>) obj;
                                if (null != info && info.size() > 0) {
                                    ParkingParkModel parkingbean = info.get(0);
                                    if (null != parkingbean) {
                                        JumpActivityManager.getInstance().jumpParkingDetailActivity(mContext, parkingbean);
                                    }
                                } else {
                                    ToastManager.manager.show("暂无停车信息!");
                                }
                            }
                        }
                    });

                } else {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }
            }
        };
        mViewHolder.maincar2.vTvChargeAmount.setOnClickListener(onClickListener);
        mViewHolder.maincar2.vTvDetail.setOnClickListener(onClickListener);

        mViewHolder.maincar3.view = mainCar[3];

        mCars = (ViewPager) findViewById(R.id.vprCar);
        lltCarProgress = (RadioGroup) findViewById(R.id.lltCarProgress);
        // The same RadioGroup is given to the adapter and checked by the page-change listener
        // below, so the two must stay the same view.
        mAdapter = new CarStatusAdapter(mContext, lltCarProgress);
        mCars.setAdapter(mAdapter);
        mCars.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Checks the indicator child at the same index as the selected page. When the
                // group has fewer children, getChildAt returns null and nothing is checked.
                View v = lltCarProgress.getChildAt(i);
                if (v != null)
                    lltCarProgress.check(v.getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Registers this holder so that adapter page clicks reach onPagerClick.
        mAdapter.setmListener(this);
    }

    /**
     * Same query-and-open flow as the panel-2 click handler, but the car id comes from the tapped
     * pager page instead of maincar2.car.
     */
    @Override
    public void onPagerClick(String car_Id) {
        UserTransactionFunction.queryParkingInfo(mContext, TAG, car_Id, "", "", "", new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj, String error) {
                if (isSuccess) {
                    List<ParkingParkModel> info = (List<ParkingParkModel>) obj;
                    if (null != info && info.size() > 0) {
                        ParkingParkModel parkingbean = info.get(0);
                        if (null != parkingbean) {
                            JumpActivityManager.getInstance().jumpParkingDetailActivity(mContext, parkingbean);
                        }
                    } else {
                        ToastManager.manager.show("暂无停车信息!");
                    }
                }
            }
        });
    }

    /**
     * Chooses the panel in priority order: no network first, then a parking record in
     * maincar2.car, then a plate in maincar1.car, and otherwise the add-car panel. For example,
     * when connected with both cars null, only panel 0 is shown. It also runs from the
     * constructor, when both refresh flags are still false.
     */
    public void updateMainCar() {
        int nStatus = XyTool.MainCarStatus.ADD_LICENSE_PLATE;
        if (!NetUtils.isConnected(mContext)) {
            nStatus = XyTool.MainCarStatus.NO_NETWORK;
        } else {
            if (mViewHolder.maincar2.car != null) {
                EntryRecordCarModel car = mViewHolder.maincar2.car;
                // An ordinary car's trace clears both the reservation and time-out flags, so the
                // ordinary row stays visible and no overtime note is added.
                final boolean isOrdinaryTrace = XyTool.TraceType.ORDINARY_CAR.equals(car.getTracetype());
                final boolean isReservationIn = !isOrdinaryTrace && XyTool.OrderState.RESERVATION_IN.equals(car.getOrderstate());
                final boolean isTimedOut = !isOrdinaryTrace && XyTool.OrderState.HAS_TIMED.equals(car.getOrderstate());
                // Only the reservation-in state hides the ordinary row. Timed-out and all other
                // states keep it visible.
                if (isReservationIn) {
                    mViewHolder.maincar2.vLlOrdinary.setVisibility(View.GONE);
                } else {
                    mViewHolder.maincar2.vLlOrdinary.setVisibility(View.VISIBLE);
                }
                mViewHolder.maincar2.vTvLicensePlate.setText(car.getCar_id());
                mViewHolder.maincar2.vTvParking.setText(car.getParkname());
                mViewHolder.maincar2.vTvChargeAmount.setText(car.getParkamt() + "元");
                if (isTimedOut) {
                    // append adds the red overtime note after the plate. It depends on the setText
                    // just above resetting the text; without that, repeated calls would stack the
                    // notes.
                    mViewHolder.maincar2.vTvLicensePlate.append(Html.fromHtml("&nbsp;&nbsp;<font color='#f24029'><small>已超时，及时离场</small></font>"));
                }
                //状态
                nStatus = XyTool.MainCarStatus.LICENSE_PLATE_DETAILS;
                mViewHolder.maincar2.vTvlongCountdown.setText(Utils.getTimeDisplay(car.getPark_time(), "#ff9232"));
            } else {
                if (mViewHolder.maincar1.car != null) {
                    CarModel carmodel = mViewHolder.maincar1.car;
                    mViewHolder.maincar1.vTvLicensePlate.setText(carmodel.getCar_id());
                    //状态
                    nStatus = XyTool.MainCarStatus.DISPLAY_PLATE;
                }
            }
        }
        // Hides every panel first, because setHolderByStatus only makes one panel visible and
        // never hides the others.
        for (int i = 0; i < mViewHolder.maincar.length; i++) {
            mViewHolder.maincar[i].setVisibility(View.GONE);
        }
        setHolderByStatus(nStatus);
        // If either query has finished and a listener is set, notifies once and clears both flags.
        // A later call then stays silent until a query sets a flag again.
        if ((mRefreshParking && null != mListener) || (mRefreshCars && null != mListener)) {
            mListener.onRefreshFinishListener();
            mRefreshParking = false;
            mRefreshCars = false;
        }
    }

    /**
     * Maps a status to its panel index: add car 0, plate 1, details 2, no network 3. An unknown
     * status falls back to panel 0. Callers must hide the other panels themselves, as
     * updateMainCar does.
     */
    public void setHolderByStatus(int status) {
        // 设置MyView界面从不同状态切换到当前状态
        switch (status) {
            case XyTool.MainCarStatus.ADD_LICENSE_PLATE:
                mViewHolder.maincar[0].setVisibility(View.VISIBLE);
                break;
            case XyTool.MainCarStatus.DISPLAY_PLATE:
                mViewHolder.maincar[1].setVisibility(View.VISIBLE);
                break;
            case XyTool.MainCarStatus.LICENSE_PLATE_DETAILS:
                mViewHolder.maincar[2].setVisibility(View.VISIBLE);
                break;
            case XyTool.MainCarStatus.NO_NETWORK:
                mViewHolder.maincar[3].setVisibility(View.VISIBLE);
                break;
            default:
                mViewHolder.maincar[0].setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Null until setmListener is called, so every use in this class checks for null first.
     */
    OnRefreshStatusListener mListener;

    public void setmListener(OnRefreshStatusListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called once a car or parking refresh has completed, whether it succeeded or failed.
     */
    public interface OnRefreshStatusListener {
        void onRefreshFinishListener();
    }
}
