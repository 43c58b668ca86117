// Stand-in for the in-house base library (foundation.*), which no registry serves: a RecyclerView adapter over a
// list, with item clicks and a single-choice selection.
package foundation.widget.recyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List mDatas = new ArrayList();
    private OnItemClickListener listener;
    private int selected = -1;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public BaseRecyclerViewAdapter(Context context, List datas) {
        mContext = context;
        setDatas(datas);
    }

    public void setDatas(List datas) {
        mDatas = datas != null ? datas : new ArrayList();
        notifyDataSetChanged();
    }

    public List getDatas() {
        return mDatas;
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public View inflateItemView(int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    protected abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Object item = mDatas.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition(), item);
            }
        });
        setUpData(holder, position, getItemViewType(position), item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearSelectedState() {
        selected = -1;
    }

    public void switchSelectedState(int position) {
        selected = selected == position ? -1 : position;
    }

    public boolean isSelected(int position) {
        return selected == position;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, Object item);
    }
}
