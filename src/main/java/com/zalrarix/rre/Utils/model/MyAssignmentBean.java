/*
 * Carries one assignment record as fields, each with a getter and setter. The Strings hold
 * identifiers, owner name, title, short label, dates, grade release option and item_posted, and
 * two ints hold codes. Nothing is computed or checked, so Strings stay null and ints stay 0 until
 * set.
 */
package com.zalrarix.rre.Utils.model;

public class MyAssignmentBean {
    /**
     * Dates are held as Strings exactly as given and never parsed here. Ordering or comparing
     * due_date and completed_date therefore requires the caller to parse them in whatever format
     * the source uses.
     */
    private String user_assessment_history_id,
            assignment_id,
            owner_name,
            title,
            assignment_short_label,
            due_date,
            completed_date,
            grade_release_option,
            item_posted;
    /**
     * assignment_status and resource_type are bare ints with no constants or checks in this class.
     * Both read 0 before they are set, which a caller cannot tell apart from a real 0.
     */
    private int assignment_status,resource_type;

    public String getCompleted_date() {
        return completed_date;
    }

    public void setCompleted_date(String completed_date) {
        this.completed_date = completed_date;
    }

    public String getGrade_release_option() {
        return grade_release_option;
    }

    public void setGrade_release_option(String grade_release_option) {
        this.grade_release_option = grade_release_option;
    }

    public String getUser_assessment_history_id() {
        return user_assessment_history_id;
    }

    public void setUser_assessment_history_id(String user_assessment_history_id) {
        this.user_assessment_history_id = user_assessment_history_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItem_posted() {
        return item_posted;
    }

    public void setItem_posted(String item_posted) {
        this.item_posted = item_posted;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public int getAssignment_status() {
        return assignment_status;
    }

    public void setAssignment_status(int assignment_status) {
        this.assignment_status = assignment_status;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public String getAssignment_short_label() {
        return assignment_short_label;
    }

    public void setAssignment_short_label(String assignment_short_label) {
        this.assignment_short_label = assignment_short_label;
    }
}
