/*
 * Holds the transaction URL as a static that starts on the production host and is rebuilt by
 * setHostConfig; getTransactionUrl returns whichever value was set last.
 */
package com.nq.nqclient.tool;

import com.nq.nqclient.api.SeverUrl;

/**
 * 交易网关地址
 */
public class HttpTool {
    private static final String TRANSACTION_PATH = "lbm/transaction";
    private static String transactionUrl = SeverUrl.API_HOST + TRANSACTION_PATH;

    /**
     * @param isTest true为测试环境，false为生产环境
     */
    public static void setHostConfig(boolean isTest) {
        transactionUrl = (isTest ? SeverUrl.API_TEST_HOST : SeverUrl.API_HOST) + TRANSACTION_PATH;
    }

    public static String getTransactionUrl() {
        return transactionUrl;
    }
}
