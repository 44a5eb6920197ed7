/*
 * Holds the server endpoint paths as string constants, grouped by feature: goods, ask orders, mall
 * orders, payment, cart and refunds. The request code builds its calls from these groups through
 * two Retrofit clients with different base URLs. Under Retrofit, a path that starts with a slash
 * keeps only the host of the base URL. A path without one resolves against the base URL's own
 * path. So the two forms below can reach different addresses when the base URL has a path.
 */
package jyj.net;

public class JyjHttpPath {
    //基本信息获取列表
    public static final String Ajaxlist = "api/mall/goods/Ajaxlist";
    //基本信息获取
    public static final String getGoodsById = "api/mall/goods/getGoodsById";
    //询价单列表
    public static final String listAskOrder = "mObdator/askorder/listAskOrder.mpi";
    //根据车架号获取车型信息
    public static final String queryCarModelForVin = "mObdator/askorder/queryCarModelForVin.mpi";
    //获取询价商品列表
    public static final String listProduct = "mObdator/askorder/listProduct.mpi";
    //添加询价图片
    public static final String addPhoto = "mObdator/askorder/addPhoto.mpi";

    /**
     * These are ask-order endpoints; like the group above, they live under mObdator and end in
     * .mpi.
     */
    public static final String myAskOrder = "mObdator/askorder/myAskOrder.mpi";
    public static final String cancelAskOrder = "mObdator/askorder/cancelAskOrder.mpi";
    public static final String askOrderDetail = "mObdator/askorder/askOrderDetail.mpi";
    public static final String deletePhoto = "mObdator/askorder/deletePhoto.mpi";
    public static final String submitAskOrder = "mObdator/askorder/submitAskOrder.mpi";
    /**
     * Unlike the lines above it, this path is under api/mall and has no .mpi suffix. The
     * askCheckout wrapper in JyjHttpRequest builds its call from getJyjInstance, while the other
     * ask-order wrappers use getMallInstance.
     */
    public static final String askCheckout = "api/mall/order/askPriceOrder/checkout";

    //首页
    public static final String homeIndex = "api/mall/goods/gotoIndex";
    /**
     * From here several paths begin with a slash, so Retrofit resolves them from the server root
     * rather than from the base URL's path.
     */
    public static final String kJyjGetGoodsSearchConditionUrl = "/api/mall/goods/getGoodsSearchCondition";     //获取物品搜索条件接口
    public static final String kJyjGetCategoryByParentIdUrl = "/api/mall/goods/getCategoryByParentId";//获取二级分类接口
    public static final String createOrder = "/api/mall/order/create";//提交销售订单
    public static final String checkoutOrder = "/api/mall/order/checkout";//结算销售订单
    /**
     * Holds the same string as checkoutOrder, so either name reaches one endpoint.
     */
    public static final String checkout = "/api/mall/order/checkout";//结算
    //订单列表
    public static final String lists = "api/mall/order/lists";
    //订单详情
    public static final String orderDetail = "api/mall/order/view";
    //商品列表页面
    public static final String gotoGoodsCarModel = "api/mall/goods/gotoGoodsCarModel";
    //商品详情
    public static final String gotoGoodsDetail = "api/mall/goods/gotoGoodsDetail";
    /**
     * Starts with a slash, unlike most of the order paths near it.
     */
    public static final String directlyBuy = "/api/mall/order/directlyBuy";
    /**
     * 融宝支付
     */
    public static final String getSmsCode = "/api/mall/lzidpay/getSmsCode";//获取验证码
    public static final String checkSmsCode = "/api/mall/lzidpay/checkSmsCode";//验证验证码
    public static final String apply = "/api/mall/lzidpay/apply";//融宝申请
    public static final String toApply = "/api/mall/lzidpay/toApply";//融宝入驻 判断用户是否需要入驻
    /**
     * These two pay paths sit under api/mall/pay rather than the lzidpay prefix of the three lines
     * above.
     */
    public static final String yeePay = "/api/mall/pay/yeePay";//支付接口
    public static final String yeePayQuery = "/api/mall/pay/yeePayQuery";//支付结果查询
    /**
     * Has no leading slash while the other cart paths do, so this one alone resolves against the
     * base URL's path.
     */
    public static final String kJyjCartadd = "api/mall/cart/add";     //购物车添加列表接口
    public static final String kJyjCartList = "/api/mall/cart/list";     //购物车列表接口
    public static final String kJyjCartUpdate = "/api/mall/cart/update";     //购物车刷新接口
    public static final String kJyjCartDel = " /api/mall/cart/del";     //购物车删除接口
    public static final String kJyjCartCheckBuy = "/api/mall/cart/checkBuy";     //购物车结算接口


    /**
     * The refund paths have no leading slash and resolve against the base URL's path.
     */
    public static final String refund = "api/mall/refund/refund";
    public static final String cancelRefund = "api/mall/refund/cancelRefund";
    public static final String refundList = "api/mall/refund/refundList";
    /**
     * Uses the same action name, view, as orderDetail, but under the refund prefix.
     */
    public static final String refundView = "api/mall/refund/view";
    //取消订单
    public static final String cancelOrderHeader = "api/mall/order/cancelOrderHeader";
    /**
     * Like cancelOrderHeader and confirmReceipt, this path sits under the order prefix and has no
     * leading slash.
     */
    public static final String orderRecoveryOrDel = "api/mall/order/orderRecoveryOrDel";
    //确认收货
    public static final String confirmReceipt = "api/mall/order/confirmReceipt";
    //可申请退货订单列表
    public static final String availableRefund = "api/mall/refund/availableRefund";
    //退货物流
    public static final String confirmDelivery = "api/mall/refund/confirmDelivery";
}
