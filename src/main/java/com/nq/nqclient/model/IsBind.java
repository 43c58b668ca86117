/*
 * Holds six String values with getters, setters and a toString, and does no checks or conversion,
 * so each field is null until set.
 */
package com.nq.nqclient.model;

public class IsBind {

    private String id;
    private String car_status;
    /**
     * The field name starts with a capital letter, yet its accessors getIsCanBuy and setIsCanBuy
     * still map to the bean property isCanBuy.
     */
    private String IsCanBuy;
    private String trade_id;
    private String order_no;
    private String cust_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getIsCanBuy() {
        return IsCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        // The parameter differs from the field only in the case of its first letter, so the field
        // can be assigned without this.
        IsCanBuy = isCanBuy;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    @Override
    public String toString() {
        // Prints car_status before id, so the output order differs from the declaration order.
        return "IsBind{" +
                "car_status='" + car_status + '\'' +
                ", id='" + id + '\'' +
                ", IsCanBuy='" + IsCanBuy + '\'' +
                ", trade_id='" + trade_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", cust_id='" + cust_id + '\'' +
                '}';
    }
}
