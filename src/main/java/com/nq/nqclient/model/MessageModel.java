/*
 * Read-only message record exposing title, content and the createtime text; id is stored but has
 * no getter in this class.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 消息：系统消息与推送消息
 */
public class MessageModel implements Serializable {
    private String id;
    private String title;
    private String content;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
