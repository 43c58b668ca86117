// Stand-in for the in-house base library (foundation.*), which no registry serves: the base tab/page fragment.
package foundation.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import foundation.base.activity.BaseActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected boolean isDestroy;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        isDestroy = false;
        return onCreateContentView();
    }

    protected abstract View onCreateContentView();

    protected View inflateContentView(int layoutId) {
        LayoutInflater li = inflater != null ? inflater : LayoutInflater.from(mContext);
        return li.inflate(layoutId, container, false);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String text) {
        if (mContext != null) Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String text) {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoading(text);
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideLoading();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        isDestroy = true;
        super.onDestroyView();
    }
}
