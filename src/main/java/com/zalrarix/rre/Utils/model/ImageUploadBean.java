package com.zalrarix.rre.Utils.model;

/**
 * Reply to the aws/upload call: the address of the stored image.
 */
public class ImageUploadBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
