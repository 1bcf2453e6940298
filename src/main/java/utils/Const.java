package utils;

/**
 * 支付与更新流程之间传递的值
 */
public class Const {

    /**
     * 最近一次下单的凭证号
     */
    public static String pay_trade_no;

    /**
     * 最近一次支付的类型：1 课程，2 会员，3 橙币
     */
    public static int check_type;

    /**
     * 新版本的下载地址
     */
    public static String downloadUrl;
}
