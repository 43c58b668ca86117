/*
 * Holds one billable parking order with a mutable check flag beside its data; only check,
 * tradeAmount and orderNumber have setters, while parkName, orderTime and openType are read-only
 * here.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 可开票的停车费账单
 */
public class InvoiceBillModel implements Serializable {
    private boolean check;
    /**
     * A double, so sums of several amounts can pick up binary rounding; MoneyUtil.sub goes through
     * BigDecimal for such cases.
     */
    private double tradeAmount;
    private String orderNumber;
    private String parkName;
    private long orderTime;
    private int openType;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getParkName() {
        return parkName;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getOpenType() {
        return openType;
    }
}
