/*
 * Submits invoice requests to one endpoint in two forms and holds the reply, whose data part is
 * the nested InvoiceSuccModel. The long overload sends every buyer detail inline, while the short
 * one sends only the order number, the amount and a stored-info id. Both add the logged-in
 * customer id, read from AppContext at call time. As in the other request models, the inherited
 * baseRestApi is replaced, its JSON body is set, and the request is passed to ApiHelper.callApi
 * with the inherited restApiCallback.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel11 extends BaseApiModel {

    /**
     * {"msg":"成功","code":200,"data":{"RETURNCODE":"200","RETURNMESSAGE":"Written successfully"}}
     */

    private String msg;
    private int code;
    /**
     * Maps to a nested object in the reply, unlike the String data of BaseModel1.
     */
    private InvoiceSuccModel data;


    public BaseModel11(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    /**
     * 开发票
     *
     * @param orderNumber      订单ID
     * @param money
     * @param invoiceType      发票类型
     * @param buyerName        名称
     * @param buyerTaxNo       税务id
     * @param buyerAddress     地址
     * @param buyerPhone       手机号
     * @param buyerBank        银行
     * @param buyerBankAccount 银行账号
     * @param taitouName       抬头
     * @param type             1. 电子蓝字发票      2.电子红字发票
     * @param email            邮箱
     */
    public void openInvoice(String orderNumber, String money, String invoiceType, String buyerName,
                            String buyerTaxNo, String buyerAddress, String buyerPhone, String buyerBank,
                            String buyerBankAccount, String taitouName, String type, String email) {
        JSONObject jsonObject = new JSONObject();
        // A new request object replaces the shared field on every call; both overloads use the
        // same URL.
        baseRestApi = new BaseRestApi(SeverUrl.OPEN_INVOICE_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {

            jsonObject.put("orderNumber", orderNumber);
            jsonObject.put("money", money);
            jsonObject.put("invoiceType", invoiceType);
            jsonObject.put("buyerName", buyerName);
            jsonObject.put("buyerTaxNo", buyerTaxNo);
            jsonObject.put("buyerAddress", buyerAddress);
            jsonObject.put("buyerPhone", buyerPhone);
            jsonObject.put("buyerBank", buyerBank);
            jsonObject.put("buyerBankAccount", buyerBankAccount);

            // Values go out as given: with org.json an empty string is sent as "", while a null
            // value drops the key entirely, so the two cases differ in the body.
            jsonObject.put("taitouName", taitouName);
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            jsonObject.put("type", type);
            jsonObject.put("email", email);


            // Attached only after every put succeeds; on JSONException the trace is printed and
            // the call below still goes out without a body.
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 开发票
     *
     * @param orderNumber      订单ID
     * @param money
     * @param custInfoId   信息id
     */
    public void openInvoice(String orderNumber, String money, String custInfoId) {
        // Sends custInfoId in place of the ten detail fields of the longer overload, to the same
        // OPEN_INVOICE_URL.
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.OPEN_INVOICE_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("orderNumber", orderNumber);
            jsonObject.put("money", money);
            jsonObject.put("custInfoId", custInfoId);
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InvoiceSuccModel getData() {
        return data;
    }

    public void setData(InvoiceSuccModel data) {
        this.data = data;
    }

    /**
     * Static, so instances can be created without an enclosing BaseModel11.
     */
    public static class InvoiceSuccModel {


        /**
         * RETURNCODE : 200
         * RETURNMESSAGE : Written successfully
         * {"msg":"成功","code":200,"data":{"RETURNCODE":"1000","RETURNMESSAGE":"保存失败"},"is_open_invoice":false}
         */

        private String RETURNCODE;
        /**
         * Both values are text, so a check against 200 must compare the string "200", not an int.
         */
        private String RETURNMESSAGE;

        public String getRETURNCODE() {
            return RETURNCODE;
        }

        public void setRETURNCODE(String RETURNCODE) {
            this.RETURNCODE = RETURNCODE;
        }

        public String getRETURNMESSAGE() {
            return RETURNMESSAGE;
        }

        public void setRETURNMESSAGE(String RETURNMESSAGE) {
            this.RETURNMESSAGE = RETURNMESSAGE;
        }

        @Override
        public String toString() {
            // Prints under the label InvoiceSucc, not the class name.
            return "InvoiceSucc{" +
                    "RETURNCODE='" + RETURNCODE + '\'' +
                    ", RETURNMESSAGE='" + RETURNMESSAGE + '\'' +
                    '}';
        }
    }
}
