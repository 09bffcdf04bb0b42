package com.zalrarix.rre.dashboard.filter;

/**
 * A filter row holding an answer status code ("0", "1" or "2").
 */
public class FilterBean {
    private String status;

    public FilterBean(String status) {
        this.status = status;
    }
}
