/*
 * Realm model for one cached entry keyed by cache_id. It holds a description, a version, a page
 * version id and an area store id, each a string that defaults to empty, with plain getters and
 * setters.
 */
package com.common.ormlite.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Cache extends RealmObject{

    /**
     * Realm keeps at most one Cache for each cache_id. The field has no default, so it stays null
     * until it is set.
     */
    @PrimaryKey
    private String cache_id;

    private String cache_des = "";

    private String version = "";

    private String pageVersionId = "";

    private String areaStoreId = "";

    public String getCache_id() {
        return cache_id;
    }
    public void setCache_id(String cache_id) {
        this.cache_id = cache_id;
    }
    public String getCache_des() {
        return cache_des;
    }
    public void setCache_des(String cache_des) {
        this.cache_des = cache_des;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPageVersionId() {
        return pageVersionId;
    }

    public void setPageVersionId(String pageVersionId) {
        this.pageVersionId = pageVersionId;
    }

    public String getAreaStoreId() {
        return areaStoreId;
    }

    public void setAreaStoreId(String areaStoreId) {
        this.areaStoreId = areaStoreId;
    }
}
