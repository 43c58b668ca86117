/*
 * Builds the absolute endpoint URLs the client calls by joining a host, chosen by apIType, with a
 * relative path. Every URL constant is computed once when the class initializes, from the apIType
 * and host values at that moment; later changes to those static fields only affect new
 * getAbsoluteUrl calls. The system property nq.server, when set, replaces every host, including
 * the two built without getAbsoluteUrl.
 */
package com.nq.nqclient.api;

import com.nq.nqclient.enums.ApIType;

import foundation.log.LogUtil;

public class SeverUrl {
    /**
     * apIType and both hosts must stay above the URL constants: static fields initialize in
     * textual order, and a constant placed earlier would switch on a null apIType and throw.
     */
    public static ApIType apIType = ApIType.生产;
    // -Dnq.server=http://host:port/ points every host at that server
    public static String API_HOST = System.getProperty("nq.server", "http://www.api-host.example/");
    /**
     * Reads the same property as API_HOST, so when nq.server is set the 测试 and 生产 choices resolve
     * to the same host.
     */
    public static String API_TEST_HOST = System.getProperty("nq.server", "http://test.api-host.example/");
    /**
     * Each relative path is appended as it stands, so it carries no leading slash; the default
     * hosts already end with one, and an nq.server value must too.
     */
    public static final String ACCTCUSTCHECK_URL = getAbsoluteUrl("fly-park/tAcctCustOperate/AcctCustCheck");
    public static final String APPEAL_CAR_URL = getAbsoluteUrl("fly-park/tAcctCarFeedback/insert");
    public static final String UPLOAD_IMG_URL = getAbsoluteUrl("fly-park/oosFile/uploadFileToOos");
    public static final String QUERY_PAYVHANNEL = getAbsoluteUrl("fly-park/parkingPayChannel/query");
    public static final String HOME_WEATHER_URL = getAbsoluteUrl("cloud-park/livingIndex/query");
    public static final String LAW_URL = getAbsoluteUrl("declare/law.html");
    public static final String DOWNLOAD_QRCODE_URL = getAbsoluteUrl("park_weixin/app/download.do");
    /**
     * Ends with the inviteCustid query key, so a caller appends that key's value to complete the
     * URL.
     */
    public static final String USER_REGIST_URL = getAbsoluteUrl("park_weixin/activity/regist.do?inviteCustid=");
    public static final String MONTH_CARD_WEIXINPAY_URL = getAbsoluteUrl("mpay/api/app/WeiXinAppService/WeiXinVipAppPay");
    public static final String MONTH_CARD_ALIPAY_URL = getAbsoluteUrl("mpay/api/app/AlipayService/AlipayVipAppPay");
    public static final String RECHARGE_WEIXINPAY_URL = getAbsoluteUrl("mpay_app/api/app/WeiXinAppService/WeiXinAppPay");
    public static final String RECHARGE_ALIPAY_URL = getAbsoluteUrl("mpay_app/api/app/AlipayService/AlipayApp");
    public static final String PARKINGFEE_WEIXINPAY_URL = getAbsoluteUrl("mpay_app/api/app/WeiXinAppService/WeiXinAppParkingPay");
    public static final String PARKINGFEE_CCBPAY_URL = getAbsoluteUrl("mpay/api/ccbAppPay2");
    public static final String PARKINGFEE_ALIPAY_URL = getAbsoluteUrl("mpay_app/api/app/AlipayService/AlipayParkingApp");
    public static final String ESCAPE_WEIXINPAY_URL = getAbsoluteUrl("mpay_app/api/app/WeiXinAppService/WeiXinEscapeRepay");
    public static final String ESCAPE_ALIPAY_URL = getAbsoluteUrl("mpay_app/api/app/AlipayService/AlipayEscapeRepay");
    public static final String VISIT_HISTORY_URL = getAbsoluteUrl("fly-park/tParkVisitHistory/query");
    public static final String VISIT_CHECK_IN_URL = getAbsoluteUrl("fly-park/tParkVisitHistory/insert");
    public static final String REPORT_PARKING_URL = getAbsoluteUrl("fly-park/tParkPeccancyRecords/insert");
    public static final String JPUSH_SELECT_URL = getAbsoluteUrl("fly-park/jpush/select");
    public static final String REPORT_PARKING_HISTORY_URL = getAbsoluteUrl("fly-park/tParkPeccancyRecords/query");
    public static final String QUERYTCFFOROPEN_URL = getAbsoluteUrl("park-invoice/invoice/orderList");//停车费账单列表
    public static final String QUERYYKFOROPEN_URL = getAbsoluteUrl("fly-park/nuonuoInvoice/getMouthCard");//月卡费账单列表
    public static final String OPEN_INVOICE_URL = getAbsoluteUrl("park-invoice/invoice/invoice");//开发票

    public static final String CUSTINVOICE_ADD_URL = getAbsoluteUrl("park-invoice/custInvoice/add");//发票抬头添加
    public static final String CUSTINVOICE_LIST_URL = getAbsoluteUrl("park-invoice/custInvoice/list");//发票抬头列表
    public static final String CUSTINVOICE_DELETE_URL = getAbsoluteUrl("park-invoice/custInvoice/delete");//发票抬头删除
    public static final String OPEN_INVOICE_HIS_URL = getAbsoluteUrl("park-invoice/invoiceOrder/selectByCustId");//开票历史

    public static final String GET_PARK_FEE_URL = getAbsoluteUrl("fly-park/tParkFeephone/queryByParkCode");//查询停车场收费电话号码
    public static final String GET_INVITE_FRIENDS_URL = getAbsoluteUrl("fly-park/registeredForCoupon/getInviteDetailByInviteCustid");//邀请好友接口
    public static final String INSERT_PAYVHANNEL = getAbsoluteUrl("fly-park/parkingPayChannel/insert");//插入支付方式

    public static final String GET_ISENDSMSCODE_URL = getAbsoluteUrl("fly-park/telecomMas/sendSmsCode");//手机号码获取短信验证码
    public static final String GET_ACCTCUSTREGISTER_URL = getAbsoluteUrl("fly-park/tAcctCustOperate/AcctCustRegister");//用户注册

    public static final String BINDTPARKCUSTWALLET_URL = getAbsoluteUrl("fly-park/tParkCustWallet/bind");//车牌号添加
    public static final String BINDDELTPARKCUSTWALLET_URL = getAbsoluteUrl("fly-park/tParkCustWallet/bindDel");//车牌号删除
    public static final String WALLETPAY_URL = getAbsoluteUrl("mpay/api/walletPay");//钱包支付
    public static final String TPARKCUSTWALLET_QUERY_URL = getAbsoluteUrl("fly-park/tParkCustWallet/query");//车牌号查询
    public static final String QUERYBYCLIENTANDGOODSTYPE_URL = getAbsoluteUrl("cloud-pay-trade/mchApp/queryByClientAndGoodsType");//按客户端和商品类型查询
    public static final String PLACEORDER_URL = getAbsoluteUrl("cloud-pay-trade/payTradeCore/placeOrder");//下单
    /**
     * Ends with a slash, so a path segment appended by the caller needs no separator.
     */
    public static final String ACCTCUSTOFF_URL = getAbsoluteUrl("cloud-park/acctCustInfo/acctCustOff/");//删除用户接口

 /**
  * This and UPDATE_APP_URL are built without getAbsoluteUrl, so they ignore apIType and have their
  * own default hosts; nq.server still overrides both.
  */
 public static final String CREATETOKEN_URL = System.getProperty("nq.server", "http://203.0.113.10:82/") + "webapiClient/api/CreateToken/Create";
    //更新app接口
    public static final String UPDATE_APP_URL = System.getProperty("nq.server", "http://api.update-host.example/") + "fly-park/verManage/getLastVersion";

    public static String getAbsoluteUrl(String relativeUrl) {
        // Logs on each call, so class initialization logs every relative path once.
        LogUtil.d("url=" + relativeUrl);
        // Any ApIType other than 测试 gets API_HOST. Example: with 生产 and a host H ending in a
        // slash, fly-park/jpush/select gives H followed directly by fly-park/jpush/select.
        switch (apIType) {
            case 测试:
                return API_TEST_HOST + relativeUrl;
            case 生产:
                return API_HOST + relativeUrl;
            default:
                return API_HOST + relativeUrl;
        }
    }


}
