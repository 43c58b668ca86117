/*
 * Uploads image files as a file request and holds the returned image URL. uploadImage hands the
 * file list to a new BaseRestApi and sends it, and the reply reaches the constructor's callback.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传图片，应答data中的url为图片地址
 */
public class ImageModel extends BaseApiModel {
    private String url;

    public ImageModel(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void uploadImage(ArrayList<File> files) {
        // FileQuest sends the files themselves, so no JSON body is built.
        baseRestApi = new BaseRestApi(SeverUrl.UPLOAD_IMG_URL, RestApi.HttpMethod.POST, RestApi.RequestType.FileQuest);
        baseRestApi.setRequestFileParams(files);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public String getUrl() {
        return url;
    }
}
