/*
 * Shows one transaction from the intent's serializable TraceEX extra and lets the user send an
 * error report about it. The content view reads the extra and fills the name, amount, time and
 * number fields. The report button then submits the trimmed description with the signed-in
 * customer id and the same transaction's trade_obj_id.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.TraceEX;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

/**
 * 账单详情，以及账单有误反馈
 */
public class BillDetailActivity extends BaseActivity {

    private TraceEX trace;
    private EditText etProblem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账单详情");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_bill_detail);
        // Kept in a field because onClick later needs the same trade_obj_id for the report.
        trace = (TraceEX) getIntent().getSerializableExtra("TraceEX");
        ((TextView) view.findViewById(R.id.tv_bill_name)).setText(trace.getCust_name());
        ((TextView) view.findViewById(R.id.tv_bill_amt)).setText(trace.getTrade_amt() + "元");
        ((TextView) view.findViewById(R.id.tv_bill_time)).setText(DateUtils.getDate2(trace.getTrans_datetime(), "yyyy-MM-dd HH:mm:ss"));
        ((TextView) view.findViewById(R.id.tv_bill_no)).setText(trace.getTrade_obj_id());
        etProblem = view.findViewById(R.id.et_problem);
        view.findViewById(R.id.btn_report).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the report button is handled; other clicks stop after the base class has seen them.
        if (v.getId() != R.id.btn_report) return;
        String desc = etProblem.getText().toString().trim();
        // Trimming runs first, so a blank or all-space description is rejected locally and no
        // request is sent.
        if (StringUtil.isEmpty(desc)) {
            showToast("请填写问题描述");
            return;
        }
        UserTransactionFunction.submitErrorInfo(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                "1", trace.getTrade_obj_id(), "1", desc, new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String errMsg) {
                        // The reply may arrive after the screen has closed; this flag stops toasts
                        // and finish on a destroyed activity.
                        if (isDestroy) return;
                        if (success) {
                            showToast("反馈已提交");
                            // The screen closes only after a successful submit; on failure the
                            // text stays so the user can try again.
                            finish();
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
    }
}
