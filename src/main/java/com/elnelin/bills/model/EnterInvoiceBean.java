/*
 * Plain data holder with eleven public String fields and no methods or checks, so any field not
 * set stays null.
 */
package com.elnelin.bills.model;

/**
 * 会员中心：申请开票的发票信息
 */
public class EnterInvoiceBean {

    public String invoiceTitle;
    public String taxAddress;
    public String taxPhone;
    public String taxIdentificationNumber;
    public String bankName;
    public String bankAccount;
    public String businessLicenseImagePath;
    public String bankAccPrmImagePath;
    public String insCodeImagePath;
    public String taxCertificateImagePath;
    public String roadTransportUrl;
}
