package com.elnelin.register.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区县：某一级的区域列表
 */
public class AreasBean {

    public List<AreaBean> areaList;

    /**
     * Serializable because the chosen path is returned to the caller as an ArrayList extra.
     * areaLevel "3" marks the last level (district).
     */
    public static class AreaBean implements Serializable {
        public String areaId;
        public String areaName;
        public String areaLevel;
    }
}
