/*
 * Holds a list reply: a success flag, a message that starts as "", and a raw ArrayList that stays
 * null until setList. getMsg and getMessage read the same field, and getList returns the stored
 * list itself.
 */
package com.sydatro.hwj_1.model;

import java.util.ArrayList;

/**
 * Describe：列表返回信息
 */
public class ListResult2 {

    private boolean success;
    private String message = "";
    private ArrayList list;
    public void setMessage(String message) {
        this.message = message;
    }

    public void setList(ArrayList list) {
        this.list = list;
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

    public String getMsg() {
        return message;
    }

    public  ArrayList getList() {
        return list;
    }
}
