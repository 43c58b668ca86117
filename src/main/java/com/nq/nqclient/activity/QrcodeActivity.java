/*
 * Displays a QR code that encodes SeverUrl.DOWNLOAD_QRCODE_URL, generated by ZXingUtils when the
 * screen is created and put into its one image view.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.tool.ZXingUtils;

import foundation.base.activity.BaseActivity;
import foundation.util.DimensUtils;

public class QrcodeActivity extends BaseActivity{

    private ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("下载二维码");
        showBack();
        // Both sides are 180 dp converted to pixels for this device, so the code keeps the same
        // physical size on any screen density.
        ivQrcode.setImageBitmap(ZXingUtils.createQRImage(SeverUrl.DOWNLOAD_QRCODE_URL,
                DimensUtils.dip2px(this,180),
                DimensUtils.dip2px(this,180),null,""));
    }

    @Override
    protected View onCreateContentView() {
        View inflate = inflateContentView(R.layout.activity_qrcode);
        ivQrcode = inflate.findViewById(R.id.ivQrcode);
        return inflate;
    }
}
