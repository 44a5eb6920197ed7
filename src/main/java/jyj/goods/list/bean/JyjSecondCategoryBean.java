package jyj.goods.list.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级配件分类
 */
public class JyjSecondCategoryBean {

    public List<CategorySecondListBean> categoryList;

    /**
     * Serializable because the chosen category travels inside FilterBean as an Intent extra.
     */
    public static class CategorySecondListBean implements Serializable {
        public String id;
        public String name;
    }
}
