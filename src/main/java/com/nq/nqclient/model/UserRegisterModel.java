/*
 * Read-only holder of the already_reg flag, kept as a String rather than a boolean.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

public class UserRegisterModel implements Serializable {
    private String already_reg;

    public String getAlready_reg() {
        return already_reg;
    }
}
