/*
 * Holds one step of an adaptive quiz: the correct answer of the question just answered, the ids
 * and position of the next question, and the question with its answer choices. The outer bean and
 * its inner classes only store and return values through getters and setters, and interpret
 * nothing. Field names are snake_case, so any code that fills them by name must use those exact
 * names. The inner classes are non-static, so each instance needs an enclosing AdaptiveQuizBean,
 * and code creating one by hand must write bean.new Questions().
 */
package com.zalrarix.rre.startpractice;

import java.util.List;

public class AdaptiveQuizBean {


    /**
     * Stays null until set; callers must check it before reading the correct choice.
     */
    private CorrectAnswer correct_answer;
    private String custom_quiz_config_id;
    /**
     * Position and ids are held as strings here while Questions.position is an int, so comparing
     * them needs a conversion, e.g. "4" parsed to 4.
     */
    private String next_question_position;
    private String current_question_id;
    private String next_question_id;
    private Questions question;

    public CorrectAnswer getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(CorrectAnswer correct_answer) {
        this.correct_answer = correct_answer;
    }

    public String getCustom_quiz_config_id() {
        return custom_quiz_config_id;
    }

    public void setCustom_quiz_config_id(String custom_quiz_config_id) {
        this.custom_quiz_config_id = custom_quiz_config_id;
    }

    public String getNext_question_position() {
        return next_question_position;
    }

    public void setNext_question_position(String next_question_position) {
        this.next_question_position = next_question_position;
    }

    public String getCurrent_question_id() {
        return current_question_id;
    }

    public void setCurrent_question_id(String current_question_id) {
        this.current_question_id = current_question_id;
    }

    public String getNext_question_id() {
        return next_question_id;
    }

    public void setNext_question_id(String next_question_id) {
        this.next_question_id = next_question_id;
    }

    public Questions getQuestion() {
        return question;
    }

    public void setQuestion(Questions question) {
        this.question = question;
    }

    /**
     * Stores a single correct choice next to the number of correct answers, which is kept as text,
     * e.g. "2", and must be parsed before any arithmetic.
     */
    public class CorrectAnswer{
        private CorrectAnswerChoice answer_choice1;
        private String num_correct_answers;

        public CorrectAnswerChoice getAnswer_choice1() {
            return answer_choice1;
        }

        public void setAnswer_choice1(CorrectAnswerChoice answer_choice1) {
            this.answer_choice1 = answer_choice1;
        }

        public String getNum_correct_answers() {
            return num_correct_answers;
        }

        public void setNum_correct_answers(String num_correct_answers) {
            this.num_correct_answers = num_correct_answers;
        }
    }
    /**
     * A choice is identified both by a numeric id and by an encrypted_id string; the two are
     * stored independently and nothing here checks that they agree.
     */
    public class CorrectAnswerChoice{
        private int id;
        private String encrypted_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
     * answer_choices is null until set, and its order is whatever the caller supplies; nothing
     * here sorts it by each choice's position.
     */
    public class Questions{
        private int position;
        private List<AnswerChoices> answer_choices;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public List<AnswerChoices> getAnswer_choices() {
            return answer_choices;
        }

        public void setAnswer_choices(List<AnswerChoices> answer_choices) {
            this.answer_choices = answer_choices;
        }
    }
    /**
     * isCorrect and isWrong are separate flags, so a choice can have neither or both set; nothing
     * here keeps them exclusive. Their setters follow the boolean naming rule: setCorrect and
     * setWrong.
     */
    public class AnswerChoices{
        private int id;
        private boolean isCorrect;
        private boolean isWrong;
        private int position;
        /**
         * The body is stored as a raw string alongside content_type; nothing in this class
         * interprets either value.
         */
        private String raw_content_data;
        private String content_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isCorrect() {
            return isCorrect;
        }

        public void setCorrect(boolean correct) {
            isCorrect = correct;
        }

        public boolean isWrong() {
            return isWrong;
        }

        public void setWrong(boolean wrong) {
            isWrong = wrong;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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

}
