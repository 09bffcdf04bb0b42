/*
 * Carries the result of a submit call: the user assessment id, plus the previous and next
 * question, each given as an int index and as a String id. The class has only plain getters and
 * setters, with no logic.
 */
package com.zalrarix.rre.Utils.model;

public class AssigmentSubmitResponseBean {
    /**
     * The int indexes default to 0 when never set, so an unset index reads the same as an explicit
     * 0; the String ids default to null.
     */
    private int prev_q_index;
    private int next_q_index;
    private String user_assessment_id;
    private String next_qId,prev_qId;

    public int getPrev_q_index() {
        return prev_q_index;
    }

    public void setPrev_q_index(int prev_q_index) {
        this.prev_q_index = prev_q_index;
    }

    public int getNext_q_index() {
        return next_q_index;
    }

    public void setNext_q_index(int next_q_index) {
        this.next_q_index = next_q_index;
    }

    public String getUser_assessment_id() {
        return user_assessment_id;
    }

    public void setUser_assessment_id(String user_assessment_id) {
        this.user_assessment_id = user_assessment_id;
    }

    public String getNext_qId() {
        return next_qId;
    }

    public void setNext_qId(String next_qId) {
        this.next_qId = next_qId;
    }

    public String getPrev_qId() {
        return prev_qId;
    }

    public void setPrev_qId(String prev_qId) {
        this.prev_qId = prev_qId;
    }
}
