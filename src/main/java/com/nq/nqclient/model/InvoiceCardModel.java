/*
 * Holds one order line made of text and numeric order fields plus a check flag, each with a getter
 * and setter, and a toString that lists them all. Nothing is validated or derived, and values are
 * stored exactly as set.
 */
package com.nq.nqclient.model;

public class InvoiceCardModel {

    private String orderNumber;
    private String commname;
    private int commtype;
    /**
     * Held as a double, so whole amounts print with a decimal point: 10 appears as orderamout=10.0
     * in toString.
     */
    private double orderamout;
    /**
     * A long, so it holds values beyond the int limit of 2147483647, and toString prints it as a
     * plain number with no formatting.
     */
    private long orderTime;
    private String parkName;
    /**
     * Plain ints with no range check, so a startDate greater than endDate is stored without
     * complaint.
     */
    private int startDate;
    private int endDate;
    /**
     * Starts false on every new instance, and only setCheck changes it.
     */
    private boolean check = false;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCommname() {
        return commname;
    }

    public void setCommname(String commname) {
        this.commname = commname;
    }

    public int getCommtype() {
        return commtype;
    }

    public void setCommtype(int commtype) {
        this.commtype = commtype;
    }

    public double getOrderamout() {
        return orderamout;
    }

    public void setOrderamout(double orderamout) {
        this.orderamout = orderamout;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "InvoiceCardModel{" +
                "orderNumber='" + orderNumber + '\'' +
                ", commname='" + commname + '\'' +
                ", commtype=" + commtype +
                ", orderamout=" + orderamout +
                ", orderTime=" + orderTime +
                ", parkName='" + parkName + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", check=" + check +
                '}';
    }
}
