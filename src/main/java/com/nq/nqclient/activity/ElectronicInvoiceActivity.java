/*
 * Lets the user request an electronic invoice for one order. onCreate shows the order amount from
 * the InvoiceModel extra and marks the invoice title field as required. Tapping the title row
 * opens MyBillTitleListActivity with request code 0; a result code of 100 returns the chosen
 * title's id, list position and name. Submitting is blocked until a title id is set, and then
 * BaseModel11.openInvoice sends the order number, amount and title id. A reply code of 200
 * replaces this screen with SuccActivity.
 */
package com.nq.nqclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel11;
import com.nq.nqclient.model.InvoiceModel;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

public class ElectronicInvoiceActivity extends BaseActivity {

    private LinearLayout llSelectBillTitle;
    private TextView name;
    private TextView company_name;
    /**
     * The position of the last chosen title, sent back to the list screen; it stays 0 until a
     * title is picked.
     */
    private int mPosition;
    /**
     * Stays null until a title comes back from the list screen, and submitting is refused while it
     * is empty.
     */
    private String mCustInfoId;
    private TextView order_amt;
    private Button open_invoice_btn;
    private InvoiceModel invoiceModel;

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_electronic_invoice);
        llSelectBillTitle = contentView.findViewById(R.id.llSelectBillTitle);
        name = contentView.findViewById(R.id.name);
        company_name = contentView.findViewById(R.id.company_name);
        order_amt = contentView.findViewById(R.id.order_amt);
        open_invoice_btn = contentView.findViewById(R.id.open_invoice_btn);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("申请开票");
        showBack();

        invoiceModel = (InvoiceModel) getIntent().getSerializableExtra("invoiceModel");
        if (invoiceModel != null) {
            order_amt.setText(MoneyUtil.formatMoney(invoiceModel.getTradeAmt()) + "元");
        }
        // The HTML adds a red asterisk after the label to mark the field as required.
        name.setText(Html.fromHtml("发票抬头<font color=\"#ff0000\">*</font>"));

        llSelectBillTitle.setOnClickListener(this);
        open_invoice_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llSelectBillTitle:
                Bundle b = new Bundle();
                b.putInt("mPosition", mPosition);
                // Request code 0 is the one onActivityResult checks for.
                readyGoForResult(MyBillTitleListActivity.class, 0, b);
                break;
            case R.id.open_invoice_btn:
                if (StringUtil.isEmpty(mCustInfoId)) {
                    showToast("请选择发票抬头!");
                    return;
                }
                String taitouType = invoiceModel.getTaitouType();
                String orderNumber = invoiceModel.getOrderNumber();
                String TradeAmt = invoiceModel.getTradeAmt();
                // The callback is built first and the request is sent below; any error already
                // handled by ApiHelper.filterError skips the body.
                BaseModel11 baseModel11 = new BaseModel11(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseAPI) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseAPI)) {
                            BaseModel11 baseResponse11 = JSONUtils.getObject(baseAPI.responseData, BaseModel11.class);
                            // Only code 200 counts as success; any other code parsed from
                            // responseData shows the failure toast.
                            if (baseResponse11.getCode() == 200) {
                                showToast("开票成功！");
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "申请成功");
                                bundle.putString("success", "申请成功");
                                bundle.putString("content", "您的发票申请已提交，请在开票历史中查看开票结果!");
                                readyGoThenKill(SuccActivity.class, bundle);
                            } else {
                                showToast("开票失败！");
                            }
                        }
                    }
                });
                // Sends the order number, amount and chosen title id; the callback above handles
                // the reply.
                baseModel11.openInvoice(orderNumber, TradeAmt, mCustInfoId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result code 100 updates the selection, so leaving the list any other
        // way keeps the previous title.
        if (requestCode == 0 && resultCode == 100) {
            mCustInfoId = data.getExtras().getString("mCustInfoId");
            mPosition = data.getExtras().getInt("mPosition");
            String mTitleName = data.getExtras().getString("mTitleName");
            company_name.setText("" + mTitleName);
        }
    }
}
