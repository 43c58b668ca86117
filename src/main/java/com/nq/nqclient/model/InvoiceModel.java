/*
 * Carries an order number, a trade amount and a taitouType value, all as Strings, with accessors
 * and a toString. It implements Serializable, and since every field is a String, which is itself
 * Serializable, instances serialize without extra work.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

public class InvoiceModel implements Serializable{

    private String orderNumber;
    /**
     * The amount is text, so "5" and "5.00" are unequal strings and must be parsed before any
     * arithmetic.
     */
    private String tradeAmt;
    private String taitouType;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public String getTaitouType() {
        return taitouType;
    }

    public void setTaitouType(String taitouType) {
        this.taitouType = taitouType;
    }

    @Override
    public String toString() {
        return "InvoiceModel{" +
                "orderNumber='" + orderNumber + '\'' +
                ", tradeAmt='" + tradeAmt + '\'' +
                ", taitouType='" + taitouType + '\'' +
                '}';
    }
}
