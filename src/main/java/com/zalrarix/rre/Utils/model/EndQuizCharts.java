/*
 * Gathers several kinds of data in one object: quiz and assignment labels, String states for the
 * previous and next buttons, a PerformanceData block of outcome counts with a color for each, and
 * a list of UqhData rows that each carry a question id. Both nested types are inner, not static,
 * classes, so Java code must create them through an existing EndQuizCharts, as in charts.new
 * PerformanceData(). Every member is a stored value with accessors. Nothing computes, validates or
 * keeps the counts consistent with each other.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class EndQuizCharts {
    /**
     * Stays null until setPerformance_data is called, so readers must check it before
     * dereferencing.
     */
    private PerformanceData performance_data;
    /**
     * The setter keeps the caller's list by reference without copying it, so later changes the
     * caller makes to that list show through the getter.
     */
    private List<UqhData> uqh_data;
    /**
     * This total_questions is separate from PerformanceData's own total_questions. Nothing keeps
     * the two equal, so code that sets one must also set the other if both are read.
     */
    private String quiz_name,
            previous_btn_status,
            next_btn_status,
            assignment_name,
            assignment_short_label,
            assignment_id,
            total_questions;
    /**
     * Starts true, unlike every other field, so a new object reports grades as released unless
     * setIs_grades_released(false) is called.
     */
    private boolean is_grades_released=true;
    /**
     * Kept apart from is_grades_released, and neither is derived from the other here, so the two
     * can disagree.
     */
    private String grade_release_option;

    public boolean getIs_grades_released() {
        return is_grades_released;
    }

    public void setIs_grades_released(boolean is_grades_released) {
        this.is_grades_released = is_grades_released;
    }

    public String getGrade_release_option() {
        return grade_release_option;
    }

    public void setGrade_release_option(String grade_release_option) {
        this.grade_release_option = grade_release_option;
    }

    public String getAssignment_name() {
        return assignment_name;
    }

    public void setAssignment_name(String assignment_name) {
        this.assignment_name = assignment_name;
    }

    public String getAssignment_short_label() {
        return assignment_short_label;
    }

    public void setAssignment_short_label(String assignment_short_label) {
        this.assignment_short_label = assignment_short_label;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getPrevious_btn_status() {
        return previous_btn_status;
    }

    public void setPrevious_btn_status(String previous_btn_status) {
        this.previous_btn_status = previous_btn_status;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getNext_btn_status() {
        return next_btn_status;
    }

    public void setNext_btn_status(String next_btn_status) {
        this.next_btn_status = next_btn_status;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(String total_questions) {
        this.total_questions = total_questions;
    }

    public PerformanceData getPerformance_data() {
        return performance_data;
    }

    public void setPerformance_data(PerformanceData performance_data) {
        this.performance_data = performance_data;
    }

    public List<UqhData> getUqh_data() {
        return uqh_data;
    }

    public void setUqh_data(List<UqhData> uqh_data) {
        this.uqh_data = uqh_data;
    }

    /**
     * The counts are Strings, so a ratio such as correct over total_questions needs parsing first
     * and a guard on the total. For example, "3" and "0" parse to 3 and 0, and int division 3/0
     * throws ArithmeticException.
     */
    public class PerformanceData {
        /**
         * Each outcome count has a matching color field. The count is spelled partialy_correct but
         * its color is partially_correct_color, so a search for one spelling misses the other.
         */
        private String correct,
                partialy_correct,
                not_graded,
                incorrect,
                skipped,
                total_questions,
                correct_color,
                skipped_color,
                partially_correct_color,
                incorrect_color,
        not_graded_color;

        public String getNot_graded_color() {
            return not_graded_color;
        }

        public void setNot_graded_color(String not_graded_color) {
            this.not_graded_color = not_graded_color;
        }

        public String getCorrect_color() {
            return correct_color;
        }

        public void setCorrect_color(String correct_color) {
            this.correct_color = correct_color;
        }

        public String getSkipped_color() {
            return skipped_color;
        }

        public void setSkipped_color(String skipped_color) {
            this.skipped_color = skipped_color;
        }

        public String getPartially_correct_color() {
            return partially_correct_color;
        }

        public void setPartially_correct_color(String partially_correct_color) {
            this.partially_correct_color = partially_correct_color;
        }

        public String getIncorrect_color() {
            return incorrect_color;
        }

        public void setIncorrect_color(String incorrect_color) {
            this.incorrect_color = incorrect_color;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public String getTotal_questions() {
            return total_questions;
        }

        public void setTotal_questions(String total_questions) {
            this.total_questions = total_questions;
        }

        public String getSkipped() {
            return skipped;
        }

        public void setSkipped(String skipped) {
            this.skipped = skipped;
        }

        public String getNot_graded() {
            return not_graded;
        }

        public void setNot_graded(String not_graded) {
            this.not_graded = not_graded;
        }

        public String getPartialy_correct() {
            return partialy_correct;
        }

        public void setPartialy_correct(String partialy_correct) {
            this.partialy_correct = partialy_correct;
        }

        public String getIncorrect() {
            return incorrect;
        }

        public void setIncorrect(String incorrect) {
            this.incorrect = incorrect;
        }
    }

    /**
     * One row of the list held in uqh_data. As an inner class, each instance keeps a hidden
     * reference to the EndQuizCharts that created it.
     */
    public class UqhData {
        /**
         * is_summary_type is a String, while the outcome flags below are booleans, so it stays
         * null until set and cannot be tested directly as a boolean.
         */
        private String id,
                qn,
                is_summary_type,
                time_taken_display,
                difficulty,
                question_id,
                q_desc,
                display_label,
                color_code;
        /**
         * correct_answer, is_skipped and is_partial_correct are independent booleans that all
         * start false. Nothing stops more than one from being true, so a reader must choose the
         * order in which to test them.
         */
        private boolean correct_answer,is_skipped;

        private boolean is_partial_correct, is_custom_quiz;
        /**
         * Starts at 0, so an unset score and a score of zero look the same.
         */
        private int points;


        public String getColor_code() {
            return color_code;
        }

        public void setColor_code(String color_code) {
            this.color_code = color_code;
        }

        /**
         * answer_type_thumbnail and computed_difficulty have getters but no setters, so no method
         * can assign them. They stay null unless a reflective tool such as Gson writes the fields
         * directly.
         */
        public String getAnswer_type_thumbnail() {
            return answer_type_thumbnail;
        }

        private String answer_type_thumbnail;

        public String getComputed_difficulty() {
            return computed_difficulty;
        }

        private String computed_difficulty;

        /**
         * Boolean getters in this class use the is prefix, giving isIs_partial_correct and
         * isIs_custom_quiz, while the outer class's boolean getter is getIs_grades_released.
         */
        public boolean isIs_partial_correct() {
            return is_partial_correct;
        }

        public void setIs_partial_correct(boolean is_partial_correct) {
            this.is_partial_correct = is_partial_correct;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public boolean isIs_custom_quiz() {
            return is_custom_quiz;
        }

        public void setIs_custom_quiz(boolean is_custom_quiz) {
            this.is_custom_quiz = is_custom_quiz;
        }

        public boolean isIs_skipped() {
            return is_skipped;
        }

        public void setIs_skipped(boolean is_skipped) {
            this.is_skipped = is_skipped;
        }

        public boolean isCorrect_answer() {
            return correct_answer;
        }

        public void setCorrect_answer(boolean correct_answer) {
            this.correct_answer = correct_answer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQn() {
            return qn;
        }

        public void setQn(String qn) {
            this.qn = qn;
        }

        public String getIs_summary_type() {
            return is_summary_type;
        }

        public void setIs_summary_type(String is_summary_type) {
            this.is_summary_type = is_summary_type;
        }

        public String getDisplay_label() {
            return display_label;
        }

        public void setDisplay_label(String display_label) {
            this.display_label = display_label;
        }

        public String getTime_taken_display() {
            return time_taken_display;
        }

        public void setTime_taken_display(String time_taken_display) {
            this.time_taken_display = time_taken_display;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getQ_desc() {
            return q_desc;
        }

        public void setQ_desc(String q_desc) {
            this.q_desc = q_desc;
        }
    }
}
