/*
 * Lets the user look up parking records for any plate number and pick one to pay for. A search
 * button click validates the typed plate and asks UserTransactionFunction.queryParkingInfo for
 * records. A non-empty result is shown in a selection dialog built by showDialog. Choosing a row
 * opens ParkingDetailActivity with that ParkingParkModel in the bundle under the key
 * "ParkingParkModel". The dialog field is shared by the click handlers and the dismiss listener,
 * and each of them resets it to null, so a later search builds a fresh dialog.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.CarSelectAdapter;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.ParkingParkModel;
import com.nq.nqclient.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.List;

public class PayForOtherActivity extends BaseActivity {
    private EditText etCar;
    private Button btnSearch;

    /**
     * Holds the car-selection dialog while it exists; null means the next showDialog call must
     * build a new one.
     */
    private AlertDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("代人缴费");
        showBack();
        // btnSearch is assigned only in onCreateContentView, so that method must have run before
        // this line or the call would hit a null field.
        btnSearch.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View inflate = inflateContentView(R.layout.activity_pay_for_other);
        etCar = inflate.findViewById(R.id.etCar);
        btnSearch = inflate.findViewById(R.id.btnSearch);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btnSearch){
            String carNo = etCar.getText().toString().trim();
            // A blank entry and a plate rejected by Utils.isCarnumberNO get the same prompt, so
            // the user sees one message for both cases.
            if(StringUtil.isEmpty(carNo)){
                showToast("请先输入完整车牌号!");
                return;
            }
            if(!Utils.isCarnumberNO(carNo)){
                showToast("请先输入完整车牌号!");
                return;
            }
            UserTransactionFunction.queryParkingInfo(mContext, TAG, carNo, "","","", new RequestCallback() {
                @Override
                public void onResult(boolean success, Object object, String message) {
                    // The reply can arrive after the screen has been closed, so the callback
                    // checks isDestroy before touching any view.
                    if(isDestroy){
                        return;
                    }
                    hideLoading();
                    if(success){
                        List<ParkingParkModel> datas = (List<ParkingParkModel>) object;
                        if(datas != null && datas.size() >0){
                            showDialog(datas);
                        }else{
                            showToast("暂无停车信息!");
                        }
                    }else {
                        // On failure the error text is taken from object, not from message, so
                        // object has to be non-null whenever success is false.
                        showToast(object.toString());
                    }
                }
            });
        }
    }

    private void showDialog(final List<ParkingParkModel> models){
        // The dialog is built once and cached. Its dismissal nulls it, so the next search builds a
        // new one around the new list.
        if(viewDialog == null){
            View view = inflateContentView(R.layout.layout_select_car);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText("请选择缴费车辆");
            ListView lvCar = (ListView) view.findViewById(R.id.lvCar);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
            final CarSelectAdapter mAdapter = new CarSelectAdapter(mContext);
            lvCar.setAdapter(mAdapter);
            mAdapter.setDatas(models);
            lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // models is the list captured when this dialog was built; because dismissal
                    // nulls viewDialog, a later search rebuilds the dialog around its own list.
                    ParkingParkModel parkingParkModel = models.get(position);
                    if(parkingParkModel != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ParkingParkModel",parkingParkModel);
                        readyGo(ParkingDetailActivity.class, bundle);
                    }
                    // The dialog closes whether or not the row held a model, so a null entry just
                    // dismisses it without navigating.
                    viewDialog.dismiss();
                    viewDialog = null;
                }
            });


            tvCancel.setOnClickListener(view1 ->{
                viewDialog.dismiss();
                viewDialog = null;
            });
            viewDialog = DialogHelper.getViewDialog(mContext, view);
            // This listener also covers dismissal by the back key or an outside touch, which would
            // otherwise leave a dialog cached with an old list.
            viewDialog.setOnDismissListener(d -> viewDialog = null);
        }
        if(!viewDialog.isShowing()){
            viewDialog.show();
            // The width is applied after show() and is 200 less than the width ScreenUtils
            // reports, e.g. 1080 gives 880.
            DialogHelper.setDialogWindowAttr(viewDialog,mContext,ScreenUtils.getScreenWidth(mContext)-200);
        }
    }
}
