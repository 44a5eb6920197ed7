/*
 * Login reply: a status code, error text, and the user's id, name, type and token.
 */
package com.dallevel.login.bean;

public class CLoginBean {

    public DataBean data;
    public String error;
    public int ret;

    public static class DataBean {

        public String id;
        public String name;
        public String type;
        public String USERTOKEN;
    }
}
