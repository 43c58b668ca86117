/*
 * Mutable per-customer counter holding the day as an int, the number of draws made that day, and
 * the customer id. All three fields have setters, and the class implements no serialization
 * interface.
 */
package com.nq.nqclient.model;

/**
 * 用户当天已抽奖次数（本地数据库）
 */
public class GetRedRainTimes {
    private int date;
    private int times;
    private String cust_id;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }
}
