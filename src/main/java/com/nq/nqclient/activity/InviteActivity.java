/*
 * Shows the phone numbers of friends the user has invited and shares a personal sign-up link to
 * WeChat. The link is built once, from the registration URL plus the signed-in customer id, and
 * both share buttons reuse it. The friend list is fetched through BaseModel9 when the screen is
 * created and shown as plain text rows.
 */
package com.nq.nqclient.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.model.BaseModel9;
import com.nq.nqclient.tool.WxShareUtils;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：已邀请的好友和分享邀请链接
 */
public class InviteActivity extends BaseActivity {

    private ListView lvFriends;
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("邀请好友");
        showBack();
        new BaseModel9(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                // If the screen is gone or the response fails the error filter, nothing is shown
                // and the list stays empty.
                if (isDestroy || !ApiHelper.filterError(api)) return;
                List<String> rows = new ArrayList<>();
                List<BaseModel9.InviteFriendModel> friends = JSONUtils.getObject(api.responseData, BaseModel9.class).getData();
                // A null data list yields an empty adapter rather than an exception.
                if (friends != null) for (BaseModel9.InviteFriendModel f : friends) rows.add(f.getInvitationedMobile());
                lvFriends.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        }).getInviteFrient();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_invite);
        // The customer id is appended directly with no separator; for example, id 1001 gives the
        // registration URL followed by 1001.
        link = SeverUrl.USER_REGIST_URL + AppContext.getInstance().getAppPref().getUserInfo().getCust_id();
        ((TextView) view.findViewById(R.id.tv_invite_link)).setText(link);
        lvFriends = view.findViewById(R.id.lv_friends);
        view.findViewById(R.id.btn_share_friend).setOnClickListener(this);
        view.findViewById(R.id.btn_share_moments).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The launcher icon is decoded on every click to serve as the share thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        String appId = AppContext.getInstance().getWxAppId();
        // Both buttons send the same link, title and description. Only the helper differs:
        // shareWeb for the friend button and shareWebTopyq for the moments button.
        if (v.getId() == R.id.btn_share_friend) {
            WxShareUtils.shareWeb(mContext, appId, link, "邀请您使用易达通", "注册即送停车优惠券", thumb);
        } else if (v.getId() == R.id.btn_share_moments) {
            WxShareUtils.shareWebTopyq(mContext, appId, link, "邀请您使用易达通", "注册即送停车优惠券", thumb);
        }
    }
}
