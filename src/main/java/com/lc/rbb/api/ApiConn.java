/*
 * Central list of server address constants and relative endpoint paths, grouped by feature. Each
 * request class names its path here through its HttpInlet annotation, so every value must stay a
 * compile-time constant. All fields are implicitly public static final, and the string joins below
 * are folded at compile time.
 */
package com.lc.rbb.api;

/**
 * Interface used only as a constant holder; any class can read these values without implementing
 * it.
 */
public interface ApiConn {
    /**
     * As a compile-time constant its value is inlined into every class that reads it, so changing
     * it needs those classes rebuilt.
     */
    boolean isTest = true;
    /**
     * Stored as text; code that needs it as a number must parse it first.
     */
    String BZJ_URL_ID = "84";
    /**
     * Same host as HTTP but with no trailing slash. For example, HTTP2 plus BG_IMG, which starts
     * with a slash, yields a single slash at the join.
     */
    String HTTP2 = "http://app.example";
    /**
     * Ends in a slash, so it joins directly with paths that have no leading slash, as NEWS_PAGE
     * does with NEWS_DET.
     */
    String HTTP = "http://app.example/";
    /**
     * Resolves to HTTP followed by "api/", keeping a trailing slash so a relative path can be
     * appended directly.
     */
    String SERVICE = HTTP + "api/";
    /**
     * Separate host with no trailing slash, so any path appended to it must supply its own leading
     * slash.
     */
    String IMAGE_URL = "https://image-host.example";
    /**
     * A relative path with no host; the same two segments begin NEWS_DET and WEB_PAGE.
     */
    String VIDEO_URL = "index/index";
    /**
     * A relative path with no leading slash, the same form as the endpoint paths below.
     */
    String INLET_MEMBER_GET_CODE = "common/message";

    /**
     * 力荐
     */
    String NEWS_LIST = "Common/article";//文章列表
    /**
     * Also joined onto HTTP further down to form NEWS_PAGE, so changing it changes that page
     * address too.
     */
    String NEWS_DET = "index/index/article";//文章详情

    /**
     * 排行榜
     */
    String RANK_LIST = "index/Ranking";//排行榜

    /**
     * 轮播图
     */
    String COMMON_BANNER = "Common/banner";//轮播图

    /**
     * 首页成为用户认证
     */
    String ID_AUTH = "user_setup/realStr";//成为用户认证

    /**
     * 公共的
     */
    String COMMON_UPLOAD_FILE = "Common/upload_file";//上传单张图
    String COMMON_UPLOAD_FILES = "Common/upload_files";//上传多张图

    /**
     * 紧急联系电话
     */
    String COMMON_PHONE = "Common/phone";

    /**
     * Same path as USER_SETUP_INFO but with a leading slash; joining it to HTTP would give a
     * double slash, while HTTP2 gives one.
     */
    String BG_IMG = "/user_setup/info";

    /**
     * 我的
     */
    //我的（基本信息）
    String USER_INDEX = "User/index";
    //我的用户动态
    String USER_DYNAMIC = "User/dynamic";
    //提现
    String USER_WITHDRAWALS = "user/withdrawals";
    //交易记录（就是钱的加减记录）
    String USER_WITHDRAWALS_LOG = "user/withdrawals_log";

    /**
     * 点击接单和获取用户信息
     */
    String SERVICE_ORDER_HELPORDER = "Service_order/helpOrder";

    /**
     * 会员
     */
    //红包获取
    String USER_REDPACKET = "user/redPacket";
    //发布
    String USER_PUBLISH = "user/publish";
    //关注
    String USER_FOLLOW = "user/follow";
    //用户的关注、粉丝
    String USER_FOLLOWLIST = "user/followList";
    //上一次提现的信息 user/get_last_withdrawals
    String USER_GET_LAST_WITHDRAWALS = "user/get_last_withdrawals";

    /**
     *我的界面
     */
    //退出登录
    String USER_SETUP_LOGOUT= "user_setup/logout";
    //余额
    String RECHARGE_BALANCE = "Recharge/balance";
    //判断是否绑定微信、支付宝
    String USER_SETUP_IS_BIND = "user_setup/is_bind";
    //绑定微信
    String USER_SETUP_BIND_WX = "user_setup/bind_wx";
    //绑定支付宝
    String USER_SETUP_BIND_ZHIFUBAO = "user_setup/bind_zhifubao";
    //获取用户的认证信息
    String USER_SETUP_VERIFY_REAL= "user_setup/verify_real";
    //获取用户的认证信息(两种身份认证)
    String USER_SETUP_REAL= "user_setup/real";
    //修改头像
    String USER_SETUP_INFO= "user_setup/info";
    //设置用户的隐私模式（是否可以搜索到）
    String USER_SETUP_PRIVACY= "user_setup/privacy";
    //修改密码
    String USER_SETUP_EDITPASSWORD= "user_setup/editPassword";
    //设置 支付密码
    String USER_SETUP_PAYPASSWORD= "user_setup/payPassword";
    //修改手机号
    String USER_SETUP_REPLACEMOBILE= "User_setup/replaceMobile";
    //忘记密码
    String USER_SETUP_OLD_PASSWORD= "user_setup/forgetPassword";
    //设置忘记支付密码
    String USER_SETUP_FORGETPAYPASSWORD= "user_setup/forgetPayPassword";
    //设置密码
    String USER_SETUP_PASSWORD= "user_setup/password";
    //修改支付密码
    String USER_SETUP_EDITPAYPASSWORD= "user_setup/editPayPassword";
    //绑定支付宝账号
    String SIGN_ACCOUNT= "Sign/account";
    //支付宝签名
    String SIGN_ALIPAYSIGN = "sign/alipaySign";
    /**
     * Same string as SIGN_ALIPAYSIGN, so AlipayPost and AlipayPost1 reach one path and differ only
     * in how the reply is parsed.
     */
    String SIGN_ALIPAYSIGNS = "sign/alipaySign";


    /**
     * 通知显示
     */
    //系统通知列表
    String MESSAGE_SYSTEM= "Message/system";
    //资金通知列表
    String MESSAGE_PAY= "Message/pay";
    //系统通知详情
    String MSG_DET_1= "Message/DetailsSystem";
    //资金通知详情
    String MSG_DET_2= "Message/DetailsPay";
    //通知  是不是没读数据
    String msg_count= "Message/is_read";
    //通知  一键已读
    String MSG_ALL= "Message/ALL_READ";


    /**
     * 余额充值
     */
    //列表
    String RECHARGE_LOGLIST= "Recharge/logList";
    //数据
    String RECHARGE_INFO= "Recharge/info";
    //提交
    String RECHARGE_SUBMIT= "Recharge/submit";


    /**
     * 存保证金
     */
    //列表
    String BAOZHENGJIN_LIST= "Margin/log";
    //数据
    String BAOZHENGJIN_DATA= "Margin/index";
    //提交
    String BAOZHENGJIN_RECHARGE= "Margin/Recharge";
    //退保证金
    String BAOZHENGJIN_TUI= "Margin/Refund";


     /*-------------登录注册-----------*/
    /**
     * 登录/注册
     */

    String SIGN_IMUSER = "sign/imUser";

    //第三方登录
    String SIGN_THIRDPARTY = "Sign/thirdParty";

    //修改密码
    String SIGN_PASSWORD = "Sign/password";

    //第三方 快速绑定手机号
    String SIGN_BINDPHONE = "sign/bindPhone";

    /**
     * 举报图片
     */
    //提交图片
    String REPORT_SUBMIT = "user/PostReport";
    //评价
    String EVA_LIST = "user/evaluate";
    //举报列表
    String REPORT_LIST = "user/ListReport";
    //举报详情
    String REPORT_DET = "user/DetailsReport";



    /**
     * 工单
     */
    //类型
    String SERVICE_ORDER_GRIEVANCETYPE = "service_order/grievanceType";
    //获取评价
    String SERVICE_ORDER_GETEVALUATE = "service_order/getevaluate";
    //提交评价
    String SERVICE_ORDER_EVALUATE = "service_order/evaluate";
    /**
     * Paths keep the letter case written here, since service_order, Service_order and User_setup
     * all occur; changing the case changes the request path.
     */
    String SERVICE_ORDER_TERM = "service_order/term";
    //发起投诉
    String SERVICE_ORDER_GRIEVANCE = "service_order/grievance";
    //进入类型
    String SERVICE_ORDER_SERVICETYPE = "service_order/serviceType";
    //下架的订单
    String SERVICE_ORDER_Down = "service_order/orderBan";
    //已完成
    String SERVICE_ORDER_OKCOMPLETED = "service_order/OKCompleted";
    //待完成
    String SERVICE_ORDER_UPCOMPLETED = "service_order/UpCompleted";
    //接单
    String SERVICE_ORDER_RECEIVINGORDERS = "service_order/receivingOrders";
    //未付款，预约出价、需求放单
    String SERVICE_ORDER_RECEIVINGLIST = "service_order/receivingList";
    //需求已出价
    String SERVICE_ORDER_OKDEMANDMONEY = "service_order/OkDemandMoney";
    //需求出价
    String SERVICE_ORDER_OKDEMANDPROVIDE = "service_order/OkDemandProvide";
    //申请退款
    String SERVICE_ORDER_REFUND = "service_order/refund";
    //发布需求
    String SERVICE_ORDER_RELEASEDEMAND = "service_order/releaseDemand";
    //审核退款
    String SERVICE_ORDER_REVIEWREFUND = "service_order/reviewRefund";
    //工单详情
    String SERVICE_ORDER_DETAILS = "service_order/details";
    //工单列表
    String SERVICE_ORDER_LIST = "service_order/list";
    //确认预约需求下单接口
    String SERVICE_ORDER_EDITDEMAND = "service_order/editDemand";
    //确认预约下单接口
    String SERVICE_ORDER_EDITSERVE = "service_order/editServe";
    //收藏的列表
    String SERVICE_ORDER_COLLECTIONLIST = "service_order/collectionList";
    //取消收藏/收藏
    String SERVICE_ORDER_COLLECTION = "service_order/collection";
    //新接单
        String SERVICE_ORDER_NEW_RECEIVINGORDERS = "service_order/new_receivingOrders";


    //订单接口
    String ORDER_DEL = "order/del";

    //订单接口
    String ORDER_LIST = "order/list";
    //订单接口
    String ORDER_ORDER_NUM = "order/order_num";
    //订单接口
    String ORDER_SERVEORDER_NUM = "order/serveorder_num";
    //首页订单操作界面
    String ORDER_SERVE_LIST = "order/serve_list";

    //取消工单
    String SERVICE_ORDER_CANCEL = "service_order/cancel";
    //删除工单
    String SERVICE_ORDER_DEL = "service_order/del";

    //购买中心点击 获取打电话号码
    String PAY_PHONEDATA = "pay/phoneData";

    //购买中心点击 打电话判断接口
    String PAY_PHONEORDER = "pay/phoneOrder";

    //支付
    String PAY_PAYMENT = "pay/payment";

    //余额支付
    String PAY_BALANCE = "pay/balance";

    //发现搜索
    String SEARCH_DELETE = "Search/delete";
    //发现搜索
    String SEARCH_INDEX = "Search/index";
    //发现搜索
    String SEARCH_HISTORY = "search/history";

    //文章详情页面链接
    String NEWS_PAGE = HTTP + NEWS_DET;

    /**
     * Ends in "id=", so callers append a page id; for id 5 the result is HTTP followed by
     * "index/index/page?id=5".
     */
    String WEB_PAGE = HTTP + "index/index/page?id=";

    /**
     * A relative path, unlike WEB_PAGE, which already carries the host.
     */
    String WEB_LINK = "Common/page";//文章详情

    /*
     * 担保信息
     */
    String danbao_edit = "user_setup/GuaranteeEdit";
    /**
     * Both danbao paths sit under user_setup alongside the other profile setting paths.
     */
    String danbao_list = "user_setup/GuaranteeInfo";


}
