// Stand-in for the in-house base library (foundation.*), which no registry serves: the paged list behind the list
// screens and pages: a RecyclerView in a pull-to-refresh layout, page 0 on refresh, the next page at the end of the
// list, and an empty view when there is nothing.
package foundation.widget.recyclerView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public abstract class PagedList<E> {
    public static final int PAGE_SIZE = 20;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    /** the view shown when the list is empty: the empty text, or a box around it */
    public View emptyHolder;
    public final BaseRecyclerViewAdapter adapter;
    private final FrameLayout root;
    private final SmartRefreshLayout refresh;
    private int page;
    private boolean loading, more = true;

    public PagedList(Context context) {
        root = new FrameLayout(context);
        refresh = new SmartRefreshLayout(context, null);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refresh.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(View.GONE);
        emptyHolder = emptyView;
        root.addView(refresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new BaseRecyclerViewAdapter(context) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return holder(parent, viewType);
            }

            @Override
            protected void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
                bind(holder, position, viewType, data);
            }
        };
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                PagedList.this.refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (!loading && more && !rv.canScrollVertically(1)) {
                    loading = true;
                    load(++page);
                }
            }
        });
    }

    public View getView() {
        return root;
    }

    public void refresh() {
        page = 0;
        more = true;
        loading = true;
        load(0);
    }

    @SuppressWarnings("unchecked")
    public void setPage(List<E> data) {
        loading = false;
        refresh.finishRefresh(data != null);
        if (page == 0) adapter.getDatas().clear();
        if (data != null) adapter.getDatas().addAll(data);
        more = data != null && data.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
        emptyHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected abstract void load(int page);

    protected abstract RecyclerView.ViewHolder holder(ViewGroup parent, int viewType);

    protected abstract void bind(RecyclerView.ViewHolder holder, int position, int viewType, Object item);
}
