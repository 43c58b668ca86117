/*
 * Pages the user's push messages into the shared message item layout. Each load builds a
 * BaseModel10 request for page kPage of 20. Its callback parses the response into a BaseModel10
 * and hands that object's data to the base refresh fragment.
 */
package com.nq.nqclient.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel10;
import com.nq.nqclient.model.MessageModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

/**
 * 推送消息
 */
public class PushMsgFragment extends BaseRefreshFragment<MessageModel> {

    public static PushMsgFragment getPushMsgFragment(String type) {
        PushMsgFragment fragment = new PushMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadListData() {
        new BaseModel10(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                // Once the fragment is destroyed, the reply does not update the list.
                if (isDestroy) return;
                // When ApiHelper.filterError returns false, null goes to the list instead of
                // parsed data.
                setListData(ApiHelper.filterError(api) ? JSONUtils.getObject(api.responseData, BaseModel10.class).getData() : null);
            }
        }).jpushSelect(kPage, 20);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_message));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
        // Binds exactly as system messages do, through SystemMsgFragment.bindMessage.
        SystemMsgFragment.bindMessage((RecycleviewViewHolder) holder, (MessageModel) item);
    }
}
