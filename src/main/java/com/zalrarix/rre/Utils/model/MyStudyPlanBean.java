/*
 * Carries a study plan snapshot: modes, a test date, start and end dates for this week, next week
 * and subsequent weeks, target and actual question counts, percentages, days left, course name,
 * subscription end date, status and error messages, and an email flag. Every member is a stored
 * field with a plain getter and setter, with no computation or validation. Any derived value, such
 * as a percentage, must already be computed by whoever fills the object.
 */
package com.zalrarix.rre.Utils.model;

public class MyStudyPlanBean {

    /**
     * Every date is a String stored as given. This class never parses or compares them, so a start
     * date later than its end date is accepted.
     */
    private String prep_mode,
            que_mode,
            test_date,
            this_week_end_date,
            this_week_start_date,
            status_message,
            error_msg,course_name,subscription_end_date,subsequent_weeks_end_date,subsequent_weeks_start_date,next_week_end_date,next_week_start_date;
    /**
     * Counts and percentages are ints, so fractions are lost. A caller computing 7 actual of 20
     * target as 7*100/20 gets 35, but 7 of 30 gives 23 after truncation. No setter clamps values
     * to the range 0 to 100.
     */
    private int this_week_actual_questions,this_week_target_questions,actual_questions_perc,target_questions_perc,subsequent_weeks_target_questions,next_week_target_questions,this_week_perc_complete;
    /**
     * Starts at 0, so an unset value reads the same as zero days left, and negative values are
     * accepted.
     */
    private int days_left;

    public String getSubsequent_weeks_end_date() {
        return subsequent_weeks_end_date;
    }

    public void setSubsequent_weeks_end_date(String subsequent_weeks_end_date) {
        this.subsequent_weeks_end_date = subsequent_weeks_end_date;
    }

    public int getSubsequent_weeks_target_questions() {
        return subsequent_weeks_target_questions;
    }

    public void setSubsequent_weeks_target_questions(int subsequent_weeks_target_questions) {
        this.subsequent_weeks_target_questions = subsequent_weeks_target_questions;
    }

    public String getSubsequent_weeks_start_date() {
        return subsequent_weeks_start_date;
    }

    public void setSubsequent_weeks_start_date(String subsequent_weeks_start_date) {
        this.subsequent_weeks_start_date = subsequent_weeks_start_date;
    }

    public String getNext_week_end_date() {
        return next_week_end_date;
    }

    public void setNext_week_end_date(String next_week_end_date) {
        this.next_week_end_date = next_week_end_date;
    }

    public int getNext_week_target_questions() {
        return next_week_target_questions;
    }

    public void setNext_week_target_questions(int next_week_target_questions) {
        this.next_week_target_questions = next_week_target_questions;
    }

    public String getNext_week_start_date() {
        return next_week_start_date;
    }

    public void setNext_week_start_date(String next_week_start_date) {
        this.next_week_start_date = next_week_start_date;
    }

    public String getTest_date() {
        return test_date;
    }

    public void setTest_date(String test_date) {
        this.test_date = test_date;
    }

    public int getThis_week_perc_complete() {
        return this_week_perc_complete;
    }

    public void setThis_week_perc_complete(int this_week_perc_complete) {
        this.this_week_perc_complete = this_week_perc_complete;
    }

    public int getTarget_questions_perc() {
        return target_questions_perc;
    }

    public void setTarget_questions_perc(int target_questions_perc) {
        this.target_questions_perc = target_questions_perc;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getThis_week_end_date() {
        return this_week_end_date;
    }

    public void setThis_week_end_date(String this_week_end_date) {
        this.this_week_end_date = this_week_end_date;
    }

    /**
     * error_msg and status_message are independent Strings, and nothing here sets one when the
     * other changes. A reader checking for an error must test error_msg itself, which is null when
     * unset.
     */
    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getThis_week_actual_questions() {
        return this_week_actual_questions;
    }

    public void setThis_week_actual_questions(int this_week_actual_questions) {
        this.this_week_actual_questions = this_week_actual_questions;
    }

    public int getThis_week_target_questions() {
        return this_week_target_questions;
    }

    public void setThis_week_target_questions(int this_week_target_questions) {
        this.this_week_target_questions = this_week_target_questions;
    }

    public String getSubscription_end_date() {
        return subscription_end_date;
    }

    public void setSubscription_end_date(String subscription_end_date) {
        this.subscription_end_date = subscription_end_date;
    }

    public int getActual_questions_perc() {
        return actual_questions_perc;
    }

    public void setActual_questions_perc(int actual_questions_perc) {
        this.actual_questions_perc = actual_questions_perc;
    }

    /**
     * Declared apart from the other fields, after the accessors above it, and stays false until
     * setSend_email(true) is called.
     */
    private boolean send_email;

    public String getPrep_mode() {
        return prep_mode;
    }

    public void setPrep_mode(String prep_mode) {
        this.prep_mode = prep_mode;
    }

    public String getQue_mode() {
        return que_mode;
    }

    public void setQue_mode(String que_mode) {
        this.que_mode = que_mode;
    }

    public int getDays_left() {
        return days_left;
    }

    public void setDays_left(int days_left) {
        this.days_left = days_left;
    }

    /**
     * This is the only accessor in the class with the boolean is prefix; every other accessor here
     * uses get.
     */
    public boolean isSend_email() {
        return send_email;
    }

    public void setSend_email(boolean send_email) {
        this.send_email = send_email;
    }

    public String getThis_week_start_date() {
        return this_week_start_date;
    }

    public void setThis_week_start_date(String this_week_start_date) {
        this.this_week_start_date = this_week_start_date;
    }
}
