/*
 * Holds one page of inquiry orders in public fields, with each order nesting its own list of
 * product names and amounts; isLastPage reads only the two page numbers.
 */
package jyj.user.inquiry.list.model;

import java.util.ArrayList;

public class AskOrderListBean {
    /**
     * 询价单列表
     */
    public ArrayList<AskOrder> askOrderList;
    /**
     * 总页数
     */
    public int totalPages;
    /**
     * 当前页码
     */
    public int curPageNo;

    /**
     * 是否是末页
     */
    public boolean isLastPage() {
        // Using >= means a page number beyond the total also counts as last; page 3 of 3 gives
        // true, and so does page 0 when there are zero pages.
        return curPageNo >= totalPages;
    }

    public static class AskOrder {
        /** 询价单ID */
        public String askOrderId;
        /** 车标图片地址 */
        public String carLogoUlr;
        /** 车辆型号 */
        public String carModelName;
        /** VIN */
        public String vin;
        /** 状态代码 */
        public String status;
        /** 状态名称 */
        public String statusName;
        /** 创建时间 */
        public String createTime;
        /** 是否能被取消 */
        public String cancelFlag;

        /** 询价信息 */
        public ArrayList<InfoMore> infoMoreList;
    }

    public static class InfoMore {
        /** 商品名 */
        public String productName;
        /** 价格 */
        public String amount;
    }

}
