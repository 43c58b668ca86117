/*
 * Read-only record of one past invoice: every field has a getter and none has a setter, and an
 * unset value reads back as null, or 0 for money.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 开票记录
 */
public class InvoiceHistoryModel implements Serializable {
    private String invoiceStatus;
    private String invoiceDate;
    private double money;
    private String taitouName;
    private String invoiceUrl;

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public double getMoney() {
        return money;
    }

    public String getTaitouName() {
        return taitouName;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }
}
