// Stand-in for the in-house base library (foundation.*), which no registry serves: a paged list page with pull to
// refresh, loading the next page when the list is scrolled to its end, and an empty view.
package foundation.base.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import foundation.widget.recyclerView.PagedList;

import java.util.List;

public abstract class BaseRefreshFragment<E> extends BaseFragment {
    protected int kPage;
    private PagedList<E> list;

    @Override
    protected View onCreateContentView() {
        list = new PagedList<E>(mContext) {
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
        list.refresh();
        return list.getView();
    }

    public abstract void loadListData();

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item);

    /** The page that loadListData asked for; null or a short page ends the paging. */
    public void setListData(List<E> data) {
        list.setPage(data);
    }
}
