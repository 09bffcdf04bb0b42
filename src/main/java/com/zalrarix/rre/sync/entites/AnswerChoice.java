package com.zalrarix.rre.sync.entites;

/**
 * One answer choice of a stored question, filled by Gson from the downloaded page and stored in
 * the `answerchoice` table. question_id links it to Question.id; it is transient so it stays out
 * of the JSON in both directions.
 */
public class AnswerChoice {

    private String id;
    private String enc_id;
    private Integer position;
    private String question_set_id;
    private String raw_content_data;
    private String content_type;
    private transient Long question_id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnc_id() {
        return this.enc_id;
    }

    public void setEnc_id(String enc_id) {
        this.enc_id = enc_id;
    }

    public Integer getPosition() {
        return this.position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getQuestion_set_id() {
        return this.question_set_id;
    }

    public void setQuestion_set_id(String question_set_id) {
        this.question_set_id = question_set_id;
    }

    public String getRaw_content_data() {
        return this.raw_content_data;
    }

    public void setRaw_content_data(String raw_content_data) {
        this.raw_content_data = raw_content_data;
    }

    public String getContent_type() {
        return this.content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public Long getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(Long question_id) {
        this.question_id = question_id;
    }
}
