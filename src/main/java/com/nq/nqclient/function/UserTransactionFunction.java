/*
 * Builds and queues the app's server requests for accounts, vehicles, parking, coupons,
 * memberships and payments. Each public static method fills an ArrayMap of string fields and pairs
 * it with a service code in a BackgroundServices.Transaction. It also attaches an
 * AbstractRequestCallback that carries the caller's Context, tag and listener, plus a Gson Type
 * describing the expected reply. BackgroundServices.requestTransaction then takes over, so results
 * reach the listener rather than a return value. Many methods read the customer id, mobile,
 * password or session from the user info held by AppContext, so a user must be stored first.
 * Numeric service codes expect a JsonModel wrapper, while the payment channel services use bare
 * model types; rechargePay alone nests a JSON string built by packDataEX inside its request.
 */
package com.nq.nqclient.function;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.BackgroundServices.Transaction;
import com.nq.nqclient.model.AdvModel;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.BestCoupon;
import com.nq.nqclient.model.BillModel;
import com.nq.nqclient.model.BuyMemberModel;
import com.nq.nqclient.model.CCbModel;
import com.nq.nqclient.model.CCbWalletModel;
import com.nq.nqclient.model.CalcParkingModel;
import com.nq.nqclient.model.CarMemberModel;
import com.nq.nqclient.model.CarModel;
import com.nq.nqclient.model.ChongZhiModel;
import com.nq.nqclient.model.CollectModel;
import com.nq.nqclient.model.CouponModel;
import com.nq.nqclient.model.CouponsModel;
import com.nq.nqclient.model.EncrypAlgorithmModel;
import com.nq.nqclient.model.EntryRecordCarModel;
import com.nq.nqclient.model.EscapeModel;
import com.nq.nqclient.model.FeedBackModel;
import com.nq.nqclient.model.GraphicVerifyModel;
import com.nq.nqclient.model.IsBind;
import com.nq.nqclient.model.JsonModel;
import com.nq.nqclient.model.MemberCardModel;
import com.nq.nqclient.model.MessageModel;
import com.nq.nqclient.model.ParkHistoryModel;
import com.nq.nqclient.model.ParkImagModel;
import com.nq.nqclient.model.ParkModel;
import com.nq.nqclient.model.ParkingParkModel;
import com.nq.nqclient.model.RangParks;
import com.nq.nqclient.model.RechargeModel;
import com.nq.nqclient.model.RedPkgModel;
import com.nq.nqclient.model.RedRainModel;
import com.nq.nqclient.model.RegionNameModel;
import com.nq.nqclient.model.ServerCurrentTimeModel;
import com.nq.nqclient.model.TraceEX;
import com.nq.nqclient.model.UserModel;
import com.nq.nqclient.model.UserRegisterModel;
import com.nq.nqclient.model.VerifyCodeModel;
import com.nq.nqclient.model.WxModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.tool.Utils;

import foundation.date.DateUtils;
import foundation.util.AppUtils;
import foundation.util.Md5Util;
import foundation.util.StringUtil;

/**
 * 描述：用户相关
 */
public class UserTransactionFunction {


    public static void getBanner(Context context, String tag, final RequestCallback listener){
        // Requests up to ten banner entries from the start of the list, with maxid "0" and
        // maxcount "10". status and topictype are fixed at "1", and id and cust_id are sent empty.
        // The anonymous TypeToken subclass keeps JsonModel<AdvModel> available at run time despite
        // generic erasure, and that Type is what the callback receives to describe the reply. The
        // empty braces after the callback constructor create an anonymous subclass.
        ArrayMap<String,String> params=new ArrayMap<>();
        params.clear();
        params.put("status", "1");
        params.put("topictype", "1");
        params.put("id", "");
        params.put("cust_id", "");
        params.put("maxid","0");
        params.put("maxcount","10");
        Transaction transaction=new Transaction("87106001",params,new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<AdvModel>>(){}.getType(),listener){
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //获取图形验证码
    public static void getGraphicVerificationCode(Context context, String tag, final RequestCallback listener){
        // Sends an empty field map, so the service code alone selects the request; the reply is
        // described as JsonModel<GraphicVerifyModel>.
        ArrayMap<String,String> params=new ArrayMap<>();
        params.clear();
        Transaction transaction=new Transaction("82101062",params,new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<GraphicVerifyModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    //用户登录
    public static void login(Context context, String tag, final String user_code,final String cust_pwd, final String trade_pwd,final  String authcode, final String authkey, final RequestCallback listener) {
        // Neither password is sent as typed. Each gets the same fixed suffix appended before
        // Md5Util hashes it, so the receiving side has to compare against hashes made the same
        // way. registerUser and resetUserPassword hash their passwords without that suffix, so the
        // two forms are not interchangeable. login_from_type, source and the device and push
        // fields are fixed values; only the user code, the two passwords, authcode and authkey
        // come from the caller.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("usr_code", user_code);
        params.put("cust_pwd", Md5Util.getMD5Str(cust_pwd+"12345678"));
        params.put("trade_pwd", Md5Util.getMD5Str(trade_pwd+"12345678"));
        params.put("authcode",authcode);
        params.put("authkey", authkey);
        params.put("login_from_type", "53");
        // The address is read through Utils.getIpAddressString at the moment login is called, not
        // cached.
        params.put("login_ip", Utils.getIpAddressString());
        params.put("devinfos","867919021805588");
        params.put("push_android_deviceid","");
        params.put("push_android_userid","");
        params.put("source", "2");//渠道
        // The version code is turned into text by string concatenation; for example, version code
        // 12 is sent as "12". submitFeedback builds appversion the same way.
        params.put("app_ver",AppUtils.getVersionCode()+"");//版本
        Transaction transaction = new Transaction("82101003", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<UserModel>>() {
                }.getType(), listener) {

        });
        BackgroundServices.requestTransaction(transaction);


    }

    //退出
    public static void loginOut(Context context, String tag,final RequestCallback listener){
        // The customer id is read from the stored user info when this method runs. Callers that
        // clear the stored user must therefore call this first. The push id keys are the same ones
        // login sends, and both are empty here too.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("push_android_deviceid","");
        params.put("push_android_userid","");
        Transaction transaction = new Transaction("82101010", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<UserModel>>() {
                }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询用户个人信息
     */
    public static void queryPersonalInfo(Context context, String tag,final RequestCallback listener){
        // Only the stored customer id is sent. The reply uses the same JsonModel<UserModel> shape
        // as login and loginOut.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        Transaction transaction = new Transaction("82101006", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<UserModel>>() {}.getType(), listener) {});
        BackgroundServices.requestTransaction(transaction);


    }
    /**
     * 描述：修改用户个人信息
     */
    public static void modifyPersonalInfo(Context context, String tag, String username, String membersex, String photokey, String regioncode,final RequestCallback listener) {
        // The username fills both name and nikename, and membersex goes into gender while
        // memberGender stays "0". birthday, education, nationality and property are sent with the
        // same constants on every call, so only name, gender, photokey and region_code reflect the
        // caller's input. The customer id comes from stored user info.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("name", username);
        params.put("memberGender", "0");
        params.put("nikename", username);
        params.put("birthday", "19700101");
        params.put("gender",membersex);
        params.put("education", "1");
        params.put("nationality", "汉");
        params.put("property","1");
        params.put("photokey", photokey);
        params.put("region_code", regioncode);
        Transaction transaction = new Transaction("82101007", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<IsBind>>() {
                }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：获取注册接口加密算法
     */
    public static void requestEncryptionAlgorithm(Context context, String tag, final RequestCallback listener) {
        // No fields are sent; the reply is described as JsonModel<EncrypAlgorithmModel> and
        // reaches the listener through the callback.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        Transaction transaction = new Transaction("82101060", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<EncrypAlgorithmModel>>() {
                }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //获取注册验证码
    public static void requestVerifyCode(Context context, String tag, String mobile,String interface_id,String datatype,final RequestCallback listener){
        // The key field is an MD5 of mobile, then interface_id, then a fixed suffix, joined into
        // one string before hashing. The other side can recompute it only from the same inputs in
        // the same order, so reordering the parts or changing the suffix changes the hash.
        // datatype is passed through unchanged.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("mobileno",mobile);
        params.put("datatype",datatype);
        params.put("key",Md5Util.getMD5Str(mobile + interface_id + "mobilefly"));
        Transaction transaction = new Transaction("82101015", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<VerifyCodeModel>>() {
                }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }
    //注册用户
    public static void registerUser(Context context, String tag, String mobileno, String trade_pwd,
                                    String authcode, String authkey, String datavalid, String checktoken,String datas,
                                    final RequestCallback listener){
        // trade_pwd is MD5-hashed with no suffix before sending. authcode, authkey, datavalid,
        // checktoken and datas go through exactly as given, and open_channel is fixed at "3". The
        // reply is described as JsonModel<UserRegisterModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("mobileno", mobileno);
        params.put("trade_pwd",Md5Util.getMD5Str(trade_pwd));
        params.put("authcode",authcode);
        params.put("authkey",authkey);
        params.put("datavalid",datavalid);
        params.put("checktoken", checktoken);
        params.put("datas",datas);
        params.put("open_channel", "3");
        Transaction transaction = new Transaction("82101030", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<UserRegisterModel>>() {
                }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //重置登陆密码
    public static void resetUserPassword(Context context, String tag, String mobileno, String pwd,String pwd_type,
                       String authcode, String authkey, String datavalid, String checktoken,String datas,final RequestCallback listener){
        // Uses the same field set as registerUser, except that pwd_type is added and open_channel
        // is left out. The new password is MD5-hashed without a suffix, and the reply reuses the
        // UserRegisterModel shape.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("mobileno", mobileno);
        params.put("pwd",Md5Util.getMD5Str(pwd));
        params.put("pwd_type",pwd_type);
        params.put("authcode",authcode);
        params.put("authkey",authkey);
        params.put("datavalid",datavalid);
        params.put("checktoken", checktoken);
        params.put("datas",datas);
        Transaction transaction = new Transaction("82101021", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<UserRegisterModel>>() {
                }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //打开客户资金账户信息
    public static void accessCustomerAssets(Context context, String tag, String cust_id, final RequestCallback listener){
        // Unlike most calls here, this one takes cust_id from the caller rather than from stored
        // user info. security_account_code and assets_type are both fixed at "0".
        // queryAssetsDetails uses the same AssetsModel reply type.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", cust_id);
        params.put("security_account_code", "0");
        params.put("assets_type","0");
        Transaction transaction = new Transaction("82202025",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<AssetsModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }
    //查询服务器当前时间
    public static void getCurrentTime(Context context, String tag, final RequestCallback listener){
        // Sends data_type "0" with an empty day_cnt, so the request never varies; the reply is
        // described as JsonModel<ServerCurrentTimeModel>.
        ArrayMap<String,String> params=new ArrayMap<>();
        params.clear();
        params.put("data_type","0");
        params.put("day_cnt", "");
        Transaction transaction=new Transaction("71180051",params,new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ServerCurrentTimeModel>>(){}.getType(),listener){
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //根据手机号查询用户优惠券列表
    public static void getCouponLists(Context context, String tag, String phone_number,String status,final int maxid,int count,final RequestCallback listener){
        // maxid and count arrive as ints and are turned into strings by concatenation; for
        // example, maxid 0 with count 20 sends "0" and "20". The status argument is passed
        // through, while delflag and flag are fixed at "1".
        ArrayMap<String,String> params=new ArrayMap<>();
        params.clear();
        params.put("phone_number",phone_number);
        params.put("status",status);
        params.put("delflag","1");
        params.put("flag","1");
        params.put("maxid",maxid+"");
        params.put("maxcount",count+"");
        Transaction transaction=new Transaction("82206010",params,new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<CouponModel>>(){}.getType(),listener){
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //查询车辆可续费月卡套餐
    public static void getMemberList(Context context, String tag,String ownerCustId, String carId ,final RequestCallback listener){
        // The owner customer id and car id both come from the caller; the reply is described as
        // JsonModel<MemberCardModel>.
        ArrayMap<String,String> params=new ArrayMap<>();
        params.clear();
        params.put("owner_cust_id", ownerCustId);
        params.put("car_id",carId);
        Transaction transaction=new Transaction("87401005",params,new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<MemberCardModel>>(){}.getType(),listener){
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询客户车辆信息
     */
    public static void queryCarInfos(Context context, String tag,  String cust_id,final RequestCallback listener){
        // Paging is fixed at maxid "0" and maxcount "20". This method therefore asks only for the
        // first 20 vehicles and never requests a later page.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", cust_id);
        params.put("maxid","0");
        params.put("maxcount","20");
        Transaction transaction = new Transaction("82202019",params,new AbstractRequestCallback(context,tag, new TypeToken<JsonModel<CarModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：实时查询客户信息+车辆信息
     */
    public static void queryEntryRecord(Context context, String tag, String cust_id,final RequestCallback listener){
        // Sends only the caller's cust_id; the reply is described as
        // JsonModel<EntryRecordCarModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", cust_id);
        Transaction transaction = new Transaction("87202013",params,new AbstractRequestCallback(context,tag, new TypeToken<JsonModel<EntryRecordCarModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询用户红包雨
     */
    public static void queryRedPkgRain(Context context, String tag,final RequestCallback listener){
        // All three filters are constants: type "3", and default and status both "1". Every call
        // sends an identical request, and nothing identifies the user.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("type","3");
        params.put("default","1");
        params.put("status","1");
        Transaction transaction = new Transaction("82203006",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<RedPkgModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    //查询注册领取优惠券
    public static void queryRegisterGetCoupons(Context context, String tag, String constId,final RequestCallback listener){
        // The parameter named constId is sent under the key cust_id.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", constId);
        Transaction transaction = new Transaction("82206119",params,new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<CouponsModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    //领取红包雨
    public static void getRedPkgRain(Context context, String tag,final RequestCallback listener){
        // num is fixed at "1". mobile and cust_id both come from stored user info, so a user must
        // be stored before this is called.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("num","1");
        params.put("mobile",AppContext.getInstance().getAppPref().getUserInfo().getMobile());
        params.put("cust_id",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        Transaction transaction = new Transaction("82206117",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<RedRainModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：车辆锁车/解除锁车
     */
    public static void lockCar(Context context,String tag,String is_lock,String car_id ,String car_type,final RequestCallback listener) {
        // is_lock goes into the lock field unchanged, so the same method both sets and releases
        // the lock depending on the caller's value. The customer id is the stored user's.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("lock", is_lock);
        params.put("car_id",car_id);
        params.put("car_type",car_type);
        Transaction transaction = new Transaction("82202032", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    //根据第三方类型停车场编码和车场内车位侦测器编号获取的当前停车信息
    public static void queryParkingInfo(Context context,String tag, String car_id ,String third_type,String seat_no,String park_code,final RequestCallback listener){
        // intime, agent_id and cartype are always sent empty. Only the car, third_type, seat_no
        // and park_code vary between calls.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("car_id",car_id);
        params.put("third_type",third_type);
        params.put("seat_no",seat_no);
        params.put("park_code",park_code);
        params.put("intime","");
        params.put("agent_id","");
        params.put("cartype","");
        Transaction transaction = new Transaction("87202011", params, new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<ParkingParkModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询逃费信息
     */
    public static void queryEscapeInfo(Context context,String tag, int max_id , int max_count, final RequestCallback listener) {
        // The int paging values become strings the same way as in getCouponLists; for example, 0
        // and 10 send "0" and "10". The customer id comes from stored user info.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction = new Transaction("71180005", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<EscapeModel>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：计算停车费用
     */
    public static void calcParkingAmt(Context context, String tag, String parkcode, String regionCode, String intime, String carid, String cartype,final RequestCallback listener){
        // All inputs are strings passed through unchanged, together with the stored customer id.
        // The computed fee comes back described as JsonModel<CalcParkingModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("park_code", parkcode);
        params.put("region_code",regionCode);
        params.put("intime",intime);
        params.put("car_id",carid);
        params.put("cartype",cartype);
        Transaction transaction = new Transaction("87202006",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<CalcParkingModel>>(){}.getType(),listener){
        });
        BackgroundServices.requestTransaction(transaction);

    }


    /**
     * 描述：查询最优优惠券
     */
    public static void getBestCoupon(Context context,String tag, String cust_id , String car_id,String parkamt, String parktime, final RequestCallback listener) {
        // parkamt and parktime go through in whatever text form the caller supplies. query_type is
        // "1", and paging is fixed at the first ten entries from maxid "0".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", cust_id);
        params.put("car_id",car_id);
        params.put("parkamt",parkamt);
        params.put("parktime",parktime);
        params.put("query_type","1");
        params.put("maxid","0");
        params.put("maxcount","10");
        Transaction transaction = new Transaction("82206012", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<BestCoupon>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：删除车辆信息
     */
    public static void deleteCarInfo(Context context,String tag,String custid,String carId, final RequestCallback listener) {
        // Takes the customer id from the caller rather than from stored user info. The reply is
        // described as JsonModel<IsBind>, like the other change calls here.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id",custid);
        params.put("car_id",carId);
        Transaction transaction = new Transaction("82202018", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询车辆是否绑定
     */
    public static void isCarBind(Context context,String tag, String carid ,String car_type,String cut_id,final RequestCallback listener){
        // The parameter cut_id is sent under the key cust_id, alongside car_id and car_type.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("car_id", carid);
        params.put("car_type",car_type);
        params.put("cust_id",cut_id);
        Transaction transaction = new Transaction("82202015", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：车辆绑定
     */
    public static void bindCar(Context context,String tag, String cust_id,String carid ,String car_type,final RequestCallback listener){
        // driving_license, car_brand, car_models, car_style and car_remark are always empty
        // strings. A binding made here therefore carries only the customer, car id and car type.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id", cust_id);
        params.put("car_id",carid);
        params.put("car_type",car_type);
        params.put("driving_license","");
        params.put("car_brand","");
        params.put("car_models","");
        params.put("car_style","");
        params.put("car_remark","");
        Transaction transaction = new Transaction("82202016", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询优惠券范围内停车场
     */
    public static void getCouponParks(Context context,String tag,String couponid,final RequestCallback listener) {
        // Sends a single coupon_id; the reply is described as JsonModel<RangParks>.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("coupon_id", couponid);
        Transaction transaction = new Transaction("82206114", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<RangParks>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询停车记录
     */
    public static void queryParkHistory(Context context,String tag, String cust_id,String carid ,String payFlag,String startTime,String endTime,final int max_id , final int max_count ,final RequestCallback listener) {
        // payFlag, startTime and endTime go out unchanged as pay_flag, stime and etime, so the
        // caller must already have them in the expected format. The int paging values become
        // strings.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id", cust_id);
        params.put("car_id", carid);
        params.put("pay_flag",payFlag);
        params.put("stime",startTime);
        params.put("etime",endTime);
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction = new Transaction("83900005", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<ParkHistoryModel>>() {
        }.getType(), listener) {

        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询账户金钱流水
     */
    public static void queryAccountCapitalSerial(Context context, String tag, final String custid , String startTime, String endTime, String flowWay,final int max_id , final int max_count, final RequestCallback listener){
        // Only the customer, the time window, biz_type (taken from flowWay) and paging vary.
        // security_account_code, assets_type, trade_obj_type, amt_min and amt_max are always sent
        // as empty strings.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id", custid);
        params.put("security_account_code", "");
        params.put("assets_type","");
        params.put("trade_obj_type","");
        params.put("amt_min","");
        params.put("amt_max","");
        params.put("starttime",startTime);
        params.put("endtime",endTime);
        params.put("biz_type",flowWay);
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction = new Transaction("82202101",params,new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<TraceEX>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }
    /**
     * 描述：查询充值记录
     */
    public static void quireRechargeRecord(Context context,String tag, String custid,String trace_index,final RequestCallback listener){
        // trace_index is sent under the key id. Together with the zero time bounds, maxid "0" and
        // maxcount "1" limit the reply to the single record named by that index.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id",custid);
        params.put("id",trace_index);
        params.put("starttime","0"); //0单次查询 trace_index才生效
        params.put("endtime","0");
        params.put("maxid","0");
        params.put("maxcount","1");
        Transaction transaction = new Transaction("82202002",params,new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<RechargeModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }


    /**
     * 描述：查询单号信息
     */
    public static void queryOrderListInfoByCust(Context context,String tag, String cust_id , String tradeId,final RequestCallback listener) {
        // Looks up one trade by trade_obj_id for the given customer. The eight other filters, from
        // usingobj through batch_number, are sent empty.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id", cust_id);
        params.put("trade_obj_id",tradeId);
        params.put("usingobj","");
        params.put("commprovider","");
        params.put("tradetype","");
        params.put("amt_min","");
        params.put("amt_max","");
        params.put("stime","");
        params.put("etime","");
        params.put("batch_number","");
        Transaction transaction = new Transaction("83201004", params, new AbstractRequestCallback(context, tag,
                new TypeToken<JsonModel<BillModel>>() {
        }.getType(), listener) {

        });
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：投诉
     */
    public static void submitErrorInfo(Context context,String tag, String custid, String trade_obj_type, String trade_obj_id,String problem_type, String problem_desc,final RequestCallback listener){
        // All five values come from the caller, and problem_desc is sent as free text without any
        // processing.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id", custid);
        params.put("trade_obj_type",trade_obj_type);
        params.put("trade_obj_id",trade_obj_id);
        params.put("problem_type",problem_type);
        params.put("problem_desc",problem_desc);
        Transaction transaction = new Transaction("83201000",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<IsBind>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询消息
     */
    public static void queryMessage(Context context,String tag, String cust_id, final int maxid , final int maxcount, final RequestCallback listener){
        // The int paging values become strings, for example 0 and 20 become "0" and "20"; the
        // reply is described as JsonModel<MessageModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id",cust_id);
        params.put("maxid",maxid+"");
        params.put("maxcount",maxcount+"");
        Transaction transaction=new Transaction("87103001",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<MessageModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询我收藏停车场
     */
    public static void queryParkCollect(Context context,String tag, String cust_id,String  collect_type,String  collect_id,final int max_id , final int max_count,final RequestCallback listener){
        // collect_type is sent under collecttype, with no underscore, while collect_id keeps its
        // underscore. collectPark uses the same two key spellings, so both must change together.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id",cust_id);
        params.put("collecttype", collect_type);
        params.put("collect_id", collect_id);
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction=new Transaction("87104003",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<CollectModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 描述：按城市查询地区
     */
    public static void queryRegionsByCity(Context context,String tag, final RequestCallback listener){
        // region_name is a fixed city name, so this call takes no input besides the context, tag
        // and listener.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("region_name","南通");
        Transaction transaction=new Transaction("81101002",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<RegionNameModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：取消停车收藏
     */
    public static void removeParkCollect(Context context,String tag, String id,final RequestCallback listener){
        // Sends the caller's id together with the stored customer id; the reply is described as
        // JsonModel<IsBind>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("id", id);
        Transaction transaction=new Transaction("87104002",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<IsBind>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：按编码查询停车场
     */
    public static void queryParkByCode(Context context,String tag, String park_code,final RequestCallback listener){
        // Shares service code 85101004 with queryAllParking. This call, however, sends the stored
        // customer id and a park_code filter with maxcount "1", so only one park is asked for.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("park_code", park_code);
        params.put("maxid","0");
        params.put("maxcount","1");
        Transaction transaction=new Transaction("85101004",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<ParkModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：附近查询全部停车场
     */
    public static void queryAllParking(Context context,String tag, String name,String memberCar,final int max_id , final int max_count,final RequestCallback listener){
        // cust_id is a fixed constant rather than the stored user's id, so this method does not
        // read stored user info at all. memberCar passes through as membercarflag, and the paging
        // ints become strings.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", "8010000000001");
        // name and row_no "0" are added together or not at all, so an empty name leaves out row_no
        // as well.
        if(!StringUtil.isEmpty(name)){
            params.put("name", name);
            params.put("row_no", "0");
        }
        params.put("membercarflag",memberCar);
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction=new Transaction("85101004",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<ParkModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：查询某区域内的停车场
     */
    public static void queryParksByRegion(Context context , String tag, String radius, double lat ,double lng, String row_no ,
                                          String appoint_flag, final int max_id , final int max_count, final RequestCallback listener){

        // Converts each coordinate to text by concatenation, then scales it with
        // MoneyUtil.moneyMul by "1000000". For example, lat 31.98 becomes "31.98" × 1000000 =
        // 31980000, in whatever text form moneyMul returns. orderby is fixed at "3" and status at
        // "1", and null is passed for parkName, is_support_reserve, share_state and open_flag.
        // appoint_flag moves from before max_id to after max_count in the full overload's argument
        // order.
        queryParksByRegion(context ,tag,radius, MoneyUtil.moneyMul(lat+"","1000000"),MoneyUtil.moneyMul(lng+"","1000000"),
                "3",row_no,"1",max_id,max_count, appoint_flag,null,null,null,null,listener);

    }




    /**
     * 描述：查询某区域内的停车场
     */
    public static void queryParksByRegion(Context context , String tag, String radius,  String lat ,String lng ,String orderby, String row_no, String status ,
                                          final int max_id , final int max_count,String appoint_flag,String parkName,String is_support_reserve ,String share_state , String open_flag,final RequestCallback listener){
        // radius, lat, lng, orderby, row_no, status and the paging values are always sent. The
        // five optional filters are added only when StringUtil.isEmpty is false, so an empty
        // string and an omitted filter give the same request. Several keys differ from their
        // parameter names: parkName becomes name, appoint_flag becomes appointflag, and
        // is_support_reserve becomes issupport.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("radius", radius);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("orderby", orderby);
        params.put("row_no", row_no);
        params.put("status", status);
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        if(!StringUtil.isEmpty(parkName)){
            params.put("name",parkName);
        }
        if(!StringUtil.isEmpty(appoint_flag)){
            params.put("appointflag", appoint_flag);
        }
        if(!StringUtil.isEmpty(is_support_reserve)){
            params.put("issupport", is_support_reserve);
        }
        if(!StringUtil.isEmpty(share_state)){
            params.put("share_state", share_state);
        }
        if(!StringUtil.isEmpty(open_flag)){
            params.put("open_flag", open_flag);
        }
        // Uses a different service code from queryAllParking and queryParkByCode, but the same
        // JsonModel<ParkModel> reply type.
        Transaction transaction=new Transaction("85101005",params,
                new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<ParkModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }


    /**
     * 描述：客户获取证件照片信息
     */
    public static void queryCustIdentityFile(Context context,String tag, String object_id, final RequestCallback listener){
        // filetype is fixed at "6", and only object_id comes from the caller; the reply is
        // described as JsonModel<ParkImagModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("object_id",object_id);
        params.put("filetype","6");
        Transaction transaction=new Transaction("82303022",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<ParkImagModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }



    /**
     * 描述：停车收藏
     */
    public static void collectPark(Context context,String tag, String collect_type,String  collect_id,final RequestCallback listener){
        // Adds a collection entry for the stored customer. It uses the same collecttype and
        // collect_id keys that queryParkCollect filters on.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("collecttype",collect_type);
        params.put("collect_id",collect_id);
        Transaction transaction=new Transaction("87104001",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<IsBind>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：意见反馈
     */
    public static void submitFeedback(Context context,String tag, String content , String email , String phone, String type, final RequestCallback listener){
        // Device details come from android.os.Build: MODEL and VERSION.RELEASE. appversion is the
        // version code as text, last_datetime is DateUtils.getCurrentTime read at call time, and
        // devtype is fixed at "1".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("appversion",AppUtils.getVersionCode()+"");
        params.put("content",content);
        params.put("devtype","1");
        params.put("email",email);
        params.put("last_datetime", DateUtils.getCurrentTime());
        params.put("model",Build.MODEL);
        params.put("osmodel",Build.VERSION.RELEASE);
        params.put("phone",phone);
        params.put("type",type);
        Transaction transaction = new Transaction("81706001", params, new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<IsBind>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }
    /**
     * 描述：查询投诉建议
     */
    public static void queryFeedBack(Context context,String tag, String check_status , String phone,final int max_id , final int max_count, final RequestCallback listener){
        // The time window runs from a fixed start timestamp to DateUtils.getCurrentTime at call
        // time. The id, status, operator and set-time filters are "0", and the park filters are
        // empty. Only check_status, phone and paging come from the caller, and type is fixed at
        // "0".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("id","0");
        params.put("suggest_status","0");
        params.put("set_oper_id","0");
        params.put("last_datetime_start","20190101000000");
        params.put("last_datetime_end", DateUtils.getCurrentTime());
        params.put("set_datetime_start","0");
        params.put("set_datetime_end","0");
        params.put("park_name","");
        params.put("park_code","");
        params.put("check_status",check_status);
        params.put("phone",phone);
        params.put("type","0");
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction = new Transaction("81706002", params, new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<FeedBackModel>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }
    /**
     * 描述：查询当前车辆是否可同车场月卡车同车类型
     */
    public static void isCanBuyCarDMember(Context context,String tag, String fero_id ,String carid,String sdate,String check_place, final RequestCallback listener){
        // fero_id is sent as feesrole_id, and buy_ori is fixed at "1", the same value cardRenew
        // sends.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("feesrole_id",fero_id);
        params.put("car_id",carid);
        params.put("buy_ori","1");
        params.put("check_place",check_place);
        // When check_place is "1", the request carries sdate as start_date together with
        // delay_style "2". Any other value sends delay_style "1" and no start_date, so sdate is
        // ignored. Because equals is called on check_place, it must not be null.
        if(check_place.equals("1")){
            //查询指定购买日期
            params.put("start_date",sdate);
            params.put("delay_style","2");
        }else{
            params.put("delay_style","1");
        }
        Transaction transaction = new Transaction("87401009", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);

    }
    /**
     * 描述：余额支付停车费用
     */
    public static void payForParkingFeeByBalance(Context context,String tag, String serialno, String transamt ,String couponAmt, String discountAmt,String deflist
    ,String couponcode, final RequestCallback listener){
        // serialno is sent as trace_index, while third_status "3" and thirdtype "4" are fixed.
        // deflist goes under default and couponcode under couponCode. The camel-case keys
        // discountAmt and couponCode must stay spelled exactly as written. The customer id is the
        // stored user's.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cust_id",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("trace_index",serialno);
        params.put("transamt",transamt);
        params.put("third_status","3");
        params.put("coupon_amt",couponAmt);
        params.put("discountAmt",discountAmt);
        params.put("thirdtype","4");
        params.put("default",deflist);
        params.put("couponCode",couponcode);
        Transaction transaction=new Transaction("82202601",params,new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<IsBind>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    /**
     * 描述：余额支付逃费费用
     */
    public static void payForEscapeByBalance(Context context,String tag, String order_info, String cnt,String transamt,
                                                    final RequestCallback listener){
        // Takes the same order_info and order_cnt fields that getEscapeOrderNo sends, plus
        // transamt and the stored customer id.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cust_id",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("order_info",order_info);
        params.put("order_cnt",cnt);
        params.put("transamt",transamt);
        Transaction transaction=new Transaction("71180069",params,new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<IsBind>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }
    /**
     * 描述：获取逃费单号
     */
    public static void getEscapeOrderNo(Context context,String tag, String order_info,String cnt,String chanel, final RequestCallback listener){
        // The key is spelled opertor_id and is filled with the stored user's mobile, not the
        // customer id. chanel is sent as pay_channel.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("order_info",order_info);
        params.put("opertor_id",AppContext.getInstance().getAppPref().getUserInfo().getMobile());
        params.put("order_cnt",cnt);
        params.put("pay_channel",chanel);
        Transaction transaction=new Transaction("71180061",params,new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<IsBind>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }




    /**
     * 描述：查询绑定车辆套餐信息
     */
    public static void queryFeesRoleInfo(Context context,String tag,String cust_id,final int max_id , final int max_count, final RequestCallback listener) {
        // Pages through the given customer's vehicle packages; the int paging values become
        // strings, and the reply is described as JsonModel<CarMemberModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cust_id",cust_id);
        params.put("maxid",max_id+"");
        params.put("maxcount",max_count+"");
        Transaction transaction=new Transaction("82202073",params,new AbstractRequestCallback(context,
                tag,new TypeToken<JsonModel<CarMemberModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 描述：绑定车辆续费功能
     */
    public static void cardRenew(Context context,String tag,String recharge_custid,String carid ,String cartype,String park_code,String fero_id,String pkg_id,String amout
    ,String paywayid,String sdate,String buyNum, final RequestCallback listener) {
        // recharge_custid goes to owner_cust_id, pkg_id to month_value, amout to amount_num and
        // paywayid to payment_method. buy_ori is fixed at "1". Java picks this overload over the
        // other cardRenew by argument count, since this one takes eleven strings before the
        // listener.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("owner_cust_id", recharge_custid);
        params.put("car_id",carid);
        params.put("car_type",cartype);
        params.put("park_code", park_code);
        params.put("feesrole_id", fero_id);
        params.put("month_value", pkg_id);
        params.put("amount_num",amout);
        params.put("buy_ori", "1");
        params.put("payment_method", paywayid);
        params.put("start_date",sdate);
        params.put("buy_num",buyNum);
        Transaction transaction = new Transaction("87401006", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<BuyMemberModel>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);


    }


    /**
     * 描述：会员续费功能
     */
    public static void cardRenew(Context context,String tag,String recharge_custid,String con_id ,String amout,String endtime, String buyNum, final RequestCallback listener) {
        // The other cardRenew overload, taking five strings before the listener and using a
        // different service code. con_id is sent as id, and the endtime argument is sent as
        // new_start_date. The reply reuses BuyMemberModel.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("cust_id", recharge_custid);
        params.put("id",con_id);
        params.put("amount",amout);
        params.put("new_start_date", endtime);
        params.put("buy_num",buyNum);
        Transaction transaction = new Transaction("87500031", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<BuyMemberModel>>() {
        }.getType(), listener) {
        });
        BackgroundServices.requestTransaction(transaction);


    }


    /**
     * 描述：支付宝/微信购买会员卡
     */
    public static void cardPayByAlOrWx(Context context,String tag,String amout ,String buyNum,String carId,String carType,String feeroId,String monthvalue,String reBuy,String sdate,final int payType, final RequestCallback listener) {
        // The membership details all come from the caller, except owner_cust_id, which is the
        // stored user's id.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("amount_num", amout);
        params.put("buy_num",buyNum);
        params.put("car_id",carId);
        params.put("car_type",carType);
        params.put("feesrole_id",feeroId);
        params.put("month_value",monthvalue);
        params.put("owner_cust_id",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("rebuy",reBuy);
        params.put("start_date",sdate);
        Transaction transaction=null;
        // payType 2 selects al_buycard with source "0" and a plain Object reply type. Every other
        // value, not only one specific code, takes the else branch to wx_buycard with source "2"
        // and a WxModel reply. Neither reply type is wrapped in JsonModel.
        if(payType == 2){
            params.put("source","0");
            transaction = new Transaction("al_buycard", params, new AbstractRequestCallback(context,
                    tag, new TypeToken<Object>() {
            }.getType(), listener) {
            });
        }else {
            params.put("source","2");
            transaction = new Transaction("wx_buycard", params, new AbstractRequestCallback(context,
                    tag, new TypeToken<WxModel>() {
            }.getType(), listener) {
            });
        }
        BackgroundServices.requestTransaction(transaction);


    }

    /**
     * 描述：  微信 支付宝 支付泊车费用
     */
    public static void parkingFeePayByAlOrWx(Context context,String tag,String couponcode,String def_list,String serilno,String carid,String amout,int payway, final RequestCallback listener) {
        // The field set and the service are chosen in two separate steps from the same payway
        // value.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        Transaction transaction=null;
        // payway 4 builds the camel-case set: sno, uid, carId and amt, with a fixed thirdAppInfo
        // and an empty attach. Every other value builds serilno, cust_id and car_id, plus the
        // device IP in spbill_create_ip. In both sets, couponcode goes to channelDiscount and
        // def_list to discount.
        if(payway == 4){
            params.put("sno", serilno);
            params.put("uid", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            params.put("carId", carid);
            params.put("amt", amout);
            params.put("thirdAppInfo", "haimenMBSPay");
            params.put("attach", "");
            params.put("channelDiscount",couponcode);
            params.put("discount",def_list);
        }else{
            params.put("channelDiscount",couponcode);
            params.put("discount",def_list);
            params.put("serilno", serilno);
            params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            params.put("car_id",carid);
            params.put("amt",amout);
            params.put("spbill_create_ip", Utils.getIpAddressString());
        }

        // 2 selects al_parkfee with an Object reply, and 1 selects wx_parkfee with WxModel.
        // Anything else, including 4, selects ccb_parkfee with CCbModel, so the payway 4 key set
        // travels under ccb_parkfee. Values other than 1, 2 and 4 take the else branch of both
        // choices.
        if(payway  == 2){
            transaction = new Transaction("al_parkfee",params,new AbstractRequestCallback(context,tag,new TypeToken<Object>(){}.getType(),listener){});
        }else if(payway ==1){
            transaction = new Transaction("wx_parkfee",params,new AbstractRequestCallback(context,tag,new TypeToken<WxModel>(){}.getType(),listener){});
        }else{
            transaction = new Transaction("ccb_parkfee",params,new AbstractRequestCallback(context,tag,new TypeToken<CCbModel>(){}.getType(),listener){});
        }
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 描述： 建行钱包支付泊车费用
     */
    public static void parkingFeePayByCCbWallet(Context context,String tag,String thirdId,String carid,String amout,String type, final RequestCallback listener) {
        // thirdId is sent as svCid, carid as sno and type as result. This overload shares its
        // service code and CCbWalletModel reply type with the longer overload below, and differs
        // only in the fields it sends.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("svCid", thirdId);
        params.put("sno",carid);
        params.put("amt",amout);
        params.put("result",type);
        Transaction transaction=new Transaction("ccb_wallet_parkfee",params,new AbstractRequestCallback(context,tag,new TypeToken<CCbWalletModel>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);
    }


    /**
     * 描述： 建行钱包支付泊车费用
     */
    public static void parkingFeePayByCCbWallet(Context context,String tag,String thirdId,String carId,String carType,String frId,
    String sdate,String byNum,String money,String open_id,String type, final RequestCallback listener) {
        // Sends membership purchase details under camel-case keys: carId, carType, feesRoleId,
        // sdate, buyNum, money and openId. The customer id comes from stored user info, and type
        // is sent as result.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("svCid", thirdId);
        params.put("custId",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("carId",carId);
        params.put("carType",carType);
        params.put("feesRoleId", frId);
        params.put("sdate", sdate);
        params.put("buyNum", byNum);
        params.put("money", money);
        params.put("openId", open_id);
        params.put("result",type);
        Transaction transaction=new Transaction("ccb_wallet_parkfee",params,new AbstractRequestCallback(context,tag,new TypeToken<CCbWalletModel>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);
    }



    /**
     * 描述：支付宝支付 逃费 接口
    pay_type  源头类型(Y/Z)(用户/运营)
    carId  车牌
    secId  业务id (逃费id)
    assetCode  资产代码
    amt   金额（逃费金额）
    odd 单号
     */
    public static void escapePayByAlOrWx(Context context,String tag ,String pay_type,String carId,String secId,String assetCode,
                                         String amt , String odd ,int payway , final RequestCallback listener){
        // Follows the same two-step pattern as parkingFeePayByAlOrWx: the field set is chosen
        // first, then the service.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        Transaction transaction = null;
        // payway 4 sends odd as sno, with empty channelDiscount and discount. Other values send
        // pay_type, secId and assetCode, with odd as serilno. The IP key here is the camel-case
        // spbillCreateIp, unlike spbill_create_ip in parkingFeePayByAlOrWx.
        if(payway == 4){
            params.put("sno",odd);
            params.put("uid", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            params.put("carId", carId);
            params.put("amt", amt);
            params.put("thirdAppInfo", "haimenMBSPay");
            params.put("attach","");
            params.put("channelDiscount","");
            params.put("discount","");
        }else{
            params.put("pay_type", pay_type);
            params.put("carId", carId);
            params.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            params.put("secId", secId);
            params.put("assetCode", assetCode);
            params.put("amt", amt);
            params.put("serilno", odd);
            params.put("spbillCreateIp", Utils.getIpAddressString());
        }

        // 2 selects al_escape, and 4 selects the same ccb_parkfee service used for parking fees.
        // Every remaining value, including 1, goes to wx_escape with a WxModel reply.
        if(payway == 2){
            transaction = new Transaction("al_escape", params,
                    new AbstractRequestCallback(context, tag, new TypeToken<Object>() {
                    }.getType(), listener) {
                    });
        }else if(payway == 4){
            transaction = new Transaction("ccb_parkfee", params,
                    new AbstractRequestCallback(context, tag, new TypeToken<CCbModel>() {
                    }.getType(), listener) {
                    });
        }else {
            transaction = new Transaction("wx_escape", params,
                    new AbstractRequestCallback(context, tag, new TypeToken<WxModel>() {
                    }.getType(), listener) {
                    });
        }
        BackgroundServices.requestTransaction(transaction);

    }



    /**
     * 描述：充值账户（虚拟）
     */
    public static void recharge(Context context,String tag, String cust_id, String accout_id, String payment_method,String cust_pwd,
                                String transamt, String trans_time, String trans_state, String endtime,String desc ,
                                String _m_xh, String _asset_code,final RequestCallback listener){
        // All eleven values come from the caller and are passed as given. cust_pwd becomes
        // money_password with no Md5Util step, accout_id becomes security_account_code, and _m_xh
        // becomes target_asset_accout_id.
        ArrayMap<String, String> params=new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id",cust_id);
        params.put("security_account_code",accout_id);
        params.put("payment_method",payment_method);
        params.put("money_password",cust_pwd);
        params.put("transamount",transamt);
        params.put("transtime",trans_time);
        params.put("transtate",trans_state);
        params.put("endtime",endtime);
        params.put("description",desc);
        params.put("target_asset_accout_id",_m_xh);
        params.put("asset_code",_asset_code);

        Transaction transaction=new Transaction("82202001",params,new AbstractRequestCallback(context,tag,new TypeToken<JsonModel<ChongZhiModel>>(){}.getType(),listener){
        });

        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 描述：查询资产明细
     */
    public static void queryAssetsDetails(Context context,String tag, String cust_id, String accout_id, String assets_type, String assets_state,String maxid, String maxcount,final RequestCallback listener){
        // maxid and maxcount arrive here as strings and are passed unchanged, unlike the methods
        // that take int paging values.
        ArrayMap<String, String> params=new ArrayMap<String, String>();
        params.clear();
        params.put("cust_id",cust_id);
        params.put("security_account_code",accout_id);
        params.put("assets_type",assets_type);
        params.put("assets_state",assets_state);
        params.put("maxid",maxid);
        params.put("maxcount",maxcount);
        Transaction transaction=new Transaction("82202026",params,new AbstractRequestCallback(context,tag,
                new TypeToken<JsonModel<AssetsModel>>(){}.getType(),listener){});
        BackgroundServices.requestTransaction(transaction);

    }

    //拼装请求报文JSON
    private static String packDataEX(String svName,ArrayMap<String, String> params) {
        // Writes the JSON envelope by hand, one field object inside a single-element REQUESTS
        // array. For example, params {a:"1"} with svName X gives
        // {"REQUESTS":[{"REQ_COMM_DATA":{"a":"1"},"REQ_MSG_HDR":{"SERVICE_ID":"X"}}]}. An empty
        // map gives an empty REQ_COMM_DATA object.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"REQUESTS\":[");
        sb.append("{\"REQ_COMM_DATA\":{");
        // A comma is written before every entry except the first, so the object has no leading or
        // trailing comma.
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            // keyAt and valueAt walk ArrayMap's internal index order, which is sorted by key hash.
            // The field order in the JSON therefore need not match the order of the put calls.
            sb.append("\"" + escapeJson(params.keyAt(i)) + "\"");
            sb.append(":");
            sb.append("\"" + escapeJson(params.valueAt(i)) + "\"");
        }
        sb.append("},\"REQ_MSG_HDR\":{");
        // svName is appended without escapeJson, so callers must pass a service code that contains
        // no quotes or backslashes.
        sb.append("\"SERVICE_ID\":\"").append(svName).append("\"}");
        sb.append("}]}");

        return sb.toString();
    }

    //转义JSON字符串中的反斜杠和双引号
    private static String escapeJson(String value) {
        // Returning null makes the caller's string concatenation print the text null between the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped. For example, a"b\c becomes a"b\\c
        // and then a\"b\\c. Reversing the two steps would double the backslash just added before
        // the quote.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }



    /**
     * 描述：充值账户（银联）
     */
    public static void rechargePay(Context context,String tag, String accout_id, String coud_user_id, String trans_amount,int payway ,
                                  final RequestCallback listener){
        // Builds the inner recharge fields under the same keys recharge uses. The password and
        // session come from stored user info, and both transtime and endtime come from
        // DateUtils.getCurrentTime. The g_ fields are added alongside them in the same map.
        ArrayMap<String, String> params=new ArrayMap<String, String>();
        params.clear();
        params.put("security_account_code",accout_id);
        params.put("asset_code",coud_user_id);
        params.put("transamount",trans_amount);
        // The int payway becomes payment_method text, for example 2 becomes "2". The same int
        // later chooses the outer service.
        params.put("payment_method",payway+"");
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("money_password",AppContext.getInstance().getAppPref().getUserInfo().getCust_pwd());
        params.put("transtime",DateUtils.getCurrentTime());
        params.put("transtate","1"); //充值
        params.put("endtime",DateUtils.getCurrentTime());
        params.put("description","停车会员充值");
        params.put("target_asset_accout_id","356209051579537");
        params.put("g_sysid","8");
        params.put("g_menuid","0");
        // g_funcid repeats the service code that is also passed to packDataEX and sent as
        // lbm_code, so all three must stay in step.
        params.put("g_funcid","82202001");
        params.put("g_srcnodeid","1");
        params.put("g_dstnodeid","1");
        params.put("g_custid",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("g_custpwd",AppContext.getInstance().getAppPref().getUserInfo().getCust_pwd());
        params.put("g_userway","9");
        params.put("g_stationaddr","1234567890");
        params.put("g_custsession", AppContext.getInstance().getAppPref().getUserInfo().getSession());
        Transaction transaction = null;
        // The complete inner request is serialized before the branch. Either outer request then
        // carries that JSON string verbatim as lbm_param, next to lbm_code.
        String data = packDataEX("82202001", params);
        // payway 2 wraps the data for al_recharge and passes trans_amount unchanged as total_fee.
        // Every other value takes the wx_recharge branch.
        if(payway == 2){
                ArrayMap<String, String> params1=new ArrayMap<String, String>();
                params1.clear();
                params1.put("order_name","海智行账户余额充值");
                params1.put("order_describe","海智行账户余额充值");
                params1.put("total_fee",trans_amount);
                params1.put("lbm_param",data);
                params1.put("lbm_code", "82202001");
                params1.put("imei", "356209051579537");
                transaction = new Transaction("al_recharge",params1
                        ,new AbstractRequestCallback(context,tag,new TypeToken<Object>(){}.getType(),listener){});


            }else{
                ArrayMap<String, String> params1=new ArrayMap<String, String>();

                params1.clear();
                // amt is trans_amount multiplied by 100 through moneyMulOfNotPoint; for example,
                // "12.5" gives 1250. The al_recharge branch sends the amount unscaled.
                params1.put("amt", MoneyUtil.moneyMulOfNotPoint(trans_amount,"100"));
                params1.put("body","海智行账户余额充值");
                params1.put("lbm_code", "82202001");
                params1.put("lbm_param", data);
                params1.put("spbill_create_ip", Utils.getIpAddressString());
                transaction = new Transaction("wx_recharge",params1
                        ,new AbstractRequestCallback(context,tag,new TypeToken<WxModel>(){}.getType(),listener){});

            }
        BackgroundServices.requestTransaction(transaction);
    }




}
