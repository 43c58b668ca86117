/*
 * Shows a chosen parking lot with its package cards and the user's account balance, with a button
 * that goes to recharging. The park name, address and package fragment appear only when the intent
 * carries a park that has a name. The balance is fetched at the same time from the customer's
 * assets. The fund balance of asset type "1" is saved to the app preferences and shown, and an
 * empty or failed reply shows a fixed zero balance instead.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.fragment.BuyVipFragment;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.ParkModel;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.util.List;

public class BuyVipActivity extends BaseActivity {

    private ParkModel parkModel;

    private TextView txtParkName;

    private TextView txtParkAdress;

    private TextView txtBalanceShow;

    private TextView txtBalance;

    private Button btRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择套餐卡");
        showBack();


        // Without a park, or when its name is empty, the header stays blank and no package list is
        // shown, but the balance is still loaded.
        parkModel = (ParkModel) getIntent().getSerializableExtra("ParkModel");
        if (parkModel != null && !StringUtil.isEmpty(parkModel.getName())) {
            txtParkName.setText(parkModel.getName());
            txtParkAdress.setText(parkModel.getAddress());
            // The fragment is created with the park's customer id and park code and placed into
            // content_layout.
            BuyVipFragment vipFragment = BuyVipFragment.getBuyVipFragment(parkModel.getCust_id(), parkModel.getPark_code());
            replaceFragment(R.id.content_layout, vipFragment);
        }

        // The isDestroy check in the callback stops the reply from updating views after the
        // activity is gone.
        UserTransactionFunction.accessCustomerAssets(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {

                    @Override
                    public void onResult(boolean isSuccess, Object result, String other) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (isSuccess) {
                            List<AssetsModel> models = (List<AssetsModel>) result;
                            if (models != null && models.size() > 0) {
                                updateBalanceUI(models);
                            } else {
                                // An empty asset list and a failed request both show the same
                                // fixed zero text, and neither touches the saved balance.
                                txtBalance.setText("\u00A50.00\u5143");
                            }
                        } else {
                            txtBalance.setText("\u00A50.00\u5143");
                        }
                    }
                });


        btRecharge.setOnClickListener(this);
    }

    /**
     * When several assets have type "1", the last one in the list wins; with none, "0.00" is saved
     * and shown. Type "4" assets change nothing.
     */
    private void updateBalanceUI(List<AssetsModel> datas) {
        if (datas != null) {
            String fundbal = "0.00";
            for (AssetsModel assetsModel : datas) {
                if (assetsModel.getAssets_type().equals("1")) {
                    fundbal = assetsModel.getFundbal();
                } else if (assetsModel.getAssets_type().equals("4")) {

                }
            }
            // The balance is written to the app preferences before it is shown, so other screens
            // can read the latest value from there.
            AppContext.getInstance().getAppPref().saveUserFundbal(fundbal);

            txtBalance.setText("\u00A5" + fundbal + "\u5143");
        }
    }


    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_buy_vip);

        txtParkName = (TextView) view.findViewById(R.id.txtParkName);
        txtParkAdress = (TextView) view.findViewById(R.id.txtParkAdress);
        txtBalanceShow = (TextView) view.findViewById(R.id.txtBalanceShow);
        txtBalance = (TextView) view.findViewById(R.id.txtBalance);
        btRecharge = (Button) view.findViewById(R.id.btRecharge);

        return view;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btRecharge:
                // Only the recharge button is handled here; any other click goes to the base class
                // alone.
                readyGo(RechargeActivity.class);
                break;
            default:
                break;
        }
    }
}
