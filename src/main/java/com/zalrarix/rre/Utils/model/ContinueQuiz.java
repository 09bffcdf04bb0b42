/*
 * Holds a custom quiz config id, a question id, a position and an overall time taken, as plain
 * getters and setters with no logic.
 */
package com.zalrarix.rre.Utils.model;

public class ContinueQuiz {
    private String custom_quiz_config_id,question_id;
    /**
     * Both ints default to 0 when unset; over_all_time_taken is a bare int, so its unit is set by
     * whoever fills it.
     */
    private int position,over_all_time_taken;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCustom_quiz_config_id() {
        return custom_quiz_config_id;
    }

    public void setCustom_quiz_config_id(String custom_quiz_config_id) {
        this.custom_quiz_config_id = custom_quiz_config_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getOver_all_time_taken() {
        return over_all_time_taken;
    }

    public void setOver_all_time_taken(int over_all_time_taken) {
        this.over_all_time_taken = over_all_time_taken;
    }
}
