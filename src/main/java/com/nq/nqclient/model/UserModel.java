/*
 * Read-only user record of eight Strings: cust_id, mobile, cust_pwd, session, nikename, gender,
 * regionname and photokey. None has a setter, so changing any value means replacing the whole
 * object.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserModel implements Serializable {
    private String cust_id;
    private String mobile;
    private String cust_pwd;
    private String session;
    private String nikename;
    private String gender;
    private String regionname;
    private String photokey;

    public String getCust_id() {
        return cust_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCust_pwd() {
        return cust_pwd;
    }

    public String getSession() {
        return session;
    }

    public String getNikename() {
        return nikename;
    }

    public String getGender() {
        return gender;
    }

    public String getRegionname() {
        return regionname;
    }

    public String getPhotokey() {
        return photokey;
    }
}
