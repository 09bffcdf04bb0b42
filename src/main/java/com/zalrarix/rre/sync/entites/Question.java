/*
 * Holds one question record as a mutable bean: every field is a boxed type that starts as null,
 * and each getter and setter only reads or writes its own field, with no checks or conversion.
 */
package com.zalrarix.rre.sync.entites;

/**
 * This is a separate class from OfflineQuizBean.Question, which DownloadService walks. Nothing
 * here parses or changes raw_content_data; it is stored and returned as given.
 */
public class Question {

    private Long id;

    /**
     * question_type, difficulty and q_viewed are Integer. Unboxing any of them into an int while
     * it is still unset throws NullPointerException.
     */
    private Integer question_type;
    /**
     * The numeric question_set_id and the textual enc_question_set_id are independent fields.
     * Setting one leaves the other as it was.
     */
    private Long question_set_id;
    private String enc_question_id;


    private Integer difficulty;
    /**
     * points is a Float. Reading it into a primitive float before it has been set throws
     * NullPointerException.
     */
    private Float points;

    private String question_id;
    private String content_type;
    private String display_type;
    private String enc_question_set_id;
    private String raw_content_data;
    private Integer q_viewed;
    /**
     * The accessors for this field are getQIndex and setQIndex, with a capital Q. They do not
     * follow the underscore naming that the other fields use.
     */
    private Long qIndex;
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuestion_type() {
        return this.question_type;
    }

    public void setQuestion_type(Integer question_type) {
        this.question_type = question_type;
    }


    public Long getQuestion_set_id() {
        return this.question_set_id;
    }

    public void setQuestion_set_id(Long question_set_id) {
        this.question_set_id = question_set_id;
    }

    public String getEnc_question_id() {
        return this.enc_question_id;
    }

    public void setEnc_question_id(String enc_question_id) {
        this.enc_question_id = enc_question_id;
    }

    public Integer getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Float getPoints() {
        return this.points;
    }

    public void setPoints(Float points) {
        this.points = points;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getContent_type() {
        return this.content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getDisplay_type() {
        return this.display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getEnc_question_set_id() {
        return this.enc_question_set_id;
    }

    public void setEnc_question_set_id(String enc_question_set_id) {
        this.enc_question_set_id = enc_question_set_id;
    }

    public String getRaw_content_data() {
        return this.raw_content_data;
    }

    public void setRaw_content_data(String raw_content_data) {
        this.raw_content_data = raw_content_data;
    }

    public Integer getQ_viewed() {
        return this.q_viewed;
    }

    public void setQ_viewed(Integer q_viewed) {
        this.q_viewed = q_viewed;
    }

    public Long getQIndex() {
        return this.qIndex;
    }

    public void setQIndex(Long qIndex) {
        this.qIndex = qIndex;
    }


}
