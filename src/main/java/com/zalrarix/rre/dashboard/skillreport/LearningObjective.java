/*
 * Holds one learning objective's figures for the skill report: an int id, whole-number
 * proficiency, marks achieved and total marks, a name, a double display opacity, an image URL and
 * two text performance fields. Each has a plain getter and setter.
 */
package com.zalrarix.rre.dashboard.skillreport;

public class LearningObjective {
    private int lo_id;
    private String performance_image_url;

    public String getPerformance_image_url() {
        return performance_image_url;
    }

    public void setPerformance_image_url(String performance_image_url) {
        this.performance_image_url = performance_image_url;
    }

    private double proficiency_display_opacity;

    public double getProficiency_display_opacity() {
        return proficiency_display_opacity;
    }

    public void setProficiency_display_opacity(double proficiency_display_opacity) {
        this.proficiency_display_opacity = proficiency_display_opacity;
    }

    /**
     * An int, unlike the double opacity, so a value such as 72.6 cannot be stored directly;
     * callers must cast or round it before calling the setter.
     */
    private int proficiency;
    private int marks_achieved;
    private String lo_name;
    private int total_marks;

    private String performance_label;
    /**
     * Stored as text and never derived from marks_achieved and total_marks in this class. With 8
     * of 10 marks set, it stays null until setPerformance_percentage is called.
     */
    private String performance_percentage;

    public int getLo_id() {
        return lo_id;
    }

    public void setLo_id(int lo_id) {
        this.lo_id = lo_id;
    }

    public int getProficiency() {
        return proficiency;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }

    public int getMarks_achieved() {
        return marks_achieved;
    }

    public void setMarks_achieved(int marks_achieved) {
        this.marks_achieved = marks_achieved;
    }

    public String getLo_name() {
        return lo_name;
    }

    public void setLo_name(String lo_name) {
        this.lo_name = lo_name;
    }

    public int getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(int total_marks) {
        this.total_marks = total_marks;
    }

    public String getPerformance_label() {
        return performance_label;
    }

    public void setPerformance_label(String performance_label) {
        this.performance_label = performance_label;
    }

    public String getPerformance_percentage() {
        return performance_percentage;
    }

    public void setPerformance_percentage(String performance_percentage) {
        this.performance_percentage = performance_percentage;
    }
}
