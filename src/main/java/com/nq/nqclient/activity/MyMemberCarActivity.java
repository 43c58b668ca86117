/*
 * Lists the signed-in user's member cards and opens either the card detail or the buy-again screen
 * for one of them. Both paths go through open, which bundles the card with the key string this
 * screen received in its intent, so the key is passed on unchanged. Cards are fetched once in
 * onCreate and shown through CardAdapter, whose row layout has a buy-again button for each card.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.MemberCardModel;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;

import java.util.List;

/**
 * 我的畅停卡
 */
public class MyMemberCarActivity extends BaseActivity {

    private ListView lvCards;
    /**
     * Copied from the incoming intent and forwarded as is; it is null if the caller did not set
     * it.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的畅停卡");
        showBack();
        key = getIntent().getStringExtra("key");
        // The trailing empty string is the last query argument. The list loads only once per
        // screen instance, not on resume.
        UserTransactionFunction.getMemberList(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), "", new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                if (success) {
                    List<MemberCardModel> cards = (List<MemberCardModel>) result;
                    lvCards.setAdapter(new CardAdapter(cards));
                    if (cards.isEmpty()) showToast("您还没有畅停卡");
                } else {
                    showToast(result.toString());
                }
            }
        });
        // Set in onCreate after super.onCreate, because lvCards is only assigned in
        // onCreateContentView.
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's MemberCardModel for the tapped row.
                open(MemberCardDetailActivity.class, (MemberCardModel) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * Shared by row clicks and buy-again buttons, so both target screens get the same two extras.
     */
    private void open(Class<?> screen, MemberCardModel card) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MemberCardModel", card);
        bundle.putString("key", key);
        readyGo(screen, bundle);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_my_member_car);
        lvCards = view.findViewById(R.id.lv_cards);
        return view;
    }

    private class CardAdapter extends ArrayAdapter<MemberCardModel> {
        CardAdapter(List<MemberCardModel> cards) {
            super(mContext, R.layout.item_member_card, cards);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused; a row is inflated only when no view is passed in.
            if (view == null) view = getLayoutInflater().inflate(R.layout.item_member_card, parent, false);
            final MemberCardModel card = getItem(position);
            ((TextView) view.findViewById(R.id.tv_card)).setText(card.getCar_id() + "  " + card.getPark_name()
                    + "\n有效期至" + DateUtils.getDate1(card.getEnd_date(), "yyyy-MM-dd"));
            // The listener is set again on every bind, so a recycled row's button uses the card it
            // now shows, not the one it held before.
            view.findViewById(R.id.btn_buy_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(BuyCardActivity.class, card);
                }
            });
            return view;
        }
    }
}
