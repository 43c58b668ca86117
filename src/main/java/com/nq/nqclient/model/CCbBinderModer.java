/*
 * Read-only Serializable pair of strings, the digital account id and member value of a bank wallet
 * binding.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 建行钱包绑定信息
 */
public class CCbBinderModer implements Serializable {
    private String digtAccArId;
    private String member;

    public String getDigtAccArId() {
        return digtAccArId;
    }

    public String getMember() {
        return member;
    }
}
