/*
 * Mutable pair of ints, function and orderBy, both 0 until set; unlike most models here it does
 * not implement Serializable.
 */
package com.nq.nqclient.model;

/**
 * 功能使用顺序（本地数据库）
 */
public class OrderByInfo {
    private int function;
    private int orderBy;

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}
