/*
 * Serializable holder of one read-only string, the wallet payment QR code.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 建行钱包支付
 */
public class CCbWalletModel implements Serializable {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
