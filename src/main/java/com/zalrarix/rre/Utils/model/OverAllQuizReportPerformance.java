/*
 * Holds the figures for one overall quiz performance report: a display colour for each outcome
 * bucket (correct, partially correct, incorrect, skipped), an int count per bucket, and the
 * question total. Each field is plain state read and written through its own getter and setter,
 * and no value is derived from another.
 */
package com.zalrarix.rre.Utils.model;

public class OverAllQuizReportPerformance {

    /**
     * Colours are stored as raw strings with no format check, so whatever text is set is returned
     * unchanged.
     */
    private String correct_color;
    private  String partial_correct_color;
    private String incorrect_color;
    private String skipped_color;
    /**
     * Counts read 0 when never set. Nothing here checks that wrong, skipped, correct and partially
     * correct add up to total_questions, so a caller that turns these into percentages must guard
     * a zero total itself.
     */
    private int total_wrong;
    private int total_skipped;
    private int total_correct;
    private int total_partial_correct;
    private int total_questions;

    public String getCorrect_color() {
        return correct_color;
    }

    public void setCorrect_color(String correct_color) {
        this.correct_color = correct_color;
    }

    public String getPartial_correct_color() {
        return partial_correct_color;
    }

    public void setPartial_correct_color(String partial_correct_color) {
        this.partial_correct_color = partial_correct_color;
    }

    public String getIncorrect_color() {
        return incorrect_color;
    }

    public void setIncorrect_color(String incorrect_color) {
        this.incorrect_color = incorrect_color;
    }

    public String getSkipped_color() {
        return skipped_color;
    }

    public void setSkipped_color(String skipped_color) {
        this.skipped_color = skipped_color;
    }

    public int getTotal_wrong() {
        return total_wrong;
    }

    public void setTotal_wrong(int total_wrong) {
        this.total_wrong = total_wrong;
    }

    public int getTotal_skipped() {
        return total_skipped;
    }

    public void setTotal_skipped(int total_skipped) {
        this.total_skipped = total_skipped;
    }

    public int getTotal_correct() {
        return total_correct;
    }

    public void setTotal_correct(int total_correct) {
        this.total_correct = total_correct;
    }

    public int getTotal_partial_correct() {
        return total_partial_correct;
    }

    public void setTotal_partial_correct(int total_partial_correct) {
        this.total_partial_correct = total_partial_correct;
    }

    public int getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(int total_questions) {
        this.total_questions = total_questions;
    }
}
