// Stand-in for the in-house base library (foundation.*), which no registry serves: a bottom tab bar that shows
// one fragment per tab in the frame it is given.
package foundation.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout {
    private static final String KEY_SELECTED = "main_tab_selected";
    private final List<ViewHolder> holders = new ArrayList<>();
    private int frameLayoutId;
    private int selectedTextColor = Color.BLUE;
    private int normalTextColor = Color.GRAY;
    private int selected = -1;
    private int restored = 0;
    private OnTabSelectedListener listener;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFrameLayoutId(int id) {
        frameLayoutId = id;
    }

    public void setSelectedTabTextColor(int color) {
        selectedTextColor = color;
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void addTab2(Fragment fragment, TabParam param) {
        final ViewHolder holder = new ViewHolder();
        holder.fragment = fragment;
        holder.param = param;
        holder.tabTitle = param.title;
        holder.index = holders.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        holder.icon = new ImageView(getContext());
        holder.title = new TextView(getContext());
        holder.title.setText(param.title);
        holder.title.setGravity(Gravity.CENTER);
        tab.addView(holder.icon);
        tab.addView(holder.title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(holder.index);
            }
        });
        holder.tabView = tab;
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        holders.add(holder);
        if (holder.index == restored) setCurrentSelectedTab(holder.index);
        else show(holder, false);
    }

    public void setCurrentSelectedTab(int index) {
        if (index < 0 || index >= holders.size()) return;
        FragmentActivity activity = (FragmentActivity) getContext();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (ViewHolder h : holders) {
            boolean on = h.index == index;
            show(h, on);
            if (on) {
                if (!h.fragment.isAdded()) ft.add(frameLayoutId, h.fragment, h.tabTitle);
                ft.show(h.fragment);
            } else if (h.fragment.isAdded()) {
                ft.hide(h.fragment);
            }
        }
        ft.commitAllowingStateLoss();
        selected = index;
        if (listener != null) listener.onTabSelected(holders.get(index));
    }

    public int getCurrentSelectedTab() {
        return selected;
    }

    private void show(ViewHolder h, boolean on) {
        h.icon.setImageResource(on ? h.param.selectedIconRes : h.param.iconRes);
        h.title.setTextColor(on ? selectedTextColor : normalTextColor);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED, selected);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) restored = Math.max(0, savedInstanceState.getInt(KEY_SELECTED, 0));
    }

    public static class TabParam {
        public final int iconRes;
        public final int selectedIconRes;
        public final String title;

        public TabParam(int iconRes, int selectedIconRes, String title) {
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.title = title;
        }
    }

    public static class ViewHolder {
        public String tabTitle;
        public int index;
        public View tabView;
        ImageView icon;
        TextView title;
        Fragment fragment;
        TabParam param;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }
}
