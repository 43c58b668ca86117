/*
 * Shows the user's balance and recent asset entries and manages a linked digital wallet. onResume
 * refreshes both parts. queryAssets loads the first assets record, caches its balance in AppPref,
 * then chains a second request for that account's detail rows. queryWallet asks for the wallet
 * bound to the stored partner ids and rewrites those ids in AppPref. Bind and unbind send the
 * stored ids, and their shared callback from walletChanged reruns queryWallet on success, keeping
 * the cached ids, status text and bind or unbind controls in step.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.AppPref;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.BaseModel16;
import com.nq.nqclient.model.BaseModel17;
import com.nq.nqclient.model.CCbBinderModer;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的余额：余额、资产明细、充值入口、建行数字钱包开通与解绑
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * Fixed channel id sent with both the bind and the unbind request.
     */
    private static final String PRTN_CHNL_ID = "1";
    private TextView tvFundbal, tvWalletState;
    private ListView lvAssets;
    private EditText etName, etPhone, etIdNo;
    /**
     * After a wallet query exactly one of these is visible: the bind form when no wallet is found,
     * the unbind button when one is.
     */
    private View llBind, btnUnbind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的余额");
        showBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries run on every resume, so the balance and wallet state are read again
        // whenever the user returns from another screen.
        queryAssets();
        queryWallet();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_my_wallet);
        tvFundbal = view.findViewById(R.id.tv_fundbal);
        lvAssets = view.findViewById(R.id.lv_assets);
        tvWalletState = view.findViewById(R.id.tv_wallet_state);
        etName = view.findViewById(R.id.et_card_name);
        etPhone = view.findViewById(R.id.et_card_phone);
        etIdNo = view.findViewById(R.id.et_card_idno);
        llBind = view.findViewById(R.id.ll_bind_wallet);
        btnUnbind = view.findViewById(R.id.btn_unbind_wallet);
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
        view.findViewById(R.id.btn_bind_wallet).setOnClickListener(this);
        btnUnbind.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_recharge:
                readyGo(RechargeActivity.class);
                break;
            case R.id.btn_bind_wallet:
                bindWallet();
                break;
            case R.id.btn_unbind_wallet:
                unbindWallet();
                break;
            default:
                break;
        }
    }

    private void queryAssets() {
        // Final because both the outer callback and the nested one use it.
        final String custId = AppContext.getInstance().getAppPref().getUserInfo().getCust_id();
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, custId, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                // Only the first assets record is used. A successful empty reply leaves the
                // balance and list untouched and shows no message.
                if (success && ((List<AssetsModel>) result).size() > 0) {
                    AssetsModel model = ((List<AssetsModel>) result).get(0);
                    // The balance is cached in preferences before it is shown, so anything that
                    // reads the saved fundbal sees the same value.
                    AppContext.getInstance().getAppPref().saveUserFundbal(model.getFundbal());
                    tvFundbal.setText(model.getFundbal());
                    // The detail request needs the security account code from the first reply, so
                    // it is nested rather than sent alongside. The other arguments are fixed as
                    // "", "", "0" and "20".
                    UserTransactionFunction.queryAssetsDetails(mContext, TAG, custId, model.getSecurity_account_code(), "", "", "0", "20", new RequestCallback() {
                        @Override
                        public void onResult(boolean success, Object result, String errMsg) {
                            if (isDestroy) return;
                            if (success) {
                                List<String> rows = new ArrayList<>();
                                for (AssetsModel a : (List<AssetsModel>) result) {
                                    // Each row joins date, asset code and amount; for example,
                                    // code A1 with 50 reads as the date, then A1, then 50元.
                                    rows.add(a.getGet_date() + "  " + a.getAssets_code() + "  " + a.getFundbal() + "元");
                                }
                                lvAssets.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
                            } else {
                                showToast(result.toString());
                            }
                        }
                    });
                } else if (!success) {
                    showToast(result.toString());
                }
            }
        });
    }

    private void queryWallet() {
        final AppPref pref = AppContext.getInstance().getAppPref();
        // The request sends the ids saved by the previous query, which are read before the call.
        new BaseModel17(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy) return;
                if (ApiHelper.filterError(api)) {
                    CCbBinderModer model = JSONUtils.getObject(api.responseData, BaseModel17.class).getData();
                    // A wallet counts as bound only when a model came back and its DigtAccArId is
                    // not empty.
                    boolean bound = model != null && !StringUtil.isEmpty(model.getDigtAccArId());
                    // When no wallet is bound, both stored ids are cleared to empty strings, so
                    // the next query and any unbind send empty ids.
                    pref.saveDigtAccArId(bound ? model.getDigtAccArId() : "");
                    pref.savePrtnMbshId(bound ? model.getMember() : "");
                    tvWalletState.setText(bound ? "已开通建行数字钱包：" + model.getDigtAccArId() : "您还未开户");
                    llBind.setVisibility(bound ? View.GONE : View.VISIBLE);
                    btnUnbind.setVisibility(bound ? View.VISIBLE : View.GONE);
                }
            }
        }).tparkcustwalletQuery(pref.getPrtnMbshId(), pref.getDigtAccArId());
    }

    private void bindWallet() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String idNo = etIdNo.getText().toString().trim();
        // All three fields are required after trimming; if any is blank, no request is sent.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(idNo)) {
            showToast("请填写完整的开户信息");
            return;
        }
        AppPref pref = AppContext.getInstance().getAppPref();
        // Sends the stored partner ids, the fixed channel, the three form fields and the customer
        // id. The stored ids are empty strings when the last query found no wallet.
        new BaseModel16(walletChanged("开通成功")).bindtParkCustWallet(pref.getPrtnMbshId(), PRTN_CHNL_ID, pref.getDigtAccArId(), name, phone, idNo,
                pref.getUserInfo().getCust_id());
    }

    private void unbindWallet() {
        AppPref pref = AppContext.getInstance().getAppPref();
        // Runs straight from the button with no confirmation, using whatever ids the last wallet
        // query saved.
        new BaseModel16(walletChanged("解绑成功")).bindDeltParkCustWallet(pref.getPrtnMbshId(), PRTN_CHNL_ID, pref.getDigtAccArId());
    }

    /**
     * Builds the callback shared by bind and unbind; the only difference between them is doneText.
     */
    private ICallback1<BaseRestApi> walletChanged(final String doneText) {
        return new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy) return;
                if (ApiHelper.filterError(api)) {
                    showToast(doneText);
                    // Running the query again updates the saved ids and switches the controls; the
                    // callback itself changes neither.
                    queryWallet();
                }
            }
        };
    }
}
