package com.nq.nqclient.share;

/**
 * 分享与点赞
 */
public class ShareLikeEngine {
}
