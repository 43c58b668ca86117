/*
 * Holds one card record as thirty String fields, each with a plain getter and setter, plus a
 * toString that prints every field. It implements Serializable, and since all fields are Strings,
 * a whole instance serializes without further work. No field is parsed, checked or derived from
 * another: counts, dates, money and codes all stay as the text they were set to, and each reads as
 * null until set.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

public class MemberCardModel implements Serializable {
    /**
     * Held as text, so a count such as "10" cannot be added or compared by size directly.
     * Integer.parseInt is needed first, and it throws NumberFormatException on null, empty or
     * non-numeric text.
     */
    private String capacity_num;
    private String car_id;
    private String car_state;
    private String car_type;
    /**
     * car_type, card_type and carport_type are free text, and no set of allowed values is
     * enforced.
     */
    private String card_type;
    private String carport_type;
    /**
     * This field is independent of owner_cust_id, and setting one never updates the other, so any
     * rule tying them together must be kept by the caller.
     */
    private String cust_id;
    private String cust_name;
    /**
     * As a String, end_date compares by characters: "9" sorts after "10" under compareTo, so date
     * order holds only for a fixed-width, zero-padded format.
     */
    private String end_date;
    private String fees_roleid;
    /**
     * Like capacity_num, this is a number in text form, with no check that it is numeric or
     * non-negative.
     */
    private String free_num;
    private String full_name;
    /**
     * A String id, so equality needs equals rather than ==, because two separately built strings
     * with the same text are equal under equals but may not be under ==.
     */
    private String id;
    private String member_type;
    private String month_value;
    private String owner_cust_id;
    /**
     * Money is kept as text, so "5" and "5.00" differ under equals; converting both with new
     * BigDecimal gives exact decimal arithmetic, and compareTo treats those two as equal.
     */
    private String owner_money;
    private String owner_name;
    private String owner_name_info;
    /**
     * park_code and park_name are set separately, and nothing keeps them matched.
     */
    private String park_code;
    private String park_name;
    private String photokey;
    /**
     * As with park_code and park_name, the region code and region name are independent fields.
     */
    private String region_code;
    private String region_name;
    private String remark;
    private String role_name;
    /**
     * start_date is never compared with end_date here, so a start after the end is stored without
     * complaint.
     */
    private String start_date;
    /**
     * Stored as text, which keeps any leading zero or plus sign that a numeric type would drop.
     */
    private String tel_no;
    /**
     * buy_num and card_title follow tel_no and break the alphabetical order of the fields above;
     * toString keeps declaration order, so these two print last.
     */
    private String buy_num;
    private String card_title;

    public String getCapacity_num() {
        return capacity_num;
    }

    public void setCapacity_num(String capacity_num) {
        this.capacity_num = capacity_num;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_state() {
        return car_state;
    }

    public void setCar_state(String car_state) {
        this.car_state = car_state;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCarport_type() {
        return carport_type;
    }

    public void setCarport_type(String carport_type) {
        this.carport_type = carport_type;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFees_roleid() {
        return fees_roleid;
    }

    public void setFees_roleid(String fees_roleid) {
        this.fees_roleid = fees_roleid;
    }

    public String getFree_num() {
        return free_num;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getMonth_value() {
        return month_value;
    }

    public void setMonth_value(String month_value) {
        this.month_value = month_value;
    }

    public String getOwner_cust_id() {
        return owner_cust_id;
    }

    public void setOwner_cust_id(String owner_cust_id) {
        this.owner_cust_id = owner_cust_id;
    }

    public String getOwner_money() {
        return owner_money;
    }

    public void setOwner_money(String owner_money) {
        this.owner_money = owner_money;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_name_info() {
        return owner_name_info;
    }

    public void setOwner_name_info(String owner_name_info) {
        this.owner_name_info = owner_name_info;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public String getPhotokey() {
        return photokey;
    }

    public void setPhotokey(String photokey) {
        this.photokey = photokey;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTel_no() {
        return tel_no;
    }

    public void setTel_no(String tel_no) {
        this.tel_no = tel_no;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation and quotes each value, so a null field prints as
        // 'null'; an unset card_title and one set to the text "null" both appear as
        // card_title='null'.
        return "MemberCardModel{" +
                "capacity_num='" + capacity_num + '\'' +
                ", car_id='" + car_id + '\'' +
                ", car_state='" + car_state + '\'' +
                ", car_type='" + car_type + '\'' +
                ", card_type='" + card_type + '\'' +
                ", carport_type='" + carport_type + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", cust_name='" + cust_name + '\'' +
                ", end_date='" + end_date + '\'' +
                ", fees_roleid='" + fees_roleid + '\'' +
                ", free_num='" + free_num + '\'' +
                ", full_name='" + full_name + '\'' +
                ", id='" + id + '\'' +
                ", member_type='" + member_type + '\'' +
                ", month_value='" + month_value + '\'' +
                ", owner_cust_id='" + owner_cust_id + '\'' +
                ", owner_money='" + owner_money + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_name_info='" + owner_name_info + '\'' +
                ", park_code='" + park_code + '\'' +
                ", park_name='" + park_name + '\'' +
                ", photokey='" + photokey + '\'' +
                ", region_code='" + region_code + '\'' +
                ", region_name='" + region_name + '\'' +
                ", remark='" + remark + '\'' +
                ", role_name='" + role_name + '\'' +
                ", start_date='" + start_date + '\'' +
                ", tel_no='" + tel_no + '\'' +
                ", buy_num='" + buy_num + '\'' +
                ", card_title='" + card_title + '\'' +
                '}';
    }
}
