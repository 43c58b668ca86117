/*
 * Serializable holder for an advertisement; photokey has no getter and is read as a public field.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 广告：photokey图片，special为1时打开content网页，为2时按url打开内部页面
 */
public class AdvModel implements Serializable {
    public String photokey;
    public String url;
    /**
     * Kept as text, so the 1 and 2 cases compare as strings.
     */
    private String special;
    private String content;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getSpecial() {
        return special;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
