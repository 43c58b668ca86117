/*
 * Write-only payload: the five String fields have setters but no getters, so nothing in this class
 * reads them back, and any field left unset stays null.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 同步注册信息
 */
public class RegisterDataModel implements Serializable {
    private String clientVersion;
    private String clientOS;
    private String platform;
    private String phone;
    private String password;

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
