/*
 * Serializable bean of 25 String fields that describe one asset record of a customer, with a
 * getter and a setter per field and a toString that lists them all. No value is parsed or checked
 * here: amounts, dates, ratios and counts all stay as the text they were set with, and a field
 * that was never set is null.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so the whole object can go through Java
 * serialization without extra handling.
 */
public class AssetsModel implements Serializable{

    /**
     * cust_id and assets_cust_id are separate fields and nothing here keeps them equal, so a
     * caller that needs them to match must compare them itself.
     */
    private String cust_id;
    private String security_account_code;
    private String assets_type;
    /**
     * fundbal, fundavl, fundfrz and cashbal hold numbers as text; any arithmetic needs a parse
     * first, and parsing throws on null or an empty string.
     */
    private String fundbal;
    private String fundavl;
    private String fundfrz;
    private String cashbal;
    /**
     * assets_code, assets_id, assets_number and id are independent strings; no setter derives one
     * from another or checks them for duplicates.
     */
    private String assets_code;
    private String assets_cust_id;
    private String assets_id;
    private String assets_number;
    private String assets_source_code;
    private String assets_state;
    private String assets_subtype;
    private String assets_use_range;
    /**
     * expriation_date, get_date and start_date keep whatever date text was supplied; there is no
     * conversion or ordering check, so an expiry earlier than the start is stored as is.
     */
    private String expriation_date;
    private String get_date;
    private String id;
    /**
     * Only a string reference; no link to another AssetsModel is resolved here.
     */
    private String related_assets_number;
    private String security_image_path;
    private String settle_cycle;
    /**
     * settle_ratio stays text, so a value such as "0.5" must be parsed before it can be used in a
     * calculation.
     */
    private String settle_ratio;
    private String settle_type;
    private String start_date;
    /**
     * A count kept as text: Integer.parseInt("25") gives 25, while null or "" throws
     * NumberFormatException.
     */
    private String total_record;

    /**
     * Getters return the stored reference and setters overwrite it without validation; calling a
     * setter twice keeps only the last value.
     */
    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getSecurity_account_code() {
        return security_account_code;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getFundbal() {
        return fundbal;
    }

    public void setFundbal(String fundbal) {
        this.fundbal = fundbal;
    }

    public String getFundavl() {
        return fundavl;
    }

    public void setFundavl(String fundavl) {
        this.fundavl = fundavl;
    }

    public String getFundfrz() {
        return fundfrz;
    }

    public void setFundfrz(String fundfrz) {
        this.fundfrz = fundfrz;
    }

    public String getCashbal() {
        return cashbal;
    }

    public void setCashbal(String cashbal) {
        this.cashbal = cashbal;
    }

    public String getAssets_code() {
        return assets_code;
    }

    public void setAssets_code(String assets_code) {
        this.assets_code = assets_code;
    }

    public String getAssets_cust_id() {
        return assets_cust_id;
    }

    public void setAssets_cust_id(String assets_cust_id) {
        this.assets_cust_id = assets_cust_id;
    }

    public String getAssets_id() {
        return assets_id;
    }

    public void setAssets_id(String assets_id) {
        this.assets_id = assets_id;
    }

    public String getAssets_number() {
        return assets_number;
    }

    public void setAssets_number(String assets_number) {
        this.assets_number = assets_number;
    }

    public String getAssets_source_code() {
        return assets_source_code;
    }

    public void setAssets_source_code(String assets_source_code) {
        this.assets_source_code = assets_source_code;
    }

    public String getAssets_state() {
        return assets_state;
    }

    public void setAssets_state(String assets_state) {
        this.assets_state = assets_state;
    }

    public String getAssets_subtype() {
        return assets_subtype;
    }

    public void setAssets_subtype(String assets_subtype) {
        this.assets_subtype = assets_subtype;
    }

    public String getAssets_use_range() {
        return assets_use_range;
    }

    public void setAssets_use_range(String assets_use_range) {
        this.assets_use_range = assets_use_range;
    }

    public String getExpriation_date() {
        return expriation_date;
    }

    public void setExpriation_date(String expriation_date) {
        this.expriation_date = expriation_date;
    }

    public String getGet_date() {
        return get_date;
    }

    public void setGet_date(String get_date) {
        this.get_date = get_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelated_assets_number() {
        return related_assets_number;
    }

    public void setRelated_assets_number(String related_assets_number) {
        this.related_assets_number = related_assets_number;
    }

    public String getSecurity_image_path() {
        return security_image_path;
    }

    public void setSecurity_image_path(String security_image_path) {
        this.security_image_path = security_image_path;
    }

    public String getSettle_cycle() {
        return settle_cycle;
    }

    public void setSettle_cycle(String settle_cycle) {
        this.settle_cycle = settle_cycle;
    }

    public String getSettle_ratio() {
        return settle_ratio;
    }

    public void setSettle_ratio(String settle_ratio) {
        this.settle_ratio = settle_ratio;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTotal_record() {
        return total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''. equals and hashCode are not overridden, so two instances holding the same
        // text are still different keys in a HashSet or HashMap.
        return "AssetsModel{" +
                "cust_id='" + cust_id + '\'' +
                ", security_account_code='" + security_account_code + '\'' +
                ", assets_type='" + assets_type + '\'' +
                ", fundbal='" + fundbal + '\'' +
                ", fundavl='" + fundavl + '\'' +
                ", fundfrz='" + fundfrz + '\'' +
                ", cashbal='" + cashbal + '\'' +
                ", assets_code='" + assets_code + '\'' +
                ", assets_cust_id='" + assets_cust_id + '\'' +
                ", assets_id='" + assets_id + '\'' +
                ", assets_number='" + assets_number + '\'' +
                ", assets_source_code='" + assets_source_code + '\'' +
                ", assets_state='" + assets_state + '\'' +
                ", assets_subtype='" + assets_subtype + '\'' +
                ", assets_use_range='" + assets_use_range + '\'' +
                ", expriation_date='" + expriation_date + '\'' +
                ", get_date='" + get_date + '\'' +
                ", id='" + id + '\'' +
                ", related_assets_number='" + related_assets_number + '\'' +
                ", security_image_path='" + security_image_path + '\'' +
                ", settle_cycle='" + settle_cycle + '\'' +
                ", settle_ratio='" + settle_ratio + '\'' +
                ", settle_type='" + settle_type + '\'' +
                ", start_date='" + start_date + '\'' +
                ", total_record='" + total_record + '\'' +
                '}';
    }
}
