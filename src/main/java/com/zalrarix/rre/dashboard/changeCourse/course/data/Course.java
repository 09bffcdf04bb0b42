/*
 * Holds one course entry along with its subscription details and an active flag, as plain fields
 * with getters and setters. The no-argument constructor leaves every reference field null and
 * active false. The five-argument constructor fills the course and subscription ids, the name, the
 * end date and the flag.
 */
package com.zalrarix.rre.dashboard.changeCourse.course.data;

/**
 * Course Data Class
 */
public class Course {

    private Long course_id;
    private String course_name;
    private Long subscription_id;
    private Long effective_end_date;
    /**
     * Neither constructor nor any setter in this class assigns subscription_name,
     * enc_subscription_id or is_user_current_subscription, which have getters only.
     */
    private String subscription_name;
    private String enc_subscription_id;
    private String is_user_current_subscription;
    private String course_thumbnail;

    /**
     * The default false applies when the no-argument constructor is used; the five-argument
     * constructor overwrites it.
     */
    private boolean active = false;

    public Course() {

    }

    /**
     * Leaves the subscription name, encrypted id, current-subscription text and thumbnail null;
     * set the thumbnail afterwards through setCourse_thumbnail.
     */
    public Course(Long course_id, String course_name, Long subscription_id, Long effective_end_date, boolean active) {
        this.course_id = course_id;
        this.course_name = course_name;
        this.subscription_id = subscription_id;
        this.effective_end_date = effective_end_date;
        this.active = active;

    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public String getEnc_subscription_id() {
        return enc_subscription_id;
    }

    public String getIs_user_current_subscription() {
        return is_user_current_subscription;
    }

    public Long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Long course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public Long getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(Long subscription_id) {
        this.subscription_id = subscription_id;
    }

    public Long getEffective_end_date() {
        return effective_end_date;
    }

    public void setEffective_end_date(Long effective_end_date) {
        this.effective_end_date = effective_end_date;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getCourse_thumbnail() {
        return course_thumbnail;
    }

    public void setCourse_thumbnail(String course_thumbnail) {
        this.course_thumbnail = course_thumbnail;
    }
}
