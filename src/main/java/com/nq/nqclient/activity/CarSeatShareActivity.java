/*
 * Shows the parking-space sharing screen with two radio buttons and, each time it is created, adds
 * a row with function code 101 to the local ordering table. The new row's order number is one more
 * than the largest order number already stored. Checking a button only changes its text colour.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.nq.nqclient.R;
import com.nq.nqclient.db.DatabaseImpl;
import com.nq.nqclient.model.OrderByInfo;

import foundation.base.activity.BaseActivity;

import java.util.List;

/**
 * 车位共享
 */
public class CarSeatShareActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {

    private RadioButton rbLeft;
    private RadioButton rbRight;

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_car_seat_share);
        rbLeft = contentView.findViewById(R.id.rbLeft);
        rbRight = contentView.findViewById(R.id.rbRight);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("车位共享");
        showBack();

        try {
            // The shared database is closed and then opened again before it is read, so the query
            // runs on a freshly opened connection.
            DatabaseImpl.getInstance(CarSeatShareActivity.this).close();
            DatabaseImpl.getInstance(CarSeatShareActivity.this).open();
            //读取表中的数据，记录最大的排序号
            List<OrderByInfo> orderByInfos = DatabaseImpl.getInstance(CarSeatShareActivity.this).queryOrderByInfos();
            // Starting at 0 means an empty table gives order 1; stored orders 3, 7 and 5 give a
            // maximum of 7 and a new order of 8.
            int maxOderNumber = 0;
            for (OrderByInfo orderByInfo : orderByInfos) {
                if (maxOderNumber < orderByInfo.getOrderBy()) {
                    maxOderNumber = orderByInfo.getOrderBy();
                }
            }
            maxOderNumber = maxOderNumber + 1;
            OrderByInfo orderByInfo = new OrderByInfo();
            orderByInfo.setOrderBy(maxOderNumber);
            orderByInfo.setFunction(101);
            DatabaseImpl.getInstance(CarSeatShareActivity.this).insertOrUpdateOrderByInfo(orderByInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rbLeft.setOnCheckedChangeListener(this);
        rbRight.setOnCheckedChangeListener(this);
    }

    /**
     * Checked buttons take the color_ffffff text colour and unchecked ones take color_ff3584c7, so
     * the selected option stands out.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.color_ffffff));
            int id = buttonView.getId();
            switch (id) {
                case R.id.rbLeft:
                    break;
                case R.id.rbRight:
                    break;
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.color_ff3584c7));
        }
    }
}
