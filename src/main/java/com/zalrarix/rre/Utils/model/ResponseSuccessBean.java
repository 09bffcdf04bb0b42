package com.zalrarix.rre.Utils.model;

/**
 * Success reply carrying a message for the user.
 */
public class ResponseSuccessBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
