/*
 * Holds one custom quiz's details as plain fields, each with a getter and setter and no logic of
 * its own. OfflineQuizBean extends it to add a question list, so every field here is also carried
 * by an offline quiz. Setters store what they are given without checks, so Strings stay null and
 * ints stay 0 until set.
 */
package com.zalrarix.rre.Utils.model;

public class CustomQuizResponseBean {
    /**
     * Numeric-looking values such as position, total_questions and quiz_number are kept as
     * Strings. A caller doing arithmetic must parse them and handle null, which Integer.parseInt
     * rejects with NumberFormatException.
     */
    private String quiz_name,
            assessment_id,
            custom_quiz_config_id,
            q_id,
            user_assessment_id,
            position,
            total_questions,
            pq_index,
            quiz_number,quiz_mode;
    /**
     * Both status fields are ints that read 0 before any setter runs, which looks the same as a
     * real 0, and nothing here limits their range.
     */
    private int quiz_status,quiz_sync_status;

    public String getQuiz_number() {
        return quiz_number;
    }

    public void setQuiz_number(String quiz_number) {
        this.quiz_number = quiz_number;
    }

    public String getQuiz_mode() {
        return quiz_mode;
    }

    public void setQuiz_mode(String quiz_mode) {
        this.quiz_mode = quiz_mode;
    }

    public String getCustom_quiz_config_id() {
        return custom_quiz_config_id;
    }

    public void setCustom_quiz_config_id(String custom_quiz_config_id) {
        this.custom_quiz_config_id = custom_quiz_config_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getAssessment_id() {
        return assessment_id;
    }

    public void setAssessment_id(String assessment_id) {
        this.assessment_id = assessment_id;
    }

    public String getUser_assessment_id() {
        return user_assessment_id;
    }

    public void setUser_assessment_id(String user_assessment_id) {
        this.user_assessment_id = user_assessment_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getPq_index() {
        return pq_index;
    }

    public void setPq_index(String pq_index) {
        this.pq_index = pq_index;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(String total_questions) {
        this.total_questions = total_questions;
    }

    public int getQuiz_status() {
        return quiz_status;
    }

    public void setQuiz_status(int quiz_status) {
        this.quiz_status = quiz_status;
    }

    public int getQuiz_sync_status() {
        return quiz_sync_status;
    }

    public void setQuiz_sync_status(int quiz_sync_status) {
        this.quiz_sync_status = quiz_sync_status;
    }
}
