/*
 * Read-only ledger entry with seven String fields. trade_amt and trans_datetime stay as text, so
 * callers must parse them; MoneyUtil's string methods take such amounts directly and read null or
 * blank as zero.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 账户资金流水
 */
public class TraceEX implements Serializable {
    private String id;
    private String trade_obj_id;
    private String trans_datetime;
    private String trade_amt;
    private String back_flag;
    private String digital_code;
    private String cust_name;

    public String getId() {
        return id;
    }

    public String getTrade_obj_id() {
        return trade_obj_id;
    }

    public String getTrans_datetime() {
        return trans_datetime;
    }

    public String getTrade_amt() {
        return trade_amt;
    }

    public String getBack_flag() {
        return back_flag;
    }

    public String getDigital_code() {
        return digital_code;
    }

    public String getCust_name() {
        return cust_name;
    }
}
