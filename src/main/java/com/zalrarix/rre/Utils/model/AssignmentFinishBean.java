/*
 * Two-field holder for a result string and a user assessment id, with getters and setters and no
 * logic.
 */
package com.zalrarix.rre.Utils.model;

public class AssignmentFinishBean {
    private String result;

    public String getUser_assessment_id() {
        return user_assessment_id;
    }

    public void setUser_assessment_id(String user_assessment_id) {
        this.user_assessment_id = user_assessment_id;
    }

    /**
     * Declared after its accessors; where a field sits in the class does not change behavior.
     */
    private String user_assessment_id;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
