package com.zalrarix.rre.Utils.model;

/**
 * Reply to {uid}/payment/url: the payment page to open.
 */
public class UpgradeAccountBean {
    private String pay_pal_uRL;

    public String getPay_pal_uRL() {
        return pay_pal_uRL;
    }
}
