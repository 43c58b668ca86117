/*
 * Holds one record of payment and client settings as plain mutable fields, with a getter and
 * setter per field and a toString that prints every field. Nothing is checked on set, so each
 * String field is null until assigned, and any value, empty or not, is stored exactly as given.
 */
package com.nq.nqclient.model;

public class ExpandsModel {
    /**
     * This is a primitive int, so an unset id reads as 0 rather than null, and a real id of 0
     * cannot be told apart from a missing one.
     */
    private int id;
    private int mchAppId;
    private String payWay;
    private String channelType;
    private String payClient;
    private String goodsType;
    private String clientType;
    private String parkCode;
    private String fundbal;
    /**
     * Set to false explicitly, and isCheck and setCheck expose it under the bean property name
     * check.
     */
    private boolean check = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMchAppId() {
        return mchAppId;
    }

    public void setMchAppId(int mchAppId) {
        this.mchAppId = mchAppId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getPayClient() {
        return payClient;
    }

    public void setPayClient(String payClient) {
        this.payClient = payClient;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getFundbal() {
        return fundbal;
    }

    public void setFundbal(String fundbal) {
        this.fundbal = fundbal;
    }

    @Override
    public String toString() {
        // Emits the fields in declaration order and quotes the Strings, so a null payWay prints as
        // payWay='null', as in ExpandsModel{id=3, mchAppId=0, payWay='null', ...}.
        return "ExpandsModel{" +
                "id=" + id +
                ", mchAppId=" + mchAppId +
                ", payWay='" + payWay + '\'' +
                ", channelType='" + channelType + '\'' +
                ", payClient='" + payClient + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", clientType='" + clientType + '\'' +
                ", parkCode='" + parkCode + '\'' +
                ", fundbal='" + fundbal + '\'' +
                ", check=" + check +
                '}';
    }
}
