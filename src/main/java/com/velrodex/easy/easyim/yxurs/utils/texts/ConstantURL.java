/*
 * Holds the HTTP endpoint addresses the app calls, as public static String constants. Almost all
 * are the base address YX followed by a path that begins with a slash. YXFACE_DETECT and
 * YX_GET_AMAP are instead complete addresses of outside services. Every value is a compile-time
 * constant, so classes that read one take the value in when they are built, and a change here
 * needs those classes rebuilt too. YX_NETPAY_YWT and YX_ZSYH both end in "/userpay/cmbcreate", so
 * the two names reach the same endpoint.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

/**
 * Has only static fields and no declared constructor, so Java supplies a public no-argument one.
 * Callers read the fields through the class name and never need an instance.
 */
public class ConstantURL {

    public static final String YX = "http://api.chat-service.example";

    //注册
    public static final String YX_REGISTER = YX + "/user/reg";

    //登陆
    public static final String YX_LOGIN = YX + "/user/login";

    //获取验证码
    public static final String YX_GET_AUTH_CODE = YX + "/sms/send";

    //验证验证码
    public static final String YX_VERIFY_AUTH_CODE = YX + "/sms/check";

    //修改密码
    public static final String YX_ALTER_PSD = YX + "/auth/updatepass";

    //修改支付密码
    public static final String YX_ALTER_PAY_PSD = YX + "/auth/update";

    //忘记登陆密码
    public static final String YX_GET_BACK_PSD = YX + "/auth/resetpass";

    //更新人脸
    public static final String YX_UP_FACE = YX + "/auth/face";

    //设定支付密码
    public static final String YX_SET_PAY_PSD = YX + "/auth/set";

    //重置支付密码
    public static final String YX_RESET_PAY_PSD = YX + "/auth/reset";

    //验证支付密码
    public static final String YX_VERIFY_PAY_PSD = YX + "/auth/check";

    //提现到银行卡
    public static final String YX_ROLLOUT = YX + "/userpay/rollout";

    //获取多彩抹零列表
    public static final String YX_QQMY_LIST = YX + "/earth/times";

    //购买次数
    public static final String YX_QQMY_BUY = YX + "/earth/charge";

    //更新地址
    public static final String YX_QQMY_UPDATE = YX + "/earth/update";

    //多彩抹零地址
    public static final String YX_QQMY = YX + "/earth/nearby";

    //验证version更新
    public static final String YX_VERIFY_VERSION = YX + "/version/check";

    //诣享股
    public static final String YX_XFACU = YX + "/stock/accounts";

    //爱华币明细
    public static final String YX_BDACU_DETAILS = YX + "/wallet/bdlist";

    //认证银行卡
    public static final String YX_BANK = YX + "/pay/bankslist?";

    //查询绑定的银行卡
    public static final String YX_BANK_LIST = YX + "/pay/bankcodesearch";

    //添加银行卡
    public static final String YX_BANK_ADD = YX + "/userpay/bankcardadd";

    //删除银行卡
    public static final String YX_DELETE_BANK_CARD = YX + "/pay/bankcarddel";

    //查询银行卡
    public static final String YX_GET_BANKCARD = YX + "/userpay/bankcardlist";

    //实名认证
    public static final String YX_REAL_NAME_APPROVE = YX + "/user/auth";

    //面部识别
    public static final String YXFACE_DETECT = "https://api.megvii.com/faceid/v2/verify";

    //网络支付
    public static final String YX_SHOT_PAY = YX + "/shop/payapi";

    //网络支付
    public static final String YX_NETPAY = YX + "/userpay/netpay";

    //登录时人脸识别
    public static final String YX_FACE_LOGIN = YX + "/auth/login";

    //设置登录是否人脸识别
    public static final String YX_FACE_LOGIN_SET = YX + "/auth/switchlogin";

    //设置支付是否人脸识别
    public static final String YX_FACE_PAY_SET = YX + "/auth/switchpay";

    //导入好友
    public static final String YX_VERIFY_MOBILE = YX + "/friend/import";

    //设置手机号
    public static final String YX_SEARCH_MOBILE = YX + "/user/setmobile";

    //设置推荐人
    public static final String YX_BIND_USER = YX + "/user/setrefer";

    //设置验证类型
    public static final String YX_ADD_VERIFY = YX + "/user/setauth";

    //搜索用户
    public static final String YX_SEARCH_USER = YX + "/user/search";

    //更新用户信息
    public static final String YX_UPDATE_USER_INFO = YX + "/user/update";

    //红包发送
    public static final String YX_REDPACKET_SEND = YX + "/user/redpacketsend";

    //红包打开
    public static final String YX_REDPACKET_OPEN = YX + "/user/redpacketopen";

    //添加好友
    public static final String YX_ADD_FRIEND = YX + "/friend/apply";

    //同意好友
    public static final String YX_AGREE_ADD = YX + "/friend/agree";

    //拒绝好友
    public static final String YX_REFUSE_ADD = YX + "/friend/refuse";

    //删除好友
    public static final String YX_FRIEND_DELETE = YX + "/friend/delete";

    //转账
    public static final String YX_TRANS_TO_FRIEND = YX + "/user/trans";

    //生成二维码
    public static final String YX_GET_QR_STR = YX + "/user/buildcode";

    //获取扫码状态
    public static final String YX_GET_SCAN_DATA = YX + "/user/getcode";

    //发起AA
    public static final String YX_LAUNCH_AA = YX + "/collection/send";

    //重发AA代码
    public static final String YX_RESEND_AA = YX + "/collection/resend";

    //支付AA
    public static final String YX_PAY_AA = YX + "/collection/pay";

    //查询AA代码
    public static final String YX_QUERY_AA_STATE = YX + "/collection/status";

    //扫码支付
    public static final String YX_SCAN_PAY = YX + "/user/paycode";

    //交易确认
    public static final String YX_TRANS_RECEIVE = YX + "/user/transconfirm";

    //筛选流水请求
    public static final String YX_FILTRATE_REQUEST = YX + "/user/wallet";

    //抽奖
    public static final String YX_PRIZE_DRAW = YX + "/prize/draw";

    //网上银行支付
    public static final String YX_PAY_ICBCORDER = YX + "/pay/icbcorder";

    //查询转账状态
    public static final String YX_TRANS_STATUS= YX + "/user/transstatus";

    //联系人列表
    public static final String YX_LINKMEN_REGISTER = YX + "/friend/contacts";

    //更新账户
    public static final String YX_UPDATE_ACCOUNT = YX + "/stock/updateaccount";

    //诣帮爱华股
    public static final String YX_ZBACU_GETLIST = YX + "/stock/list";

    //投资诣币爱华股
    public static final String YX_QYZBYY_LIXI_LIST = YX + "/stock/feetype";

    //购买诣币爱华股
    public static final String YX_STOCK_BUY = YX + "/stock/buylist";

    //出售诣币爱华股
    public static final String YX_STOCK_SELL = YX + "/stock/selllist";

    //申请成为执行人
    public static final String YX_APPLY_ZBYY = YX + "/stock/apply";

    //喝彩/关注
    public static final String YX_ATTENTION = YX + "/live/attention";

    //获取观看列表
    public static final String YX_GET_LIVE_LIST = YX + "/live/list";

    //支付观看直播
    public static final String YX_PAY_LIVE = YX + "/live/pay";

    //是否申请成为直播主播
    public static final String YX_APPLY_LIVE = YX + "/live/apply";

    //开始直播
    public static final String YX_START_LIVE = YX + "/live/create";

    //停止直播
    public static final String YX_STOP_LIVE = YX + "/live/stop";

    //删除诣帮爱华股
    public static final String YX_DELETE_TEAM = YX + "/group/del";

    //创建诣帮爱华股
    public static final String YX_CREATE_TEAM = YX + "/group/save";

    //诣帮爱华股执行人列表
    public static final String YX_ZBACU_My = YX + "/stock/userteam";

    /**
     * Unlike its neighbours this one has no label. Like them it sits under the /stock prefix of
     * YX, here ending in /dig.
     */
    public static final String YX_ZBACU_WJJ = YX + "/stock/dig";

    //查询直播朋友列表
    public static final String YX_ATTENTION_LIST = YX + "/live/attentionlist";

    //多彩抹零支付
    public static final String YX_NETPAY_YWT = YX + "/userpay/cmbcreate";

    //追溯紫款订单
    public static final String YX_SEARCH_ZHUISU = YX + "/order/detail";

    //招商银行支付
    public static final String YX_ZSYH = YX + "/userpay/cmbcreate";

    //获取高德地图
    public static final String YX_GET_AMAP = "http://m.amap.com/picker/";

    //智能家居接口
    public static final String YX_SH_CLOCK = YX + "/intelligent/clock";

    /**
     * Extends the /intelligent/clock path of YX_SH_CLOCK with a suffix. The server words are
     * joined with no separator, so clockadd is one path segment, not clock/add. Editing and
     * deleting follow the same pattern.
     */
    public static final String YX_SH_CLOCKADD = YX + "/intelligent/clockadd";

    /**
     * Differs from YX_SH_CLOCKADD only in its final word, clockedit.
     */
    public static final String YX_SH_CLOCKEDIT = YX + "/intelligent/clockedit";

    /**
     * Completes the clock group, again as the single joined segment clockdelete.
     */
    public static final String YX_SH_CLOCKDELETE = YX + "/intelligent/clockdelete";

    /**
     * Forms a pair with YX_SH_UNCONNECT further down, whose path word is unconnect.
     */
    public static final String YX_SH_CONNECT = YX + "/intelligent/connect";

    /**
     * No /intelligent entry carries a query string, so any parameters have to be added by whoever
     * sends the request.
     */
    public static final String YX_SH_CONTROL = YX + "/intelligent/control";

    public static final String YX_SH_GETINFO = YX + "/intelligent/getinfo";

    public static final String YX_SH_MSG = YX + "/intelligent/msg";

    /**
     * Path word other under the same /intelligent prefix.
     */
    public static final String YX_SH_OTHER = YX + "/intelligent/other";

    /**
     * Path word screen under the same /intelligent prefix.
     */
    public static final String YX_SH_SCREEN = YX + "/intelligent/screen";

    /**
     * The constant name ends in SPORTS but the path is the singular /intelligent/sport, so
     * matching server routes by the plural name would miss it.
     */
    public static final String YX_SH_SPORTS = YX + "/intelligent/sport";

    /**
     * No shared prefix constant exists for the /intelligent group. Moving that group to another
     * path means editing each of these lines one by one.
     */
    public static final String YX_SH_UNCONNECT = YX + "/intelligent/unconnect";

    public static final String YX_RED_HELP = "";

    //购买爆和币靓号
    public static final String YX_AHB_BUY = YX + "/camera/buy";

    //爱华币贵
    public static final String YX_AHB_PRICE = YX + "/camera/type";

    //红包记录
    public static final String YX_REDPACKET_DETAILS = YX + "/user/walletlog";

    //是否能领红包
    public static final String YX_REDPACKET_ISOPEN = YX + "/user/redpacketstatus";
}
