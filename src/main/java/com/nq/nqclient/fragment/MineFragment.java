/*
 * Shows the profile tab: a header with nickname, phone and balance, the user's cars as list rows
 * with a lock switch, and a footer of menu entries. Each time the tab becomes visible, showUser
 * fills the header from stored preferences, then asks the server for the balance and the car list.
 * Toggling a car's switch sends a lock or unlock request and reloads the cars. Every menu tap
 * first checks login and sends logged-out users to the login screen.
 */
package com.nq.nqclient.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.activity.CarSeatShareActivity;
import com.nq.nqclient.activity.MessageActivity;
import com.nq.nqclient.activity.MyBillActivity;
import com.nq.nqclient.activity.MyMemberCarActivity;
import com.nq.nqclient.activity.MyWalletActivity;
import com.nq.nqclient.activity.QrcodeActivity;
import com.nq.nqclient.adapter.LockCarAdapter;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.CarModel;
import com.nq.nqclient.model.UserModel;

import foundation.base.fragment.BaseFragment;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements LockCarAdapter.OnCheckedChangerListener {

    /**
     * Ids of every clickable entry in the header and footer; each gets this fragment as click
     * listener, and onClick routes by id.
     */
    private static final int[] ENTRIES = {R.id.ll_user, R.id.tv_balance, R.id.tv_my_car, R.id.tv_my_card, R.id.tv_my_bill,
            R.id.tv_invoice, R.id.tv_coupon, R.id.tv_message, R.id.tv_seat_share, R.id.tv_qrcode, R.id.tv_invite, R.id.tv_about};

    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvBalance;
    private LockCarAdapter lockCarAdapter;

    @Override
    protected View onCreateContentView() {
        ListView view = (ListView) inflateContentView(R.layout.fragment_mine);
        View header = View.inflate(mContext, R.layout.layout_mine_header, null);
        View entries = View.inflate(mContext, R.layout.layout_mine_entries, null);
        // Header and footer are added as non-selectable, so only car rows act as list items.
        view.addHeaderView(header, null, false);
        view.addFooterView(entries, null, false);
        lockCarAdapter = new LockCarAdapter(mContext);
        lockCarAdapter.setmListener(this);
        view.setAdapter(lockCarAdapter);
        tvNickname = header.findViewById(R.id.tv_nickname);
        tvPhone = header.findViewById(R.id.tv_phone);
        tvBalance = header.findViewById(R.id.tv_balance);
        for (int id : ENTRIES) {
            // ListView's lookup also searches its header and footer views, which is where these
            // ids live.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs still get onResume, so only the visible one reloads; onHiddenChanged covers
        // switching tabs.
        if (!isHidden()) showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) showUser();
    }

    private void showUser() {
        // When logged out, the header shows placeholder labels and the car list is empty, with no
        // server calls.
        if (!AppContext.getInstance().isLogin()) {
            tvNickname.setText("点击登录");
            tvPhone.setText("");
            tvBalance.setText("余额");
            lockCarAdapter.setDatas(new ArrayList<CarModel>());
            return;
        }
        UserModel user = AppContext.getInstance().getAppPref().getUserInfo();
        // the profile screen saves its edits with saveUserInfo
        String nikename = user.getMobile().equals(AppContext.getInstance().getAppPref().getUserMobile())
                ? AppContext.getInstance().getAppPref().getUserNickname() : user.getNikename();
        // The nickname comes from preferences only when the preference mobile matches the stored
        // user; an empty name falls back to the mobile number.
        tvNickname.setText(StringUtil.isEmpty(nikename) ? user.getMobile() : nikename);
        tvPhone.setText(user.getMobile());
        // The cached balance shows at once; the reply below replaces it and saves the new value.
        tvBalance.setText("余额：" + AppContext.getInstance().getAppPref().getUserFundbal() + "元");
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, user.getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                // Failures and empty asset lists keep the cached balance.
                if (isDestroy || !success || ((List<AssetsModel>) result).isEmpty()) return;
                // Only the first asset record's fundbal is used.
                String fundbal = ((List<AssetsModel>) result).get(0).getFundbal();
                AppContext.getInstance().getAppPref().saveUserFundbal(fundbal);
                tvBalance.setText("余额：" + fundbal + "元");
            }
        });
        queryCars();
    }

    private void queryCars() {
        UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                // On failure the previous car list stays and the message in result is shown.
                if (isDestroy) return;
                if (success) {
                    lockCarAdapter.setDatas((List<CarModel>) result);
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public void onChecked(CarModel model, final boolean isChecked) {
        // Sends 1 to lock and 0 to unlock, with the car's id and type.
        UserTransactionFunction.lockCar(mContext, TAG, isChecked ? "1" : "0", model.getCar_id(), model.getCar_type(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                showToast(success ? (isChecked ? "锁车成功" : "已解锁") : result.toString());
                // Reloads after success and failure alike, so each switch shows the server's state
                // instead of the user's tap.
                queryCars();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every entry needs a login; when logged out, any tap opens the login screen instead.
        if (!AppContext.getInstance().isLogin()) {
            JumpActivityManager.getInstance().jumpLoginActivity(mContext);
            return;
        }
        // Ids not in the switch get only the base class's handling.
        switch (v.getId()) {
            case R.id.ll_user:
                JumpActivityManager.getInstance().jumpUserInfoActivity(mContext);
                break;
            case R.id.tv_balance:
                readyGo(MyWalletActivity.class);
                break;
            case R.id.tv_my_car:
                JumpActivityManager.getInstance().jumpBindCarActivity(mContext);
                break;
            case R.id.tv_my_card:
                readyGo(MyMemberCarActivity.class);
                break;
            case R.id.tv_my_bill:
                readyGo(MyBillActivity.class);
                break;
            case R.id.tv_invoice:
                JumpActivityManager.getInstance().jumpInvoiceActivity(mContext);
                break;
            case R.id.tv_coupon:
                JumpActivityManager.getInstance().jumpMyElecouponActivity(mContext);
                break;
            case R.id.tv_message:
                readyGo(MessageActivity.class);
                break;
            case R.id.tv_seat_share:
                readyGo(CarSeatShareActivity.class);
                break;
            case R.id.tv_qrcode:
                readyGo(QrcodeActivity.class);
                break;
            case R.id.tv_invite:
                JumpActivityManager.getInstance().jumpInviteActivity(mContext);
                break;
            case R.id.tv_about:
                JumpActivityManager.getInstance().jumpAboutActivity(mContext);
                break;
            default:
                break;
        }
    }
}
