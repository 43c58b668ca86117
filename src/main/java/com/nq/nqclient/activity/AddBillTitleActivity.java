/*
 * Collects an invoice title for either a person or a company and submits it. The two radio buttons
 * drive setUI, which shows the company detail block only for the company type. On save, onClick
 * trims all fields, checks the required ones and calls BaseModel.custInvoiceAdd. The callback
 * closes the screen when the response code is 200 and otherwise shows a failure toast.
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
import com.nq.nqclient.model.BaseModel;
import com.nq.nqclient.model.BaseModel11;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

/*
 * 发票————添加发票抬头
 */
public class AddBillTitleActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private RadioButton rbPerson;
    private RadioButton rbCompany;
    private TextView tvInvoiceName;
    private EditText etCompanyName;
    /**
     * Container of the company-only inputs; it is hidden while the person type is selected.
     */
    private LinearLayout llCompany;
    private EditText etInvoiceNumber;
    private EditText etCommpanyAddress;
    private EditText etPhoneNumber;
    private EditText etBankName;
    private EditText etBankNumber;
    private Button btBillTitleSave;
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_add_bill_title);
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
        btBillTitleSave = (Button) view.findViewById(R.id.btBillTitleSave);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加抬头");
        showBack();

        rbPerson.setOnCheckedChangeListener(this);
        rbCompany.setOnCheckedChangeListener(this);

        btBillTitleSave.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener fires on unchecking as well as checking, so only the isChecked call acts,
        // and each switch runs setUI once. For example, checking rbCompany runs setUI(false),
        // which shows llCompany.
        switch (buttonView.getId()){
            case R.id.rbPerson:
                if (isChecked){setUI(true);}
                break;
            case R.id.rbCompany:
                if (isChecked){setUI(false);}
        }
    }

    /**
     * true, the person type, hides llCompany; false, the company type, shows it. Hidden fields
     * keep their text.
     */
    private void setUI(boolean isNormalInvoice) {
        if (isNormalInvoice) {
            llCompany.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btBillTitleSave:
                // 个人为"1"，否则为"2"
                String invoiceType = rbPerson.isChecked() ? "1" : "2";
                // The name field holds the invoice title and is required for both types.
                String companyName = etCompanyName.getText().toString().trim();
                String invoiceNumber = etInvoiceNumber.getText().toString().trim();
                String commpanyAddress = etCommpanyAddress.getText().toString().trim();
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                String bankName = etBankName.getText().toString().trim();
                String bankNumber = etBankNumber.getText().toString().trim();
                if (StringUtil.isEmpty(companyName)) {
                    showToast("请填写发票抬头!");
                    return;
                }
                // Company titles need five more fields, checked in this order, and the first empty
                // one shows its toast and returns without sending a request. For example, a
                // company entry with a name and tax number but an empty address stops at
                // "请填写单位地址!". For a person these fields are not checked, yet their current text is
                // still sent.
                if (rbCompany.isChecked()) {
                    if (StringUtil.isEmpty(invoiceNumber)) {
                        showToast("请填写纳税人识别号!");
                        return;
                    }
                    if (StringUtil.isEmpty(commpanyAddress)) {
                        showToast("请填写单位地址!");
                        return;
                    }
                    if (StringUtil.isEmpty(phoneNumber)) {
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

                // The arguments are positional strings, so their order must keep matching
                // custInvoiceAdd's parameters.
                new BaseModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        // The reply may arrive after the screen is gone, and returning early
                        // avoids finishing or hiding loading on a destroyed activity. Only a
                        // response that passes filterError is parsed, and code 200 alone counts as
                        // success.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(api)) {
                            BaseModel11 model = JSONUtils.getObject(api.responseData, BaseModel11.class);
                            if (model.getCode() == 200) {
                                finish();
                                showToast("添加发票抬头成功！");
                            } else {
                                showToast("添加发票抬头失败！");
                            }
                        }
                    }
                }).custInvoiceAdd(
                        commpanyAddress,
                        bankName,
                        bankNumber,
                        phoneNumber,
                        invoiceNumber,
                        invoiceType,
                        companyName
                );
                break;
            default:
                break;
        }
    }
}
