/*
 * Holds one page of favorite stores, with the same paging fields and last-page test as the
 * favorite goods page.
 */
package com.elnelin.collection.model;

import java.util.List;

public class FavoriteStoreBean {
    public int curPageNo;
    public int totalPages;

    public List<FavoriteStore> list;

    public boolean isLastPage() {
        return curPageNo >= totalPages;
    }

    public static class FavoriteStore {
        public String id;
        public String storeId;
        public String storeName;
        public String logoImage;
        public String favorCount;
    }
}
