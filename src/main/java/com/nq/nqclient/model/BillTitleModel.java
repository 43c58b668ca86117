/*
 * Serializable, read-only record of one invoice title, with all values kept as strings. It holds
 * the title's id, name and type, plus the buyer's tax number, address, phone, bank and account.
 * With no setters or constructors, its fields can only be filled reflectively, such as by JSON
 * parsing.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 发票抬头
 */
public class BillTitleModel implements Serializable {
    private String id;
    private String titleName;
    private String invoiceType;
    private String buyerTaxNo;
    private String buyerAddress;
    private String buyerPhone;
    private String buyerBank;
    private String buyerBankAccount;

    public String getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerBank() {
        return buyerBank;
    }

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }
}
