/*
 * Shows an order's number, amount and invoice item from an InvoiceModel passed in the intent. It
 * lets the user choose a personal or company payer and submits an invoice request for that order.
 * The two radio buttons show or hide the company-only input section through setUI. onClick checks
 * that the required fields are filled before sending: the header is always required, and five more
 * fields are required for a company payer. It then sends the order data from invoiceModel together
 * with the typed fields, and moves to a success page only when the parsed response code is 200.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel11;
import com.nq.nqclient.model.InvoiceModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

/**
 * 申请开票页面
 */
public class ApplyForInvoicingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView tvOrderNumber;
    private TextView tvOrderAmt;
    private RadioButton rbPerson;
    private RadioButton rbCompany;
    private TextView tvInvoiceName;
    private EditText etCompanyName;
    private LinearLayout llCompany;
    private EditText etInvoiceNumber;
    private EditText etCommpanyAddress;
    private EditText etPhoneNumber;
    private EditText etBankName;
    private EditText etBankNumber;
    private Button btOpenInvoice;

    /**
     * Read once in onCreate and reused by onClick. It stays null when the intent has no
     * "invoiceModel" extra.
     */
    private InvoiceModel invoiceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请开票");
        showBack();
        // Both radio buttons report to onCheckedChanged, which is the only caller of setUI.
        rbPerson.setOnCheckedChangeListener(this);
        rbCompany.setOnCheckedChangeListener(this);
        btOpenInvoice.setOnClickListener(this);

        // The cast fails with ClassCastException if the extra holds some other Serializable type.
        invoiceModel = (InvoiceModel) getIntent().getSerializableExtra("invoiceModel");

        if(invoiceModel!=null){
            tvOrderNumber.setText(invoiceModel.getOrderNumber());
            // The amount string gets a 元 suffix; for example, "12.5" is shown as "12.5元".
            tvOrderAmt.setText(invoiceModel.getTradeAmt()+"元");

            // Only taitouType values "1" and "2" set the item name. Any other value leaves the
            // text as laid out.
            if("1".equals(invoiceModel.getTaitouType())){
                tvInvoiceName.setText("停车费");
            }else if("2".equals(invoiceModel.getTaitouType())){
                tvInvoiceName.setText("购买畅停卡");
            }

        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_apply_for_invoicing);

        tvOrderNumber = (TextView) view.findViewById(R.id.tvOrderNumber);
        tvOrderAmt = (TextView) view.findViewById(R.id.tvOrderAmt);
        rbPerson = (RadioButton) view.findViewById(R.id.rbPerson);
        rbCompany = (RadioButton) view.findViewById(R.id.rbCompany);
        tvInvoiceName = (TextView) view.findViewById(R.id.tvInvoiceName);
        etCompanyName = (EditText) view.findViewById(R.id.EtCompanyName);
        llCompany = (LinearLayout) view.findViewById(R.id.llCompany);
        etInvoiceNumber = (EditText) view.findViewById(R.id.etInvoiceNumber);
        etCommpanyAddress = (EditText) view.findViewById(R.id.etCommpanyAddress);
        etPhoneNumber = (EditText) view.findViewById(R.id.etPhoneNumber);
        etBankName = (EditText) view.findViewById(R.id.etBankName);
        etBankNumber = (EditText) view.findViewById(R.id.etBankNumber);
        btOpenInvoice = (Button) view.findViewById(R.id.btOpenInvoice);

        return view;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching the choice fires this for both buttons, but the one being unchecked arrives
        // with isChecked false and is skipped. Each switch therefore calls setUI exactly once.
        switch (buttonView.getId()) {
            case R.id.rbPerson:
                if (isChecked) {
                    setUI(true);
                }
                break;
            case R.id.rbCompany:
                if (isChecked) {
                    setUI(false);
                }
                break;
        }
    }

    /**
     * GONE removes the company section from the layout, not just from view.
     */
    private void setUI(boolean isperson) {
        if (isperson) {
            llCompany.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btOpenInvoice:

                // The order number, amount and taitouType come from the intent's model, not from
                // the screen.
                String taitouType = invoiceModel.getTaitouType();
                String payerType = "" ;
                // "1" is sent when the person button is checked, and "2" in every other case,
                // including when neither button is checked.
                if (rbPerson.isChecked()) {
                    payerType = "1";
                } else {
                    payerType = "2";
                }
                String orderNumber = invoiceModel.getOrderNumber();
                String payeeAmt = invoiceModel.getTradeAmt();
                String companyName = etCompanyName.getText().toString().trim();
                String invoiceNumber = etInvoiceNumber.getText().toString().trim();
                String companyAddress = etCommpanyAddress.getText().toString().trim();
                String companyPhone = etPhoneNumber.getText().toString().trim();
                String bankName = etBankName.getText().toString().trim();
                String bankNumber = etBankNumber.getText().toString().trim();

                // The header field is required for both payer types.
                if (StringUtil.isEmpty(companyName)) {
                    showToast("请填写发票抬头!");
                    return;
                }

                // The five company fields are required only for a company payer. For a personal
                // payer they are still sent, possibly empty.
                if (rbCompany.isChecked()) {
                    if (StringUtil.isEmpty(invoiceNumber)) {
                        showToast("请填写纳税人识别号!");
                        return;
                    }
                    if (StringUtil.isEmpty(companyAddress)) {
                        showToast("请填写单位地址!");
                        return;
                    }
                    if (StringUtil.isEmpty(companyPhone)) {
                        showToast("请填写电话号码!");
                        return;
                    }
                    if (StringUtil.isEmpty(bankName)) {
                        showToast("请填写开户银行名称!");
                        return;
                    }
                    if (StringUtil.isEmpty(bankNumber)) {
                        showToast("请填写开户银行账号!");
                        return;
                    }
                }
                // The last two arguments are always empty strings. A response that fails
                // ApiHelper.filterError gets no toast here.
                new BaseModel11(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi result) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(result)) {
                            // The whole responseData is parsed, and a code of 200 is the only
                            // value treated as success. Any other code shows the failure toast and
                            // keeps the user on this page.
                            BaseModel11 baseModel = JSONUtils.getObject(result.responseData, BaseModel11.class);
                            if (baseModel.getCode() == 200) {
                                showToast("开票成功！");
                                Bundle bundle = new Bundle();
                                bundle.putString("title","申请成功");
                                bundle.putString("success","申请成功");
                                bundle.putString("content","您的发票申请已提交，请在开票历史中查看开票结果!");
                                readyGoThenKill(SuccActivity.class,bundle);
                            } else {
                                showToast("开票失败！");
                            }
                        }
                    }
                }).openInvoice(orderNumber,payeeAmt,payerType,companyName,invoiceNumber,companyAddress,companyPhone,bankName,bankNumber,taitouType,"","");


                break;
        }
    }


}
