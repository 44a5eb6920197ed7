package com.elnelin.authentication.model;

/**
 * Image upload response. result reads "success" in the sample, and each other field points to one
 * document image.
 */
public class ImageUploadBean {

    /**
     * result : success
     * taxCertificateImagePath : 纳税人证件——示例图片path
     * businessLicenseImagePath : 营业执照——示例图片path
     * bankAccPrmImagePath : 银行开户证明——示例图片path
     * insCodeImagePath : 机构代码证——示例图片path
     * shopPhotoUrl : 门店图片path
     * roadTransportUrl : 道路运输许可证
     */

    public String result;
    public String taxCertificateImagePath;
    public String businessLicenseImagePath;
    public String bankAccPrmImagePath;
    public String insCodeImagePath;
    public String shopPhotoUrl;
    public String roadTransportUrl;
}
