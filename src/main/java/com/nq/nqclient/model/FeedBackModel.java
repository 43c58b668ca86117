/*
 * Carries one feedback entry as nineteen String fields with paired accessors and no other
 * behaviour. Every value, including ids, statuses and both datetimes, is kept as text, so parsing,
 * validation and formatting are left to callers, and an unset field reads as null. No toString is
 * defined, so printing an instance shows Object's class-name-and-hash form rather than the field
 * values.
 */
package com.nq.nqclient.model;

/**
 * 意见反馈实体
 */
public class FeedBackModel {
    private String appversion; //APP版本
    private String check_status; //是否已核对
    private String content; //内容
    private String devtype; //设备类型
    private String email; //邮箱
    /**
     * Kept as a String, so ids must be compared with equals, and "07" and "7" count as different
     * ids.
     */
    private String id;
    /**
     * Stored as text, so ordering entries by this field with compareTo goes character by
     * character, which matches time order only when every value uses the same fixed-width format.
     */
    private String last_datetime; //最后修改时间
    private String model;
    private String osmodel;
    /**
     * Paired with park_name, but nothing keeps the two consistent, because each setter changes
     * only its own field.
     */
    private String park_code;
    private String park_name;
    private String phone;
    private String remark; //备注
    private String set_datetime; //生成时间
    private String set_oper_id;
    private String src_user_id;
    private String src_user_type;
    private String suggest_status; //状态
    private String type; //类型

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    /**
     * The accessor names keep the underscore, so bean tools that derive names from accessors see
     * the property check_status, which matches the field.
     */
    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    /**
     * Stores the given reference as it is, and null or an empty string is accepted without
     * complaint.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public void setLast_datetime(String last_datetime) {
        this.last_datetime = last_datetime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsmodel() {
        return osmodel;
    }

    public void setOsmodel(String osmodel) {
        this.osmodel = osmodel;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSet_datetime() {
        return set_datetime;
    }

    public void setSet_datetime(String set_datetime) {
        this.set_datetime = set_datetime;
    }

    public String getSet_oper_id() {
        return set_oper_id;
    }

    public void setSet_oper_id(String set_oper_id) {
        this.set_oper_id = set_oper_id;
    }

    public String getSrc_user_id() {
        return src_user_id;
    }

    public void setSrc_user_id(String src_user_id) {
        this.src_user_id = src_user_id;
    }

    public String getSrc_user_type() {
        return src_user_type;
    }

    public void setSrc_user_type(String src_user_type) {
        this.src_user_type = src_user_type;
    }

    public String getSuggest_status() {
        return suggest_status;
    }

    public void setSuggest_status(String suggest_status) {
        this.suggest_status = suggest_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
