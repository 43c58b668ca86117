/*
 * Pairs an int type code with a refresh flag, set together at construction and still changeable
 * through setters; both fields are primitives, so Serializable needs nothing more.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

public class HomeModel implements Serializable{

    private int modelTypeAndroid;
    private boolean isRefresh;

    public int getModelTypeAndroid() {
        return modelTypeAndroid;
    }

    public void setModelTypeAndroid(int modelTypeAndroid) {
        this.modelTypeAndroid = modelTypeAndroid;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * The parameter is named refresh, so the field can be assigned without this.
     */
    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * This is the only constructor, so an instance cannot be created without both values.
     */
    public HomeModel(int modelTypeAndroid,boolean isRefresh){
        this.modelTypeAndroid = modelTypeAndroid;
        this.isRefresh = isRefresh;
    }

    @Override
    public String toString() {
        return "HomeModel{" +
                "modelTypeAndroid=" + modelTypeAndroid +
                ", isRefresh=" + isRefresh +
                '}';
    }
}
