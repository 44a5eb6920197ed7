package com.elnelin.useraddress.model;

/**
 * 用户主界面的个人信息. The whole bean is also turned back into JSON and cached as the member
 * centre data, where userImage, loginName, partyName and customerCarePhone are read by key.
 */
public class UserInfoBean {

    /**
     * "-3" not certified, "-1" certification under review; any other value is a full member.
     */
    private String partyStatus;
    private String inviteCode;
    private String userImage;
    private String loginName;
    private String partyName;
    /**
     * 客服电话
     */
    private String customerCarePhone;

    public String getPartyStatus() {
        return partyStatus;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
