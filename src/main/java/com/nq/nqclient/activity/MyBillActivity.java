/*
 * Shows the signed-in customer's transaction list and opens a bill's detail screen when a row is
 * tapped. loadListData fetches the records, drops some of them by amount and hands the rest to the
 * base list through setListData. BindViewHolder then fills one row. It uses the record's datetime,
 * amount, feedback flag and digital code, whose position in the code array picks the row's label
 * and icon. The right title action opens the invoice screen through goNext.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.TraceEX;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class MyBillActivity extends BaseRecyclerViewActivity<TraceEX> {
    /**
     * Position matters here, not just membership: BindViewHolder switches on the index where an
     * item's digital code is found, so reordering or inserting entries changes the label and icon
     * of many codes at once. For example "02050515" sits at index 3, so it shows the customer name
     * with the park icon.
     */
    private String[] code = new String[]{"02050616", "01020101", "02050615", "02050515", "02050517", "01010212", "01010216", "02050715", "01020104", "02050516", "02050518", "02050519","02050550", "02070101","02070100", "02050522", "02080101", "02080102","02050540","02070211"};
    /**
     * 加载列表数据
     */
    @Override
    public void loadListData() {
        // The query covers the signed-in customer from a fixed start time up to the current time,
        // and passes kPage and 100 as the paging arguments.
        String cust_the = AppContext.getInstance().getAppPref().getUserInfo().getCust_id();
        String end_time = DateUtils.getCurrentTime();
        UserTransactionFunction.queryAccountCapitalSerial(mContext, TAG, cust_the, "20190101000000", end_time, "resultInt", kPage, 100, new RequestCallback() {
            @Override
            public void onResult(boolean isSucess, Object object, String msg) {
                // A reply that arrives after the screen is destroyed is dropped, so no views of a
                // finished activity are touched.
                if (isDestroy) return;
                hideLoading();
                if (isSucess) {
                    ArrayList arrayList = (ArrayList) object;
                    if(arrayList!=null&&arrayList.size()>0){
                        // The list is walked with an Iterator so entries can be removed during the
                        // walk; removing through the list itself inside a for-each would throw
                        // ConcurrentModificationException.
                        Iterator iterator = arrayList.iterator();
                        while (iterator.hasNext()) {
                            TraceEX curBean = (TraceEX) iterator.next();
                            // An entry is removed when MoneyUtil.moneyCompSmall(trade_obj_id, "0")
                            // is true; survivors keep their server order.
                            if (MoneyUtil.moneyCompSmall(curBean.getTrade_obj_id(), "0")) {
                                iterator.remove();
                            }
                        }
                    }
                    // An empty or null list is passed on as well, so the base list decides what to
                    // show when nothing remains.
                    setListData(arrayList);
                } else {
                    showToast(object.toString());
                }
            }
        });
    }

    /**
     * 获取item的ViewHolder
     *
     * @param viewType
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        RecycleviewViewHolder viewHolder = new RecycleviewViewHolder(inflateContentView(R.layout.item_bill));
        return viewHolder;
    }


    /**
     * 绑定item数据，在这定义控件并赋值
     *
     * @param holder
     * @param position
     * @param viewType
     * @param item
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
        TraceEX mBillBean = (TraceEX) item;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TextView title = (TextView) viewHolder.findViewById(R.id.title);
        ImageView bill_type= (ImageView) viewHolder.findViewById(R.id.bill_type);
        TextView park_name = (TextView) viewHolder.findViewById(R.id.park_name);
        TextView bill_time = (TextView) viewHolder.findViewById(R.id.bill_time);
        TextView bill_money = (TextView) viewHolder.findViewById(R.id.bill_money);
        TextView bill_feedback_status = (TextView) viewHolder.findViewById(R.id.bill_feedback_status);
        // Every view in the row is set on both branches because holders are reused; leaving a view
        // untouched would show the previous row's value.
        if (!StringUtil.isEmpty(mBillBean.getTrans_datetime())) {
            String year = DateUtils.getYear(mBillBean.getTrans_datetime());
            String month = DateUtils.getMonth(mBillBean.getTrans_datetime());
            // The header is the year, then 年, then the month, then 月, taken from the same datetime
            // string as the time line below.
            title.setText(year + "年" + month + "月");
        } else {
            title.setText("");
        }
        if (!StringUtil.isEmpty(mBillBean.getTrans_datetime()))
            bill_time.setText(DateUtils.getDate2(mBillBean.getTrans_datetime(), "yyyy-MM-dd HH:mm:ss"));
        else
            bill_time.setText("");
        if (!StringUtil.isEmpty(mBillBean.getTrade_amt())) {
            // Amounts for which moneyCompLarge is true get a leading plus sign; all others are
            // shown exactly as the server sent them.
            if(MoneyUtil.moneyCompLarge(mBillBean.getTrade_amt()))
            bill_money.setText("+" + mBillBean.getTrade_amt());
            else
                bill_money.setText(mBillBean.getTrade_amt());
        } else
            bill_money.setText("");
        if(!StringUtil.isEmpty(mBillBean.getBack_flag())){
            // Flag "2" shows the in-progress text, while "3" and "0" both show the handled text;
            // any other value, or an empty flag, clears the line.
            if(mBillBean.getBack_flag().equals("2")){
                bill_feedback_status.setText("账单有误反馈处理中");
            }else  if(mBillBean.getBack_flag().equals("3")){
                bill_feedback_status.setText("账单有误反馈已处理");
            }else  if(mBillBean.getBack_flag().equals("0")){
                bill_feedback_status.setText("账单有误反馈已处理");
            }else{
                bill_feedback_status.setText("");
            }
        } else{
            bill_feedback_status.setText("");
        }

        // A digital code that is not in the array takes the default branch.
        int index =-1;
        // This is a linear search that stops at the first match, so a duplicate code in the array
        // would only ever resolve to its earlier index.
        for(int i = 0;i<code.length;i++){
            if(code[i].equals(mBillBean.getDigital_code())){
                index = i;
                break;
            }
        }

        // Indices 0 and 2 show the fixed month-card label and indices 1, 8, 16, 17 and 19 show the
        // recharge label. Indices 3, 9, 10, 11, 15 and 18 show the customer name with the park
        // icon. Any other index, including 4 to 7, 12 to 14 and the not-found value -1, falls
        // through to default.
        switch (index){
            case 0:
            case 2:
                //购买月卡
                park_name.setText("购买月卡");
                bill_type.setImageResource(R.drawable.ic_vip_icon);
                break;
            case 1:
            case 8:
            case 16:
            case 17:
            case 19:
                //充值
                park_name.setText("充值");
                bill_type.setImageResource(R.drawable.ic_icon_recharge);
                break;
            case 3:
            case 11:
            case 15:
            case 18:
                park_name.setText(mBillBean.getCust_name());
                bill_type.setImageResource(R.drawable.ic_icon_park);
                break;
            case 9:
            case 10:
                park_name.setText(mBillBean.getCust_name());
                bill_type.setImageResource(R.drawable.ic_icon_park);
                break;
           default:
               park_name.setText(mBillBean.getCust_name());
               // The image is cleared explicitly so a reused holder does not keep the icon of an
               // earlier row.
               bill_type.setImageDrawable(null);
               break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的账单");
        setRightTitle("开发票");
        showBack();
        // These set the picture and text that the base list shows when it has no rows.
        emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_bill));
        txtMessage.setText("暂无账单");
        // A tapped row's record is sent whole, as a Serializable under the key "TraceEX", to
        // BillDetailActivity.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos, Object item) {
                TraceEX mTraceEX = (TraceEX) item;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("TraceEX",mTraceEX);
                readyGo(BillDetailActivity.class,mBundle);

            }
        });
    }

    @Override
    protected void goNext() {
        // After the base handling runs, the right title action opens InvoiceOrderActivity with no
        // extras.
        super.goNext();
        readyGo(InvoiceOrderActivity.class);
    }
}
