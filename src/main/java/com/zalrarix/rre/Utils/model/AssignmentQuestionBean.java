/*
 * Models one assignment question as a tree of plain data. The outer bean holds ids for the
 * current, previous and next question, the assignment, the question set and the user's answers,
 * plus an int position, int points and an auto-grade flag. Nested Question holds the question's
 * content fields and its list of QuestionAnswerChoices; CorrectAnswers points to one AnswerChoice;
 * QuestionResponse records position, time taken and score; Explanation holds a position, an id and
 * a content string. All nested types are non-static inner classes, so each instance is tied to an
 * enclosing AssignmentQuestionBean, and no method does more than read or write one field.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class AssignmentQuestionBean {
    private String current_qId;
    private String assignment_id;
    private String ua_id;
    private String next_qId;
    private String prev_qId;
    private String q_set_id;
    /**
     * Held as one String rather than a collection; this class neither splits nor parses it.
     */
    private String user_answered_ids;
    /**
     * A primitive boolean, so it reads false until setAuto_grade(true) is called.
     */
    private boolean auto_grade;

    public String getUser_answered_ids() {
        return user_answered_ids;
    }

    public void setUser_answered_ids(String user_answered_ids) {
        this.user_answered_ids = user_answered_ids;
    }

    public QuestionResponse getQuestion_response() {
        return question_response;
    }

    public void setQuestion_response(QuestionResponse question_response) {
        this.question_response = question_response;
    }

    /**
     * question_response is null until setQuestion_response is called, so callers must check it
     * before reading its score or time.
     */
    private QuestionResponse question_response;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * position and points are ints that default to 0, while the nested Question keeps its own
     * position and points as Strings; moving a value between them needs parsing or formatting,
     * e.g. Integer.parseInt("4") gives 4.
     */
    private int position;
    private int points;
    public boolean isAuto_grade() {
        return auto_grade;
    }

    public void setAuto_grade(boolean auto_grade) {
        this.auto_grade = auto_grade;
    }
    /**
     * correct_answer and question both start null and are filled only through their setters.
     */
    private CorrectAnswers correct_answer;
    private Question question;

    public String getCurrent_qId() {
        return current_qId;
    }

    public void setCurrent_qId(String current_qId) {
        this.current_qId = current_qId;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getNext_qId() {
        return next_qId;
    }

    public void setNext_qId(String next_qId) {
        this.next_qId = next_qId;
    }

    public String getPrev_qId() {
        return prev_qId;
    }

    public void setPrev_qId(String prev_qId) {
        this.prev_qId = prev_qId;
    }

    public CorrectAnswers getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(CorrectAnswers correct_answer) {
        this.correct_answer = correct_answer;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getQ_set_id() {
        return q_set_id;
    }

    public void setQ_set_id(String q_set_id) {
        this.q_set_id = q_set_id;
    }

    public String getUa_id() {
        return ua_id;
    }

    public void setUa_id(String ua_id) {
        this.ua_id = ua_id;
    }

    /**
     * AnswerChoice pairs a plain id with an encrypted_id; the two are independent strings, and
     * nothing here derives one from the other.
     */
    public class AnswerChoice {
        private String id;
        private String encrypted_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEncrypted_id() {
            return encrypted_id;
        }

        public void setEncrypted_id(String encrypted_id) {
            this.encrypted_id = encrypted_id;
        }
    }

    /**
     * CorrectAnswers holds the count as a String and a single AnswerChoice slot, answer_choice1,
     * which stays null until set.
     */
    public class CorrectAnswers {
private String num_correct_answers;
        private AnswerChoice answer_choice1;


        public String getNum_correct_answers() {
            return num_correct_answers;
        }

        public void setNum_correct_answers(String num_correct_answers) {
            this.num_correct_answers = num_correct_answers;
        }


        public AnswerChoice getAnswer_choice1() {
            return answer_choice1;
        }

        public void setAnswer_choice1(AnswerChoice answer_choice1) {
            this.answer_choice1 = answer_choice1;
        }
    }

    /**
     * Explanation keeps position as a String, unlike the int position of the outer bean and of
     * QuestionResponse.
     */
    public class Explanation {
        private String position;
        private String id,raw_content_data;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRaw_content_data() {
            return raw_content_data;
        }

        public void setRaw_content_data(String raw_content_data) {
            this.raw_content_data = raw_content_data;
        }
    }

    /**
     * The three flags ismultiSlected, isCorrect and isWrong default to false and are set
     * independently, so any combination can be stored, including isCorrect and isWrong both true.
     */
    public class QuestionAnswerChoices {
        private String position,id,enc_id,question_set_id,raw_content_data,content_type;

        public boolean isIsmultiSlected() {
            return ismultiSlected;
        }

        public void setIsmultiSlected(boolean ismultiSlected) {
            this.ismultiSlected = ismultiSlected;
        }

        private boolean ismultiSlected;

        public boolean isCorrect() {
            return isCorrect;
        }

        /**
         * The parameter is named correct rather than isCorrect, so the plain assignment reaches
         * the field without this.; setWrong works the same way.
         */
        public void setCorrect(boolean correct) {
            isCorrect = correct;
        }

        public boolean isWrong() {
            return isWrong;
        }

        public void setWrong(boolean wrong) {
            isWrong = wrong;
        }

        private boolean isCorrect,isWrong;


        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEnc_id() {
            return enc_id;
        }

        public void setEnc_id(String enc_id) {
            this.enc_id = enc_id;
        }

        public String getQuestion_set_id() {
            return question_set_id;
        }

        public void setQuestion_set_id(String question_set_id) {
            this.question_set_id = question_set_id;
        }

        public String getRaw_content_data() {
            return raw_content_data;
        }

        public void setRaw_content_data(String raw_content_data) {
            this.raw_content_data = raw_content_data;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }
    }

    /**
     * Every scalar here, including points, position and difficulty, is a String. answer_choices is
     * null until set, and its getter returns the stored list reference itself, so edits made
     * through it show in this Question.
     */
    public class Question {
        private String position,id,question_type,question_set_id,content_type,display_type,points,difficulty,raw_content_data,display_label;
        private List<QuestionAnswerChoices> answer_choices;


        public String getDisplay_label() {
            return display_label;
        }

        public void setDisplay_label(String display_label) {
            this.display_label = display_label;
        }

        public String getRaw_content_data() {
            return raw_content_data;
        }

        public void setRaw_content_data(String raw_content_data) {
            this.raw_content_data = raw_content_data;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public String getQuestion_set_id() {
            return question_set_id;
        }

        public void setQuestion_set_id(String question_set_id) {
            this.question_set_id = question_set_id;
        }

        public List<QuestionAnswerChoices> getAnswer_choices() {
            return answer_choices;
        }

        public void setAnswer_choices(List<QuestionAnswerChoices> answer_choices) {
            this.answer_choices = answer_choices;
        }
    }
    /**
     * QuestionResponse stores position and time_taken as ints and score as a double, all zero
     * until set; no unit for time_taken is fixed by this class.
     */
    public class QuestionResponse {
        private int position;
        private int time_taken;

        public double getScore() {
            return score;
        }

        /**
         * Takes an int, which Java widens to the double field, so setScore(3) makes getScore()
         * return 3.0; passing a double needs an explicit cast that drops the fraction, so
         * setScore((int) 2.5) stores 2.0.
         */
        public void setScore(int score) {
            this.score = score;
        }

        private double score;
        private String question_id;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public int getTime_taken() {
            return time_taken;
        }

        public void setTime_taken(int time_taken) {
            this.time_taken = time_taken;
        }
    }

}
