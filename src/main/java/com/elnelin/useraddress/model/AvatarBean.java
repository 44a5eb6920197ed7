package com.elnelin.useraddress.model;

/**
 * 上传用户头像的结果. Callers only react to a successful reply and read no field from it.
 */
public class AvatarBean {
}
