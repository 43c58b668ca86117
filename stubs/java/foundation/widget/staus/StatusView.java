// Stand-in for the in-house base library (foundation.*), which no registry serves: a layout that shows either its
// content or an empty view.
package foundation.widget.staus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StatusView extends FrameLayout {
    private View empty;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        if (empty != null) removeView(empty);
        empty = null;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(VISIBLE);
    }

    public void showEmpty(View emptyView) {
        showContent();
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(GONE);
        empty = emptyView;
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
