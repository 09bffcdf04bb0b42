/*
 * Holds an API call's status as plain data: an int code, a message, a status string and an
 * optional nested AdditionalInfo that carries one Long value. It has no logic; every member is a
 * field with a getter and a setter.
 */
package com.zalrarix.rre.Utils.model;

public class ApiStatusAnalysisBean {
    /**
     * additional_info is null until setAdditional_info is called, so callers must check it before
     * reading access_after_date.
     */
    protected AdditionalInfo additional_info;
    private int api_status_code;
    private String api_msg,api_status;



    public AdditionalInfo getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(AdditionalInfo additional_info) {
        this.additional_info = additional_info;
    }

    public int getApi_status_code() {
        return api_status_code;
    }

    public void setApi_status_code(int api_status_code) {
        this.api_status_code = api_status_code;
    }

    public String getApi_msg() {
        return api_msg;
    }

    public void setApi_msg(String api_msg) {
        this.api_msg = api_msg;
    }

    public String getApi_status() {
        return api_status;
    }

    public void setApi_status(String api_status) {
        this.api_status = api_status;
    }
    /**
     * AdditionalInfo is a non-static inner class, so building one directly needs an enclosing
     * instance, as in bean.new AdditionalInfo().
     */
    public  class AdditionalInfo{
        /**
         * Boxed Long, so it is null until set; assigning a null getter result to a primitive long
         * throws NullPointerException.
         */
        private Long access_after_date;

        public Long getAccess_after_date() {
            return access_after_date;
        }

        public void setAccess_after_date(Long access_after_date) {
            this.access_after_date = access_after_date;
        }
    }

}
