/*
 * Slides a panel up and down with a Scroller. It starts hidden after its first measure and
 * animates open and closed on show, hide or toggle. show and hide flip isShowing, start a scroll
 * in scrollY and report the new state, with the label, to an optional listener. computeScroll then
 * moves the scroll position step by step until the Scroller finishes.
 */
package com.nq.nqclient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

class ChildDrawerLayout extends FrameLayout {
    private Scroller mScroller;
    private boolean isShowing = false;//判断当前是否点开,默认关闭
    private boolean isInit;//判断是否已完成首次测量后的初始化
    MultiDrawerLayout.OnMdlShowListener mOnMdlShowListener;
    private int label;

    public ChildDrawerLayout(Context context) {
        super(context);
        init(context);
    }

    public ChildDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//先调用父类里面的方法之后才能有后面的方法
        // This runs only once: after the first measure the content is scrolled down by the full
        // measured height so it sits out of view, and the layout is hidden.
        if (!isInit) {
            isInit = true;
            scrollTo(0, getMeasuredHeight());
            setVisibility(GONE);
        }
    }

    //当调用invalidate()时，会调用到这里
    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until
        // computeScrollOffset reports that the scroll is done.
        if (mScroller.computeScrollOffset()) {
            //按Scroller根据时间算出的坐标逐步scrollTo，这样可以过程中产生动画
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();//在界面上绘制当前这些坐标，效果得到体现

        }
        super.computeScroll();
    }


    public void setOnMdlShowListener(MultiDrawerLayout.OnMdlShowListener l) {
        mOnMdlShowListener = l;
    }

    public void toggle() {
        if (isShowing) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        if (!isShowing) {
            isShowing = true;
            // The view is made visible before the scroll starts so the opening animation is drawn.
            setVisibility(VISIBLE);
            scrollY();

            if (mOnMdlShowListener != null)
                mOnMdlShowListener.onMdlShow(label, isShowing);
        }
    }

    public void hide() {
        if (isShowing) {
            isShowing = false;
            scrollY();
            if (mOnMdlShowListener != null)
                mOnMdlShowListener.onMdlShow(label, isShowing);
        }
    }

    //展开时用1秒滚回顶部，收起时按距离滚到子视图高度处
    private void scrollY() {
        // Opening scrolls from the current offset back to 0 over 1000 ms. Closing scrolls to the
        // first child's height at 1 ms per pixel, so from 0 with a 300 px child it moves 300 px in
        // 300 ms. Closing needs at least one child.
        int h = getScrollY();
        int toH = 0;
        int duration;

        if (isShowing){
            toH = -h;
            duration = 1000;
        }else{
            toH = getChildAt(0).getHeight() - h;
            duration = Math.abs(toH);
        }
        mScroller.startScroll(0, h, 0, toH, duration);
        invalidate();
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getLabel() {
        return label;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
