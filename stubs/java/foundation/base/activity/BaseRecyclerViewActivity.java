// Stand-in for the in-house base library (foundation.*), which no registry serves: a paged list screen with pull to
// refresh, the next page at the end of the list, and an empty view (an image and a message).
package foundation.base.activity;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import foundation.widget.recyclerView.PagedList;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public abstract class BaseRecyclerViewActivity<E> extends BaseActivity {
    protected int kPage;
    protected BaseRecyclerViewAdapter _adapter;
    protected View emptyRetryView;
    protected TextView txtMessage;
    private PagedList<E> list;

    @Override
    protected View onCreateContentView() {
        list = new PagedList<E>(this) {
            @Override
            protected void load(int page) {
                kPage = page;
                loadListData();
            }

            @Override
            protected RecyclerView.ViewHolder holder(ViewGroup parent, int viewType) {
                return getViewHolder(viewType);
            }

            @Override
            protected void bind(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
                BindViewHolder(holder, position, viewType, item);
            }
        };
        _adapter = list.adapter;
        txtMessage = list.emptyView;
        LinearLayout empty = new LinearLayout(this);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        emptyRetryView = new View(this);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        ViewGroup parent = (ViewGroup) txtMessage.getParent();
        parent.removeView(txtMessage);
        empty.addView(emptyRetryView, new LinearLayout.LayoutParams(size, size));
        empty.addView(txtMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txtMessage.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        parent.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.emptyHolder = empty;
        list.refresh();
        return list.getView();
    }

    public abstract void loadListData();

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item);

    public void setListData(List<E> data) {
        list.setPage(data);
    }
}
