package com.elnelin.useraddress.model;

import java.util.List;

/**
 * 收货地址列表分页数据
 */
public class AddressListBean {

    private int curPageNo;
    private int totalPages;
    /**
     * Null until set; callers turn the entries back into JSON and read them by key.
     */
    private List<ListBean> list;

    public int getCurPageNo() {
        return curPageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public String id;
        public String name;
        public String phone;
        public String address;
        public boolean defaultAddress;
    }
}
