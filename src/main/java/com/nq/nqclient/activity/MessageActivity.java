/*
 * Switches the content area between system messages and push messages with two radio buttons, and
 * shows system messages first. The checked button gets white text and the unchecked one gets the
 * other colour.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.nq.nqclient.R;
import com.nq.nqclient.fragment.PushMsgFragment;
import com.nq.nqclient.fragment.SystemMsgFragment;

import foundation.base.activity.BaseActivity;

public class MessageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioButton rbLeft;
    private RadioButton rbRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的消息");
        showBack();
        rbLeft.setOnCheckedChangeListener(this);
        rbRight.setOnCheckedChangeListener(this);
        // Shows the system list at once, without waiting for a check event.
        replaceFragment(R.id.content_layout, SystemMsgFragment.getSystemMsgFragment("0"));
    }

    @Override
    protected View onCreateContentView() {
        View childView = inflateContentView(R.layout.activity_message);
        rbLeft = (RadioButton) childView.findViewById(R.id.rbLeft);
        rbRight = (RadioButton) childView.findViewById(R.id.rbRight);
        return childView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        // A toggle fires for both buttons; only the newly checked one replaces the fragment ("0"
        // for system, "1" for push), and the one being unchecked only resets its text colour.
        if (check) {
            compoundButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            switch (compoundButton.getId()) {
                case R.id.rbLeft:
                    replaceFragment(R.id.content_layout, SystemMsgFragment.getSystemMsgFragment("0"));
                    break;
                case R.id.rbRight:
                    replaceFragment(R.id.content_layout, PushMsgFragment.getPushMsgFragment("1"));
                    break;
            }
        } else {
            compoundButton.setTextColor(getResources().getColor(R.color.color_ff3584c7));
        }
    }
}
