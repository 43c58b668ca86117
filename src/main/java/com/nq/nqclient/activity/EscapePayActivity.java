/*
 * Lists the user's unpaid parking records and sends the checked ones on to payment. onCreate loads
 * the records into escapes and builds one multiple-choice row per record in the same order, so a
 * list position is also an index into escapes. The pay button gathers the checked records, fetches
 * the customer's assets and opens PayEscapeActivity with both. The screen also listens on the
 * default EventBus and closes itself when an EventFinishType arrives.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.eventbus.EventFinishType;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.EscapeModel;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 逃费扣款：选择欠费记录后去缴费
 */
public class EscapePayActivity extends BaseActivity {

    private ListView lvEscape;
    /**
     * Starts empty, so pressing pay before the query returns finds nothing to select and only
     * shows the prompt.
     */
    private List<EscapeModel> escapes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("逃费扣款");
        showBack();
        // Registered here and unregistered in onDestroy, so events are received only while the
        // activity exists.
        EventBus.getDefault().register(this);
        UserTransactionFunction.queryEscapeInfo(mContext, TAG, 0, 20, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                if (success) {
                    escapes = (List<EscapeModel>) result;
                    List<String> rows = new ArrayList<>();
                    for (EscapeModel e : escapes) {
                        // The owed amount is parkamt minus preamt; for example, 15 and 5 give a
                        // difference of 10, which is turned into a string for MoneyUtil.
                        rows.add(e.getCar_id() + "  " + e.getParkname() + "\n" + DateUtils.getDate2(e.getIntime(), "yyyy-MM-dd HH:mm")
                                + " 欠费" + MoneyUtil.formatMoney(String.valueOf(e.getParkamt() - e.getPreamt())) + "元");
                    }
                    lvEscape.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, rows));
                    if (escapes.isEmpty()) showToast("暂无逃费记录");
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_escape_pay);
        lvEscape = view.findViewById(R.id.lv_escape);
        lvEscape.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_pay) return;
        final ArrayList<EscapeModel> chosen = new ArrayList<>();
        SparseBooleanArray checked = lvEscape.getCheckedItemPositions();
        // Checked states are keyed by row position, and rows match escapes by index. The null
        // check covers a list that returns no checked-state array.
        for (int i = 0; i < escapes.size(); i++) if (checked != null && checked.get(i)) chosen.add(escapes.get(i));
        if (chosen.isEmpty()) {
            showToast("请选择要缴费的记录");
            return;
        }
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                // Only the first assets entry is passed on. A successful reply with no entries
                // does nothing and shows no message.
                if (success && ((List<AssetsModel>) result).size() > 0) {
                    Bundle bundle = new Bundle();
                    // The chosen records go into the bundle as a Parcelable list and the assets
                    // entry as Serializable. The next screen must read them with the matching
                    // getters and keys.
                    bundle.putParcelableArrayList("escape_model", chosen);
                    bundle.putSerializable("assetsModel", ((List<AssetsModel>) result).get(0));
                    readyGo(PayEscapeActivity.class, bundle);
                } else if (!success) {
                    showToast(result.toString());
                }
            }
        });
    }

    @Subscribe
    public void onEvent(EventFinishType event) {
        // Any EventFinishType posted on the default bus closes this screen, whatever the event
        // holds.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from holding on to the closed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
