package jyj.goods.list.bean;

import java.util.List;

/**
 * 搜索条件：一级配件分类
 */
public class JyjConditionBean {

    private List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public static class CategoryListBean {
        private String id;
        private String name;
        private String imgPath;

        /**
         * Second-level categories, filled in by the screen once the group is opened; not part of
         * the reply.
         */
        public JyjSecondCategoryBean secondCategoryBeen;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
