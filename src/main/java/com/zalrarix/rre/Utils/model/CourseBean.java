package com.zalrarix.rre.Utils.model;

/**
 * The user's current course from GET course.
 */
public class CourseBean {
    private String id, name, thumbnail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
