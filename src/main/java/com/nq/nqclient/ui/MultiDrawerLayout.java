/*
 * FrameLayout that numbers its ChildDrawerLayout children after inflation and routes open, close
 * and query requests to them by that number. toggle, hideAll and isShowing each scan the children
 * and match on the label set in onFinishInflate, so they rely on that step having run.
 */
package com.nq.nqclient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 多个下拉面板的容器：每个子面板有自己的序号，同一时间只展开一个
 */
public class MultiDrawerLayout extends FrameLayout {
    private OnMdlShowListener listener;

    public MultiDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The label is the child's index among all children, not only drawers: children
            // [drawer, view, drawer] get labels 0 and 2. Children added after inflation get no
            // label here.
            if (child instanceof ChildDrawerLayout) ((ChildDrawerLayout) child).setLabel(i);
        }
    }

    public void setOnMdlShowListener(OnMdlShowListener l) {
        listener = l;
        // Only drawers present at this call receive the listener; drawers added later do not.
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) instanceof ChildDrawerLayout) ((ChildDrawerLayout) getChildAt(i)).setOnMdlShowListener(l);
    }

    /** Opens panel `label`, closing any other; a second call closes it. */
    public void toggle(int label) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ChildDrawerLayout)) continue;
            ChildDrawerLayout child = (ChildDrawerLayout) getChildAt(i);
            if (child.getLabel() == label) child.toggle();
            else child.hide();
        }
    }

    public void hideAll() {
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) instanceof ChildDrawerLayout) ((ChildDrawerLayout) getChildAt(i)).hide();
    }

    public boolean isShowing(int label) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ChildDrawerLayout && ((ChildDrawerLayout) child).getLabel() == label)
                return ((ChildDrawerLayout) child).isShowing();
        }
        // No drawer with that label counts as not showing.
        return false;
    }

    public interface OnMdlShowListener {
        void onMdlShow(int label, boolean isShowing);
    }
}
