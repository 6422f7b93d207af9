/*
 * Holds a request's success flag and server message. message starts as "", so getMessage is
 * non-null unless setMessage is given null.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：接口返回信息
 */
public class BaseResult {

    private boolean success;
    private String message = "";

    public void setMessage(String message) {
        this.message = message;
    }

   public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
