// Stand-in for the in-house base library (foundation.*), which no registry serves: a list with header and footer
// views around a RecyclerView.
package foundation.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RefreshRecyclerView extends LinearLayout {
    private final LinearLayout headers, footers;
    private final RecyclerView recyclerView;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(VERTICAL);
        footers = new LinearLayout(context);
        footers.setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(headers, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footers, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void add(LinearLayout box, View v) {
        if (v.getParent() == box) return;
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        box.addView(v);
    }

    public void addHeaderView(View v) {
        add(headers, v);
    }

    public void addFooterView(View v) {
        add(footers, v);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setHasFixedSize(boolean fixed) {
        recyclerView.setHasFixedSize(fixed);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
