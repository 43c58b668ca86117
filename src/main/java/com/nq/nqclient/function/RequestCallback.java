/*
 * Receives a transaction's outcome from AbstractRequestCallback as a success flag, a result and a
 * message.
 */
package com.nq.nqclient.function;

/**
 * 交易回调：成功时result为应答数据，失败时为错误信息
 */
public interface RequestCallback {
    void onResult(boolean success, Object result, String errMsg);
}
