/*
 * Read-only pair of checktoken and datavalid Strings; neither has a setter here.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 短信验证码凭证
 */
public class VerifyCodeModel implements Serializable {
    private String checktoken;
    private String datavalid;

    public String getChecktoken() {
        return checktoken;
    }

    public String getDatavalid() {
        return datavalid;
    }
}
