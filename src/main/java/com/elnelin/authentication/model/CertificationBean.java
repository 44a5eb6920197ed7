/*
 * Carries one certification record as public string fields: login and contact details, area id and
 * name, address, and the URLs of the document and shop images.
 */
package com.elnelin.authentication.model;

public class CertificationBean {

    public String loginName;
    public String connector;
    public String phone;
    public String email;
    public String name;
    public String areaId;
    public String areaName;
    public String address;
    public String taxRegistrationUrl;
    public String bankAccountUrl;
    public String businessLicenseUrl;
    public String organizationCodeUrl;
    public String shopPhotoUrl;

    public String roadTransportUrl;
}
