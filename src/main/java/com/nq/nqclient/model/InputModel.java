/*
 * Wraps a datatype string, an op string and a list of RegisterDataModel entries as one mutable
 * value with accessors and a toString.
 */
package com.nq.nqclient.model;

import java.util.List;

public class InputModel {
    private String datatype;
    private String op;
    private List<RegisterDataModel> data;

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public List<RegisterDataModel> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setData(List<RegisterDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InputModel{" +
                "datatype='" + datatype + '\'' +
                ", op='" + op + '\'' +
                ", data=" + data +
                '}';
    }
}
