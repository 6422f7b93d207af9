/*
 * Sends the profile-edit request and parses a plain success/message reply into a BaseResult.
 * modifyUserInfo posts every field as a jsonStr= form body through the caller's ExchangeBase.
 * parseBaseResult later reads exchangeBean.callBackContent, attaches the result to the bean and
 * also returns it.
 */
package com.sydatro.hwj_1.api;

import android.content.Context;

import com.sydatro.hwj_1.model.BaseResult;
import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi {

    /**
     * A null callBackContent gives success false and an empty message. Text that is not a JSON
     * object throws JSONException before anything is attached.
     */
    public BaseResult parseBaseResult(ExchangeBean exchangeBean) throws JSONException {
        BaseResult result = new BaseResult();
        if (exchangeBean != null && exchangeBean.callBackContent != null) {
            JSONObject object = new JSONObject(exchangeBean.callBackContent);
            result.setSuccess(object.optBoolean("success", false));
            result.setMessage(object.optString("msg", ""));
        }
        exchangeBean.setParseBeanClass(result);
        return result;
    }

    /**
     * All values, including age, are sent as JSON strings. randcode goes under the key rand_code,
     * and a null argument drops its key instead of sending null.
     */
    public void modifyUserInfo(Context mContext, String action, ExchangeBase exchangeBase, String token, String member_no, String mobile, String real_name, String member_name, String email, String sex, String city, String age, String randcode) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("token", token);
            jsonParam.put("member_no", member_no);
            jsonParam.put("mobile", mobile);
            jsonParam.put("real_name", real_name);
            jsonParam.put("member_name", member_name);
            jsonParam.put("email", email);
            jsonParam.put("sex", sex);
            jsonParam.put("city", city);
            jsonParam.put("age", age);
            jsonParam.put("rand_code", randcode);

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setAction(action);
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?modifyUserInfo");
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
