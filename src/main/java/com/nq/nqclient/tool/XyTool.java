/*
 * Holds app-wide code tables: order state, payment style and method, home-screen plate state and
 * track type. It also has two-way lookups between numbered groups and their display text, and
 * builds the JSON body of the passenger confirm/sync request. The static codes and names arrays
 * are parallel tables used by getGoodsName and matched by index. The lookups are stateless chains
 * of ifs that return null when nothing matches, except getGoodsName, which returns an empty
 * string.
 */
package com.nq.nqclient.tool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.google.gson.Gson;
import com.nq.nqclient.model.InputModel;
import com.nq.nqclient.model.RegisterDataModel;

import foundation.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class XyTool {
    /**
     * The arrays are parallel: getGoodsName finds the code in codes[i] and returns names[i], so
     * both arrays must keep the same length and order. They are public and mutable, so any caller
     * can replace entries.
     */
    public static String[] codes = {"", "", "", "", "", "", ""};
    public static String[] names = {"", "", "", "", "", "", ""};

    public interface OrderState {
        /**
         * These values are string codes, so callers compare them as text, not as numbers.
         */
        String RESERVATION_IN             = "31";  //预约单进行中
        String ADMISSION_IS               = "33"; //在场中
        String CANCEL_ORDER               = "32"; //已取消
        String HAS_TIMED                  = "34"; //已超时
        String TIMEOUT_NO_ADMISSION       = "36"; //超时未入场
        String WE_HAVE_TO_LEAVE           = "35"; //已驶离
    }

    /**
     * 支付方式
     */
    public interface PayStyle {
        int SELF_PAY    = 1;
        int PAY_FOR_OTHER = 2;
        int ESCAPE_REPAY  = 3;
    }

    /**
     * 支付标志
     */
    public interface PayFlag {
        int BALANCE = 0;
        int WEIXIN_PAY = 1;
        int ALIPAY = 2;
        int CCBWALLETPAY = 3;
        int CCBPAY = 4;
    }


    /**
     * 主界面的车牌状态
     */
    public interface MainCarStatus {
        /**
         * 添加车牌
         */
        int ADD_LICENSE_PLATE       =   0;
        /**
         * 展示车牌
         */
        int DISPLAY_PLATE           =   1;
        /**
         * 车牌详情
         */
        int LICENSE_PLATE_DETAILS   =   2;
        /**
         * 网络不可用
         */
        int NO_NETWORK              =   3;
    }


    public interface TraceType {
        String ORDINARY_CAR = "1"; //普通轨迹
        String CAR_SHARE = "3";    //车位轨迹
    }


    /**
     * 问题类型：resOK为true时按编号取文字，否则按文字取编号
     * @param resOK
     * @param group
     * @param msg
     * @return
     */
    public static String getProblem(boolean resOK, int group, String msg) {
        // When resOK is true, group 1 to 3 selects a text. Otherwise msg is compared with each
        // text in turn, and the code "1" to "3" of the first match is returned. A group outside 1
        // to 3, or a msg that matches nothing, falls through to null.
        if (resOK) {
            if (group == 1)
                return "";
            if (group == 2)
                return "";
            if (group == 3)
                return "";
        } else {
            // The literal comes first in equals, so a null msg does not throw and ends up
            // returning null.
            if ("".equals(msg))
                return "1";
            if ("".equals(msg))
                return "2";
            if ("".equals(msg))
                return "3";
        }
        return null;
    }

    /**
     * 扣款类型
     * @param resOK
     * @param group
     * @param route
     * @return
     */
    public static String getCardType(boolean resOK, int group, String route) {
        // Uses the same two-way scheme as getProblem but with four groups: group 1 to 4 gives a
        // text, and with resOK false the route is matched to "1" to "4". Anything else returns
        // null.
        if (resOK) {
            if (group == 1)
                return "";
            if (group == 2)
                return "";
            if (group == 3)
                return "";
            if (group == 4)
                return "";
        } else {
            if ("".equals(route))
                return "1";
            if ("".equals(route))
                return "2";
            if ("".equals(route))
                return "3";
            if ("".equals(route))
                return "4";
        }
        return null;
    }

    /**
     * 获取json字符串
     * @param isQuery
     * @return
     */
    public static String getInputParams(Context context, String clientPhone, String password, boolean isQuery) {
        InputModel model;
        model = new InputModel();
        RegisterDataModel registerDataModel = new RegisterDataModel();
        // The version code becomes a string by concatenation, so 42 becomes "42".
        registerDataModel.setClientVersion(AppUtils.getVersionCode() + "");
        // The OS field joins brand, model and the device's ANDROID_ID with slashes, in the form
        // brand/model/id.
        registerDataModel.setClientOS(Build.BRAND + "/" + Build.MODEL + "/" + Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        registerDataModel.setPlatform("");
        registerDataModel.setPhone(clientPhone);

        String encodePwd = null;
        try {
            // The password's UTF-8 bytes are Base64-encoded with NO_WRAP, so no line breaks enter
            // the JSON; for example, "abc" becomes "YWJj". A null password throws a
            // NullPointerException here, and it is not caught. If the encoding were rejected,
            // encodePwd would stay null and be stored as null.
            encodePwd = new String(Base64.encode(password.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        registerDataModel.setPassword(encodePwd);

        ArrayList<RegisterDataModel> datas = new ArrayList<>();
        // The request always carries this single record, wrapped in a list.
        datas.add(registerDataModel);
        model.setData(datas);
        // isQuery chooses a read (getdata / passengerConfirmation) or a write (setdata /
        // passengerSynchronize) on the same payload.
        if (isQuery) {
            model.setOp("getdata");
            model.setDatatype("passengerConfirmation");
        } else {
            model.setOp("setdata");
            model.setDatatype("passengerSynchronize");
        }
        return new Gson().toJson(model);
    }

    /**
     * 车的颜色
     * @param color
     * @return
     */
    public static String getCarColor(int color) {
        // Maps colour codes 1 to 4 to text; any other code returns null, so callers must handle
        // null.
        if (color == 1)
            return "";
        if (color == 2)
            return "";
        if (color == 3)
            return "";
        if (color == 4)
            return "";
        return null;
    }

    /**
     * 上传图片时图片描述
     * @param type
     * @return
     */
    public static String getReportDesc(int type) {
        // Types 1 to 4 give a picture description, for example type 3 gives the "parked outside
        // the space" text; any other type returns null.
        if (type == 1)
            return "";
        if (type == 2)
            return "";
        if (type == 3)
            return "停车不在车位";
        if (type == 4)
            return "";
        return null;
    }

    /**
     * 根据服务器传回来的code，获取对应的文字
     * @param code
     * @return
     */
    public static String getGoodsName(String code){
        // This is a linear scan. codes[i].equals(code) is false for a null code, so a null or
        // unknown code yields an empty string rather than null. A null entry inside codes would
        // throw.
        for (int i=0;i<codes.length;i++){
            if (codes[i].equals(code))
                return names[i];
        }
        return "";
    }

}
