/*
 * Holds the uploaded image's url, which deletePhoto later sends back to remove it.
 */
package jyj.home.inquiry.model;

/**
 * 上传询价图片的结果：图片地址
 */
public class AddPhoteBean {

    public String imageUrl;
}
