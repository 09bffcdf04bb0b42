/*
 * Mutable bean for one stored response with private boxed fields. All fields are null until set,
 * and the accessors pass values in and out unchanged.
 */
package com.zalrarix.rre.sync.entites;

public class UserResponse {

    private Long id;
    private String q_Id;
    /**
     * q_Id and q_setId are Strings, whereas Question keeps its set id as a Long, so matching them
     * needs a conversion.
     */
    private String q_setId;
    /**
     * answer_choices_ids and u_ans are each held as a single String; this class never splits or
     * parses them.
     */
    private String answer_choices_ids;
    private String u_ans;
    private Integer pq_index;
    private String t_taken;
    private String difficulty;
    private String display_label;
    /**
     * q_points is a String, not a Float as points is in the other entities. Parse it before doing
     * any arithmetic with it.
     */
    private String q_points;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQ_Id() {
        return this.q_Id;
    }

    public void setQ_Id(String q_Id) {
        this.q_Id = q_Id;
    }


    public String getQ_setId() {
        return this.q_setId;
    }

    public void setQ_setId(String q_setId) {
        this.q_setId = q_setId;
    }

    public String getAnswer_choices_ids() {
        return this.answer_choices_ids;
    }

    public void setAnswer_choices_ids(String answer_choices_ids) {
        this.answer_choices_ids = answer_choices_ids;
    }

    public String getU_ans() {
        return this.u_ans;
    }

    public void setU_ans(String u_ans) {
        this.u_ans = u_ans;
    }

    public Integer getPq_index() {
        return this.pq_index;
    }

    public void setPq_index(Integer pq_index) {
        this.pq_index = pq_index;
    }

    public String getT_taken() {
        return this.t_taken;
    }

    public void setT_taken(String t_taken) {
        this.t_taken = t_taken;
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

    public String getQ_points() {
        return this.q_points;
    }

    public void setQ_points(String q_points) {
        this.q_points = q_points;
    }
}
