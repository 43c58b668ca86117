/*
 * Header row of the home list, holding the top-of-home advertisement fragment and two icons for
 * the user-info and about screens. setData mounts the ad fragment into the row's frame layout
 * through the hosting activity. onClick sends each icon to the login screen when no user is logged
 * in, and otherwise to that icon's own screen.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.enums.AdvType;
import com.nq.nqclient.ui.AdvFragment;

import foundation.base.activity.BaseActivity;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class HomeAdvViewHolder extends RecycleviewViewHolder implements View.OnClickListener {

    private FrameLayout advfragmentcontent;//顶部布局
    private AdvFragment advFragment;
    private ImageView user_info_icon;  //用户管理
    private ImageView about_as_icon;   //关于我们


    private Context mContext;

    /**
     * The context must be a BaseActivity, because setData casts it to one to replace fragments;
     * any other context throws ClassCastException there.
     */
    public HomeAdvViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        advfragmentcontent = (FrameLayout) findViewById(R.id.adv_fragment_content);
        user_info_icon = (ImageView) findViewById(R.id.user_info_icon);
        about_as_icon = (ImageView) findViewById(R.id.about_as_icon);

        user_info_icon.setOnClickListener(this);
        about_as_icon.setOnClickListener(this);
    }

    /**
     * Null info leaves the row untouched. Each non-null call builds a new AdvFragment for
     * AdvType.首页顶部 and replaces whatever sits in adv_fragment_content, so rebinding swaps in a
     * fresh fragment instead of reusing the one in advFragment.
     */
    public void setData(Object info) {
        if (info != null) {
            advFragment = AdvFragment.getInstance(null, AdvType.首页顶部);
            ((BaseActivity) mContext).replaceFragment(R.id.adv_fragment_content, advFragment);
            // Makes the ad container focusable, also in touch mode, and then asks for focus both
            // ways, so focus lands on the header when it is bound.
            advfragmentcontent.setFocusable(true);
            advfragmentcontent.setFocusableInTouchMode(true);
            advfragmentcontent.requestFocus();
            advfragmentcontent.requestFocusFromTouch();
        }
    }

    @Override
    public void onClick(View v) {
        // Both icons share the same login gate, so even the about page needs a logged-in user.
        switch (v.getId()) {
            case R.id.user_info_icon:
                //用户管理
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    JumpActivityManager.getInstance().jumpUserInfoActivity(mContext);
                }
                break;
            case R.id.about_as_icon:
                //关于我们
                if (!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                } else {
                    JumpActivityManager.getInstance().jumpAboutActivity(mContext);
                }
                break;
        }
    }
}
