package com.zalrarix.rre.sync.entites;

/**
 * One explanation of a stored question, filled by Gson from the downloaded page and stored in the
 * `explanation` table. question_id links it to Question.id and is transient, as in AnswerChoice.
 */
public class Explanation {

    private String id;
    private Integer position;
    private String raw_content_data;
    private transient Long question_id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPosition() {
        return this.position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getRaw_content_data() {
        return this.raw_content_data;
    }

    public void setRaw_content_data(String raw_content_data) {
        this.raw_content_data = raw_content_data;
    }

    public Long getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(Long question_id) {
        this.question_id = question_id;
    }
}
