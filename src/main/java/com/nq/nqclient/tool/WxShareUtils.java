/*
 * Shares a web link through the WeChat open SDK, either to one chat (shareWeb) or to the timeline
 * feed (shareWebTopyq). Each call creates its own IWXAPI from the given app id and shows a toast
 * and stops if WeChat is not installed. Otherwise it wraps the URL, title, description and
 * thumbnail into a SendMessageToWX request and sends it. The two methods differ only in the
 * request's scene.
 */
package com.nq.nqclient.tool;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import foundation.ToastManager;

public class WxShareUtils {

    /**
     * 分享连接到微信好友
     */
    public static void shareWeb(Context context, String appId, String webpageUrl, String title, String description, Bitmap bitmap){
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // This check runs before anything is built, so when the app is absent nothing is sent and
        // the user only sees the toast.
        if (!api.isWXAppInstalled()){
            ToastManager.manager.show("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Both share methods use the same fixed transaction tag.
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends the link into a chat with one friend, and this is the only line
        // that differs from shareWebTopyq.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享连接到微信朋友圈
     */
    public static void shareWebTopyq(Context context, String appId, String webpageUrl, String title, String description, Bitmap bitmap){
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()){
            ToastManager.manager.show("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneTimeline posts the link to the friends' feed instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
