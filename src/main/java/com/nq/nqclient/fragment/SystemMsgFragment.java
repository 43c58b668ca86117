/*
 * Pages the logged-in customer's system messages, 20 per page, and shows each one's title, content
 * and creation time. loadListData queries by the stored customer id and passes the list to the
 * base refresh fragment, or null with a toast on failure. bindMessage is also used by
 * PushMsgFragment for the same item layout.
 */
package com.nq.nqclient.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.MessageModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgFragment extends BaseRefreshFragment<MessageModel> {

    public static SystemMsgFragment getSystemMsgFragment(String type) {
        SystemMsgFragment fragment = new SystemMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadListData() {
        UserTransactionFunction.queryMessage(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), kPage, 20, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                if (success) {
                    setListData((List<MessageModel>) result);
                } else {
                    // Failure still reaches setListData with null, while result supplies the toast
                    // text.
                    setListData(null);
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_message));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
        bindMessage((RecycleviewViewHolder) holder, (MessageModel) item);
    }

    /**
     * This is package-private and static so PushMsgFragment binds its items the same way; the
     * creation time is shown as the server sent it, without formatting.
     */
    static void bindMessage(RecycleviewViewHolder h, MessageModel m) {
        ((TextView) h.findViewById(R.id.tv_msg_title)).setText(m.getTitle());
        ((TextView) h.findViewById(R.id.tv_msg_content)).setText(m.getContent());
        ((TextView) h.findViewById(R.id.tv_msg_time)).setText(m.getCreatetime());
    }
}
