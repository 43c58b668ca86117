/*
 * Read-only Serializable pair holding the captcha image text and its key, both strings.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 图形验证码：code为图片base64，key为验证码摘要
 */
public class GraphicVerifyModel implements Serializable {
    private String code;
    private String key;

    public String getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }
}
