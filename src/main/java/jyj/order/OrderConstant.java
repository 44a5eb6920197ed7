package jyj.order;

/**
 * Order and payment status codes kept as strings to compare with server values. The fields are not
 * final, so any code can reassign them.
 */
public class OrderConstant {
    public static String TYPE_PAY = "116";//已支付/待审核
    public static String TYPE_CANCEL1 = "302";//已取消
    public static String TYPE_CANCEL2 = "303";//已取消
    public static String TYPE_FIN = "300";//已完成
    public static String TYPE_CHECK = "110";//待审核
    public static String TYPE_SEND = "120";//已发货
    public static String TYPE_RECEIVE = "150";//待收货
    public static String TYPE_RECEIVED = "160";//已收货

    public static String TYPE_NOT_PAY = "0";//待支付
    public static String TYPE_PAY1 = "3";//待支付
    public static String TYPE_PART_PAY = "1";//部分支付
    public static String TYPE_PART_PAY1 = "2";//部分支付待审核
}
