/*
 * Holds one image for upload: the path of the scaled local copy, the address returned after
 * upload, a name, and two display flags. The constructor sets all fields. showTag has no setter,
 * so it keeps its constructed value.
 */
package com.elnelin.authentication;

/**
 * 上传图片用实体类
 *
 */

public class AuthImage {

    private String imgUrl_local;//缩放以后的本地图片地址
    private String imgUrl;//上传又返回的地址
    private String name;//图片名称

    private boolean showDel;
    private boolean showTag;

    /**
     * Mind the argument order: showTag comes before showDel, the reverse of the field
     * declarations.
     */
    public AuthImage(String imgUrl_local, String imgUrl, String name, boolean showTag, boolean showDel) {
        this.imgUrl_local = imgUrl_local;
        this.imgUrl = imgUrl;
        this.name = name;
        this.showTag = showTag;
        this.showDel = showDel;
    }

    public String getImgUrl_local() {
        return imgUrl_local;
    }

    public void setImgUrl_local(String imgUrl_local) {
        this.imgUrl_local = imgUrl_local;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
