package com.zalrarix.rre.sync.tasks;

/**
 * Input of the GET_QUESTION and GET_QUESTION_RESPONSE actions. Either value may be null.
 */
public class RRData {
    private String questionId;
    private String position;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
