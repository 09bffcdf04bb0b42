package com.zalrarix.rre.sync.entites;

/**
 * One correct choice of a stored question, stored in the `correctanswer` table. encrypted_id is
 * the enc_id of the correct AnswerChoice; question_id links it to Question.id and is transient, as
 * in AnswerChoice.
 */
public class CorrectAnswer {

    private String id;
    private String encrypted_id;
    private transient Long question_id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncrypted_id() {
        return this.encrypted_id;
    }

    public void setEncrypted_id(String encrypted_id) {
        this.encrypted_id = encrypted_id;
    }

    public Long getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(Long question_id) {
        this.question_id = question_id;
    }
}
