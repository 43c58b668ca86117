// Stand-in for the in-house base library (foundation.*), which no registry serves: the base screen with its own
// title bar (back, title, right text), navigation, toast and loading helpers; it cancels its pending requests when destroyed.
package foundation.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected boolean isDestroy;
    private FrameLayout contentFrame;
    private LinearLayout titleBar;
    private TextView titleView;
    private TextView backView;
    private TextView rightView;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        OkGo.getInstance().setScreen(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        backView = titleText("〈", Gravity.CENTER);
        titleView = titleText("", Gravity.CENTER);
        rightView = titleText("", Gravity.CENTER);
        titleBar.addView(backView, new LinearLayout.LayoutParams(dp(56), dp(48)));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, dp(48), 1));
        titleBar.addView(rightView, new LinearLayout.LayoutParams(dp(72), dp(48)));
        backView.setVisibility(View.INVISIBLE);
        rightView.setVisibility(View.INVISIBLE);
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        titleBar.setVisibility(View.GONE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame = new FrameLayout(this);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        View content = onCreateContentView();
        if (content != null) contentFrame.addView(content);
    }

    private TextView titleText(String text, int gravity) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setGravity(gravity);
        t.setTextColor(Color.BLACK);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        return t;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    protected abstract View onCreateContentView();

    protected View inflateContentView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, contentFrame, false);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
        titleBar.setVisibility(View.VISIBLE);
    }

    public void showBack() {
        titleBar.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    public void setRightTitle(String text) {
        titleBar.setVisibility(View.VISIBLE);
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    protected void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void goNext() {
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            goBack();
        } else if (v == rightView) {
            goNext();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String text) {
        if (isDestroy) return;
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(text);
        if (!loading.isShowing()) loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkGo.getInstance().setScreen(this);
    }

    /** No reply of this screen's requests reaches it once it is gone. */
    @Override
    protected void onDestroy() {
        isDestroy = true;
        OkGo.getInstance().cancelTag(this);
        hideLoading();
        super.onDestroy();
    }
}
