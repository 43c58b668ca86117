/*
 * API environment choices: production and test.
 */
package com.nq.nqclient.enums;

/**
 * 接口环境
 */
public enum ApIType {
    生产, 测试
}
