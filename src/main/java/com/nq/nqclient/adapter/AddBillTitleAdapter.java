/*
 * Binds BillTitleModel rows into item_car_list views through AddBillTitleViewHolder, using the
 * selection state kept by BaseRecyclerViewAdapter. setDatas must run before any row is tapped,
 * because the click handlers read the local list field that it fills. Each bind wires three
 * controls in the row: a radio button that changes the selection, an unbind button and an
 * auth-jump button. Each control reports the row's model to its own optional listener. If a
 * listener is not set, tapping that control does nothing beyond any selection change.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.nq.nqclient.R;
import com.nq.nqclient.model.BillTitleModel;
import com.nq.nqclient.viewHolder.AddBillTitleViewHolder;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class AddBillTitleAdapter extends BaseRecyclerViewAdapter {
    /**
     * Holds the same list given to the base class in setDatas. The click handlers index into it by
     * the bound position.
     */
    private List<BillTitleModel> list;

    private OnDeleteCarListener mDeleteListener;

    private OnSelectCarListener mSelectListener;

    private OnJumtCarListener mJumtListener;

    public void setmSelectListener(OnSelectCarListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public void setmListener(OnDeleteCarListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public void setmJumtListener(OnJumtCarListener mJumtListener) {
        this.mJumtListener = mJumtListener;
    }

    public AddBillTitleAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void setDatas(List datas) {
        super.setDatas(datas);
        list = datas;
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        // The row's content is filled entirely by the view holder. This adapter only adds the
        // click wiring, in onBindViewHolder.
        AddBillTitleViewHolder myHolder = (AddBillTitleViewHolder) holder;
        myHolder.setData(data);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so this call does not apply the root's layout
        // params from the XML.
        return new AddBillTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, null), mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final AddBillTitleViewHolder addBillTitleViewHolder = (AddBillTitleViewHolder) holder;
        //条目的单选button
        RadioButton radioButton = (RadioButton) addBillTitleViewHolder.itemView.findViewById(R.id.item_check);
        //单选监听,响应用户点击切换状态
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old selection is cleared before this position is switched on, and the
                // listener is told only after both steps.
                clearSelectedState();
                switchSelectedState(position);
                if (mSelectListener != null) {
                    mSelectListener.onSelectCar(list.get(position), position);
                }
            }
        });
        // This is set on every bind so that a recycled view shows this position's state, not the
        // state of the row it last showed.
        radioButton.setChecked(isSelected(position));

        //条目的解除绑定按钮
        View unbind = addBillTitleViewHolder.itemView.findViewById(R.id.rlUnBindCar);
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, and list.get uses it as
                // is.
                if (mDeleteListener != null) {
                    mDeleteListener.onDeleteCar(list.get(position), position);
                }
            }
        });
        //条目的跳转认证按钮
        View tvJumtCarAuth = addBillTitleViewHolder.itemView.findViewById(R.id.btBindCarAuth);
        tvJumtCarAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mJumtListener != null) {
                    mJumtListener.onJumtCar(list.get(position));
                }
            }
        });

    }

    public interface OnDeleteCarListener {
        public void onDeleteCar(BillTitleModel model, int position);
    }

    public interface OnSelectCarListener {
        public void onSelectCar(BillTitleModel model, int position);
    }

    public interface OnJumtCarListener {
        public void onJumtCar(BillTitleModel model);
    }

}
