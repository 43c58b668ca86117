/*
 * Ad slot constants; the single slot is the home page top.
 */
package com.nq.nqclient.enums;

/**
 * 广告位
 */
public enum AdvType {
    首页顶部
}
