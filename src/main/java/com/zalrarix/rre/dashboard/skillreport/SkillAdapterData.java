/*
 * Holds one row of the skill report list: objective id, name, heading text, integer proficiency,
 * marks and a precomputed performance string. It also carries a mutable flag for whether the row's
 * practice area is open.
 */
package com.zalrarix.rre.dashboard.skillreport;

public class SkillAdapterData {
    private double proficiency_display_opacity;
    private int lo_id;
    private int proficiency;
    private int marks_achieved;

    /**
     * The adapter reads this while binding and sets it to true when the row is tapped. The open
     * state therefore lives with the data and survives view recycling.
     */
    public boolean isPracticeOpen() {
        return isPracticeOpen;
    }

    public void setPracticeOpen(boolean practiceOpen) {
        isPracticeOpen = practiceOpen;
    }

    /**
     * False by default, so every new row starts with its practice area hidden.
     */
    private boolean isPracticeOpen;
    private String lo_name;
    private int total_marks;
    private String titleName;
    private String performance;

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    /**
     * Leaves performance null and the numbers at 0 until setters are called.
     */
    public SkillAdapterData() {

    }

    public SkillAdapterData(double proficiency_display_opacity, int lo_id, int proficiency,
                            int marks_achieved, String lo_name, int total_marks, String titleName) {
        this.proficiency_display_opacity = proficiency_display_opacity;
        this.lo_id = lo_id;
        this.proficiency = proficiency;
        this.marks_achieved = marks_achieved;
        this.lo_name = lo_name;
        this.total_marks = total_marks;
        this.titleName = titleName;
        // Built once from the marks, e.g. 7 and 10 give "7/10". setMarks_achieved and
        // setTotal_marks do not rebuild it, so after changing the marks call setPerformance to
        // keep it in step.
        this.performance = String.format("%d/%d",marks_achieved,total_marks);
    }

    public double getProficiency_display_opacity() {
        return proficiency_display_opacity;
    }

    public void setProficiency_display_opacity(double proficiency_display_opacity) {
        this.proficiency_display_opacity = proficiency_display_opacity;
    }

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

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPerformance() {
        return performance;
    }
}
