/*
 * Mutable bean of boxed fields that describes a per-question record with flags, labels, points and
 * a score. Every field is null until it is set, and each accessor reads or writes its field
 * directly.
 */
package com.zalrarix.rre.sync.entites;

/**
 * Plain holder. The fields have package access, so classes in com.zalrarix.rre.sync.entites can
 * read and write them without going through the accessors.
 */
public class UserQuestionHistory {


    Long id;
    String qn;
    /**
     * The Boolean flags correct_answer, is_custom_quiz, is_partial_correct and is_skipped can each
     * be null, true or false. Test them with Boolean.TRUE.equals, because unboxing a null flag
     * throws.
     */
    Boolean correct_answer;
    /**
     * difficulty is a String here, while Question holds it as an Integer. Copying a value between
     * the two classes needs an explicit conversion.
     */
    String difficulty;
    String display_label;
    Boolean is_custom_quiz;
    Boolean is_partial_correct;
    Boolean is_skipped;
    /**
     * is_summary_type is a String despite its is_ prefix, and its accessor returns it unchanged.
     */
    String is_summary_type;
    Float points;
    String q_desc;
    String question_id;
    Integer position;
    /**
     * points and score are separate Float fields. No method here derives one from the other or
     * keeps them in step.
     */
    Float score;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getCorrect_answer() {
        return this.correct_answer;
    }

    public void setCorrect_answer(Boolean correct_answer) {
        this.correct_answer = correct_answer;
    }

    public String getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getDisplay_label() {
        return this.display_label;
    }

    public void setDisplay_label(String display_label) {
        this.display_label = display_label;
    }

    public Boolean getIs_custom_quiz() {
        return this.is_custom_quiz;
    }

    public void setIs_custom_quiz(Boolean is_custom_quiz) {
        this.is_custom_quiz = is_custom_quiz;
    }

    public Boolean getIs_partial_correct() {
        return this.is_partial_correct;
    }

    public void setIs_partial_correct(Boolean is_partial_correct) {
        this.is_partial_correct = is_partial_correct;
    }

    public Boolean getIs_skipped() {
        return this.is_skipped;
    }

    public void setIs_skipped(Boolean is_skipped) {
        this.is_skipped = is_skipped;
    }

    public String getIs_summary_type() {
        return this.is_summary_type;
    }

    public void setIs_summary_type(String is_summary_type) {
        this.is_summary_type = is_summary_type;
    }

    public Float getPoints() {
        return this.points;
    }

    public void setPoints(Float points) {
        this.points = points;
    }

    public String getQ_desc() {
        return this.q_desc;
    }

    public void setQ_desc(String q_desc) {
        this.q_desc = q_desc;
    }

    public String getQn() {
        return this.qn;
    }

    public void setQn(String qn) {
        this.qn = qn;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public Integer getPosition() {
        return this.position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }
}
