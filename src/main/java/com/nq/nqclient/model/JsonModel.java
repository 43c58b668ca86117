/*
 * A generic holder for a list of ANSWERSModel<T>, with one getter and setter pair and a toString.
 */
package com.nq.nqclient.model;

import java.util.List;

/**
 * 公用的json解析对象
 */
public class JsonModel<T> {
    private List<ANSWERSModel<T>> ANSWERS;

    public List<ANSWERSModel<T>> getANSWERS() {
        return ANSWERS;
    }

    public void setANSWERS(List<ANSWERSModel<T>> ANSWERS) {
        this.ANSWERS = ANSWERS;
    }

    @Override
    public String toString() {
        // Calls super.toString() rather than toString(), because calling its own toString here
        // would recurse without end; getClass() prints the erased class, with no T.
        return "JsonModel [ANSWERS="
                + ANSWERS
                + ", getANSWERS()="
                + getANSWERS()
                + ", getClass()="
                + getClass()
                + ", hashCode()="
                + hashCode()
                + ", toString()="
                + super.toString()
                + "]";
    }


}
