/*
 * Asks the server whether a newer app package exists and parses the reply into a SettingInfo. Its
 * fields are reused: enabled holds success, name the msg text, status the apk_ver string and desc
 * the download link.
 */
package com.sydatro.hwj_1.api;

import android.content.Context;

import com.sydatro.hwj_1.model.SettingInfo;
import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionApi {

    /**
     * verId is sent as a JSON number under apk_ver. A NaN or infinite value makes put throw, so
     * the trace is printed and no request starts.
     */
    public void requestVersionUpdate(Context mContext, String action, ExchangeBase exchangeBase, double verId) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("apk_ver", verId);

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setAction(action);
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/UpdateVersion.do?updateVersion&&");
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseVersionInfo(ExchangeBean exchangeBean) throws JSONException {
        SettingInfo result = new SettingInfo();
        if (exchangeBean != null && exchangeBean.callBackContent != null) {
            JSONObject object = new JSONObject(exchangeBean.callBackContent);
            result.setEnabled(object.optBoolean("success", false));
            result.setName(object.optString("msg", ""));
            if (result.isEnabled()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null && !data.equals("")) {
                    // status defaults to "1" when apk_ver is absent. status and desc stay unset
                    // unless success is true and data is an object.
                    result.setStatus(data.optString("apk_ver","1"));
                    result.setDesc(data.optString("download_link",""));
                }
            }
        }
        exchangeBean.setParseBeanClass(result);
    }
}
