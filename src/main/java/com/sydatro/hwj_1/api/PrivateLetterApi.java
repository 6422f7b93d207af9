/*
 * Builds and sends the private-letter and system-notification requests, and parses their JSON
 * replies into ListResult objects. Each request method fills a JSONObject, wraps it in a new
 * ExchangeBean as a jsonStr= form body with the caller's action, and hands it to the caller's
 * ExchangeBase to start. Some methods take session values as arguments; others read com_id,
 * member_no and login_token from HuiWanJiaApplication preferences. The parse methods read
 * exchangeBean.callBackContent, map each message onto a reused CategoryInfo, fill the caller's
 * list and attach the result to that same bean through setParseBeanClass.
 */
package com.sydatro.hwj_1.api;

import android.content.Context;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.model.CategoryInfo;
import com.sydatro.hwj_1.model.ListResult;
import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of calls; each call creates its own
 * JSONObject and ExchangeBean.
 */
public class PrivateLetterApi {

    /**
     * Asks the server to mark the conversation with senderId as read. The stored member_no is sent
     * as sender and the senderId argument as receiver. Community and token come from preferences,
     * not from arguments.
     */
    public void markPrivateLettersRead(Context mContext, String action, ExchangeBase exchangeBase, String senderId) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
            jsonParam.put("sender", HuiWanJiaApplication.getStringPref("member_no"));
            // A null senderId removes the receiver key rather than sending null, because
            // JSONObject.put drops a key when given null.
            jsonParam.put("receiver", senderId);
            jsonParam.put("token", HuiWanJiaApplication.getStringPref("login_token"));

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?setPrivateLettersAlreadyRead&&");
            exchangeBean.setAction(action);
            // The body is a single form field built by string concatenation. For example, the JSON
            // text {"receiver":"42",...} becomes jsonStr={"receiver":"42",...}.
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same session fields and sender/receiver roles as markPrivateLettersRead, plus the
     * time string. That string is passed through unparsed and unchecked to the
     * queryPrivateLettersByTime call.
     */
    public void queryLettersByTime(Context mContext, String action, ExchangeBase exchangeBase, String senderId, String time) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
            jsonParam.put("sender", HuiWanJiaApplication.getStringPref("member_no"));
            jsonParam.put("receiver", senderId);
            jsonParam.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            jsonParam.put("time", time);

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?queryPrivateLettersByTime&&");
            exchangeBean.setAction(action);
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统通知的所有消息
     */
    public void querySystemMessages(Context mContext, String action, ExchangeBase exchangeBase, String memberNo, String token, int currentPage, boolean refresh, String systemNameId) {
        // When refresh is true the method returns without sending anything, so a caller must pass
        // false to load a page.
        if (!refresh) {
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("token", token);
                jsonParam.put("member_no", memberNo);
                jsonParam.put("current_page", currentPage);
                // The systemNameId argument is sent under msg_type. querySystemMessagesByName
                // posts to the same endpoint with separate system_name_id and msg_type keys.
                jsonParam.put("msg_type", systemNameId);

                ExchangeBean exchangeBean = new ExchangeBean();
                exchangeBean.setAction(action);
                exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?querySystemMsgs&&");
                exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
                exchangeBase.start(mContext, exchangeBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询所有的私聊消息
     */

    public void queryPrivateLetters(Context mContext, String action, ExchangeBase exchangeBase, String community_id, String receiverId, String senderId, String token, int pageNum, boolean refresh) {
        // Token, ids and community all come from the arguments, not preferences, so the caller
        // picks whose conversation is paged. As in the other query methods, refresh true sends
        // nothing.
        if (!refresh) {
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("token", token);
                jsonParam.put("receiver", receiverId);
                jsonParam.put("sender", senderId);
                jsonParam.put("current_page", pageNum);
                jsonParam.put("community_id", community_id);

                ExchangeBean exchangeBean = new ExchangeBean();
                exchangeBean.setAction(action);
                exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?queryPrivateLetters");
                exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
                exchangeBase.start(mContext, exchangeBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 查询所有的系统通知
     */
    public void querySystemMessagesByName(Context mContext, String action, ExchangeBase exchangeBase, String community_id, String systemNameId, String member_no, String token, int pageNum, boolean refresh, String msgType) {
        // Sends system_name_id, msg_type, member_no, community_id and the page number.
        // querySystemMessages posts to the same endpoint with only token, member_no, page and
        // msg_type.
        if (!refresh) {
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("token", token);
                jsonParam.put("system_name_id", systemNameId);
                jsonParam.put("member_no", member_no);
                jsonParam.put("current_page", pageNum);
                jsonParam.put("community_id", community_id);
                jsonParam.put("msg_type", msgType);

                ExchangeBean exchangeBean = new ExchangeBean();
                exchangeBean.setAction(action);
                exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?querySystemMsgs&&");
                exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
                exchangeBase.start(mContext, exchangeBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 私聊的时候发送的信息
     */
    public void sendPrivateLetter(Context mContext, String action, ExchangeBase exchangeBase, String community_id, String receiverId, String senderId, String token, String response) {
        // The text goes under comment with no trimming or length check, so an empty string is sent
        // as is. There is no refresh guard, so every call starts a request.
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("token", token);
            jsonParam.put("receiver", receiverId);
            jsonParam.put("sender", senderId);
            jsonParam.put("comment", response);
            jsonParam.put("community_id", community_id);

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setAction(action);
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?sendPrivateLetter");
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a reply whose data.pl array holds letters and appends one CategoryInfo per element to
     * items, in array order. If the content is null, success is false, or data or pl is missing,
     * items is left unchanged and the result carries only loaded and message.
     */
    public void parseLetterList(ExchangeBean exchangeBean, ArrayList items) throws JSONException {
        ListResult result = new ListResult();
        if (exchangeBean != null && exchangeBean.callBackContent != null) {
            // Throws JSONException when the reply is not a JSON object; this happens before
            // setParseBeanClass, so no result is attached.
            JSONObject object = new JSONObject(exchangeBean.callBackContent);
            result.setLoaded(object.optBoolean("success", false));
            result.setMessage(object.optString("msg", ""));
            if (result.isLoaded()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null && !data.equals("")) {
                    JSONArray contentList = data.optJSONArray("pl");
                    if (contentList != null && !contentList.equals("")) {
                        for (int i = 0; i < contentList.length(); i++) {
                            // The CategoryInfo fields hold letter data: code is the text, icon the
                            // sender id, sortOrder the receiver id, name the sender's head picture
                            // and parentId the creation time. optString turns each missing key
                            // into "".
                            CategoryInfo temp = new CategoryInfo();
                            // Throws if an element is not an object. Parsing then stops with the
                            // earlier letters already added to items and no result attached.
                            JSONObject contentObject = contentList.getJSONObject(i);
                            temp.setCode(contentObject.optString("comment", ""));
                            temp.setIcon(contentObject.optString("sender_id", ""));
                            temp.setSortOrder(contentObject.optString("receiver_id", ""));
                            temp.setName(contentObject.optString("sender_head_pic", ""));
                            temp.setParentId(contentObject.optString("create_time", ""));
                            // Overwritten on each pass, so it ends as the last element's
                            // create_time. For letters stamped t1, t2, t3, the description is t3.
                            result.setDescription(contentObject.optString("create_time", ""));
                            items.add(temp);
                        }
                        result.setItems(items);
                    }
                }
            }
        }
        // Attached whether or not anything was parsed, so loaded and message stay readable on
        // failure.
        exchangeBean.setParseBeanClass(result);
    }


    /**
     * 向列表前端预添加数据
     *
     * @throws JSONException
     */
    public void parseLetterListPrepend(ExchangeBean exchangeBean, ArrayList mItems, int pageno) throws JSONException {
        // Reads data.private_letters and inserts each letter at index 0 of mItems, which reverses
        // the array order ahead of the existing entries. With mItems [X] and letters [A, B, C],
        // the list becomes [C, B, A, X].
        ListResult result = new ListResult();
        if (exchangeBean != null && exchangeBean.callBackContent != null) {
            JSONObject object = new JSONObject(exchangeBean.callBackContent);
            result.setLoaded(object.optBoolean("success", false));
            result.setMessage(object.optString("msg", ""));
            if (result.isLoaded()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // is_black is copied into the result code, defaulting to "0". This runs before
                    // the array check, so the code is set even when no letters come back.
                    result.setCode(data.optString("is_black","0"));
                }
                if (data != null && !data.equals("")) {
                    JSONArray contentList = data.optJSONArray("private_letters");
                    if (contentList != null && !contentList.equals("")) {
                        for (int i = 0; i < contentList.length(); i++) {
                            CategoryInfo temp = new CategoryInfo();
                            JSONObject contentObject = contentList.getJSONObject(i);
                            temp.setCode(contentObject.optString("comment", ""));
                            temp.setIcon(contentObject.optString("sender", ""));
                            temp.setSortOrder(contentObject.optString("receiver", ""));
                            temp.setName(contentObject.optString("sender_head_pic", ""));
                            temp.setParentId(contentObject.optString("create_time", ""));
                            // The description is set only on page 1, from the first element's
                            // create_time (A's time for [A, B, C]). On later pages it stays unset.
                            if (pageno == 1 && i == 0) {
                                result.setDescription(contentObject.optString("create_time", ""));
                            }
                            mItems.add(0, temp);
                        }
                        result.setItems(mItems);
                    }
                }
            }
        }
        exchangeBean.setParseBeanClass(result);
    }


    /**
     * Sends the same sender/receiver body as markPrivateLettersRead, with session values from
     * preferences, but to setSystemMsgAlreadyRead.
     */
    public void markSystemMessagesRead(Context mContext, String action, ExchangeBase exchangeBase, String senderId) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
            jsonParam.put("sender", HuiWanJiaApplication.getStringPref("member_no"));
            jsonParam.put("receiver", senderId);
            jsonParam.put("token", HuiWanJiaApplication.getStringPref("login_token"));

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?setSystemMsgAlreadyRead&&");
            exchangeBean.setAction(action);
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 改变该人的所有系统通知信息为已读取过
     */
    public void markSystemMessageReadByType(Context mContext, String action, ExchangeBase exchangeBase, String systemNameId, String messageType) {
        // Posts to the same endpoint as markSystemMessagesRead but keys the request by member_no,
        // system_name_id and msg_type instead of sender and receiver.
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
            jsonParam.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
            jsonParam.put("system_name_id", systemNameId);
            jsonParam.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            jsonParam.put("msg_type", messageType);

            ExchangeBean exchangeBean = new ExchangeBean();
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/privateLetterAppController.do?setSystemMsgAlreadyRead&&");
            exchangeBean.setAction(action);
            exchangeBean.setPostContent("jsonStr=" + jsonParam.toString());
            exchangeBase.start(mContext, exchangeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like parseLetterList, but reads data.private_letters with the keys sender and receiver
     * instead of pl with sender_id and receiver_id. Letters are appended in array order, and the
     * description ends as the last element's create_time.
     */
    public void parseLetterHistory(ExchangeBean exchangeBean, ArrayList items) throws JSONException {
        ListResult result = new ListResult();
        if (exchangeBean != null && exchangeBean.callBackContent != null) {
            JSONObject object = new JSONObject(exchangeBean.callBackContent);
            result.setLoaded(object.optBoolean("success", false));
            result.setMessage(object.optString("msg", ""));
            if (result.isLoaded()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null && !data.equals("")) {
                    JSONArray contentList = data.optJSONArray("private_letters");
                    if (contentList != null && !contentList.equals("")) {
                        for (int i = 0; i < contentList.length(); i++) {
                            CategoryInfo temp = new CategoryInfo();
                            JSONObject contentObject = contentList.getJSONObject(i);
                            temp.setCode(contentObject.optString("comment", ""));
                            temp.setIcon(contentObject.optString("sender", ""));
                            temp.setSortOrder(contentObject.optString("receiver", ""));
                            temp.setName(contentObject.optString("sender_head_pic", ""));
                            temp.setParentId(contentObject.optString("create_time", ""));
                            result.setDescription(contentObject.optString("create_time", ""));
                            items.add(temp);
                        }
                        result.setItems(items);
                    }
                }
            }
        }
        exchangeBean.setParseBeanClass(result);
    }


    /**
     * Reads data.system_msgs and inserts each message at index 0 of items, reversing the array
     * order ahead of existing entries. No description is set.
     */
    public void parseSystemMessages(ExchangeBean exchangeBean, ArrayList items) throws JSONException {
        ListResult result = new ListResult();
        if (exchangeBean != null && exchangeBean.callBackContent != null) {
            JSONObject object = new JSONObject(exchangeBean.callBackContent);
            result.setLoaded(object.optBoolean("success", false));
            result.setMessage(object.optString("msg", ""));
            if (result.isLoaded()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null && !data.equals("")) {
                    JSONArray contentList = data.optJSONArray("system_msgs");
                    if (contentList != null && !contentList.equals("")) {
                        for (int i = 0; i < contentList.length(); i++) {
                            CategoryInfo temp = new CategoryInfo();
                            JSONObject contentObject = contentList.getJSONObject(i);
                            // code holds mse_content, icon the system name, name the logo and
                            // parentId the push_time.
                            temp.setCode(contentObject.optString("mse_content", ""));
                            temp.setIcon(contentObject.optString("system_name", ""));
                            // sortOrder takes the stored member_no rather than a reply field, so
                            // every notification carries the current user in the slot that letters
                            // use for the receiver id.
                            temp.setSortOrder(HuiWanJiaApplication.getStringPref("member_no"));
                            temp.setName(contentObject.optString("system_logo", ""));
                            temp.setParentId(contentObject.optString("push_time", ""));
                            items.add(0, temp);
                        }
                        result.setItems(items);
                    }
                }
            }
        }
        exchangeBean.setParseBeanClass(result);
    }
}
