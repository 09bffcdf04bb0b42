/*
 * Models one custom-quiz question as nested plain data. The outer bean carries ids for the current
 * and next question, the quiz, the user assessment and the question set, along with a mode, a
 * label and counters, plus a Question, a CorrectAnswers record and a list of Explanation entries.
 * Question holds its content fields and a list of QuestionAnswerChoices, and CorrectAnswers holds
 * a count and twelve fixed AnswerChoice slots. All nested types are non-static inner classes, so
 * their instances belong to an enclosing CustomQuizQuestionBean, and no method does more than read
 * or write one field.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class CustomQuizQuestionBean {
    /**
     * Both start null; because the question ids are Strings, comparing them needs equals rather
     * than ==.
     */
    private String next_question_id,question_label;

    public String getQuestion_label() {
        return question_label;
    }

    public void setQuestion_label(String question_label) {
        this.question_label = question_label;
    }

    public String getCurrent_question_id() {
        return current_question_id;
    }

    public void setCurrent_question_id(String current_question_id) {
        this.current_question_id = current_question_id;
    }

    /**
     * current_question_id is set separately from next_question_id; nothing here links or checks
     * the two.
     */
    private String current_question_id;

    public List<Explanation> getExplanation() {
        return explanation;
    }

    public void setExplanation(List<Explanation> explanation) {
        this.explanation = explanation;
    }

    /**
     * explanation is null until setExplanation is called, and the getter hands back the stored
     * list reference itself, so callers should null-check it and expect edits to it to change this
     * bean.
     */
    private List<Explanation> explanation;
    public String getNext_question_id() {
        return next_question_id;
    }

    public void setNext_question_id(String next_question_id) {
        this.next_question_id = next_question_id;
    }

    public String getUser_answered_ids() {
        return user_answered_ids;
    }

    public void setUser_answered_ids(String user_answered_ids) {
        this.user_answered_ids = user_answered_ids;
    }

    /**
     * Every field in this declaration is a String, including pq_index, next_question_index and
     * total_question, so arithmetic on them needs parsing first: Integer.parseInt("10") gives 10,
     * while Integer.parseInt(null) throws NumberFormatException.
     */
    private String quiz_number,ua_id,quiz_config_id,user_assessment_id,q_set_id,assessment_type,pq_index,user_answered_ids,quiz_mode,next_question_index,total_question;

    public CorrectAnswers getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(CorrectAnswers correct_answer) {
        this.correct_answer = correct_answer;
    }

    /**
     * correct_answer and question both start null and change only through their setters.
     */
    private CorrectAnswers correct_answer;
    private Question question;

    /**
     * quiz_mode is a free String; this class defines no fixed set of values and does not check
     * what is stored.
     */
    public String getQuiz_mode() {
        return quiz_mode;
    }

    public void setQuiz_mode(String quiz_mode) {
        this.quiz_mode = quiz_mode;
    }

    public String getTotal_question() {
        return total_question;
    }

    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getNext_question_index() {
        return next_question_index;
    }

    public void setNext_question_index(String next_question_index) {
        this.next_question_index = next_question_index;
    }

    public String getUa_id() {
        return ua_id;
    }

    public void setUa_id(String ua_id) {
        this.ua_id = ua_id;
    }

    public String getAssessment_type() {
        return assessment_type;
    }

    public void setAssessment_type(String assessment_type) {
        this.assessment_type = assessment_type;
    }

    public String getPq_index() {
        return pq_index;
    }

    public void setPq_index(String pq_index) {
        this.pq_index = pq_index;
    }

    public String getQuiz_config_id() {
        return quiz_config_id;
    }

    public void setQuiz_config_id(String quiz_config_id) {
        this.quiz_config_id = quiz_config_id;
    }

    public String getQuiz_number() {
        return quiz_number;
    }

    public void setQuiz_number(String quiz_number) {
        this.quiz_number = quiz_number;
    }

    public String getUser_assessment_id() {
        return user_assessment_id;
    }

    public void setUser_assessment_id(String user_assessment_id) {
        this.user_assessment_id = user_assessment_id;
    }

    public String getQ_set_id() {
        return q_set_id;
    }

    public void setQ_set_id(String q_set_id) {
        this.q_set_id = q_set_id;
    }

    /**
     * AnswerChoice holds two independent strings, id and encrypted_id; neither is computed from
     * the other here.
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
     * Twelve named fields stand in for a list, so reading every choice means calling
     * getAnswer_choice1 through getAnswer_choice12 in turn, and each slot that was never set
     * returns null. num_correct_answers is a String, and nothing here checks it against how many
     * slots are filled; comparing it with a count needs Integer.parseInt first.
     */
    public class CorrectAnswers {
private String num_correct_answers;
        private AnswerChoice answer_choice1;

        /**
         * Declared in text order (1, 10, 11, 12, then 2 to 9) rather than numeric order; field
         * order does not change which getter reads which slot.
         */
        private AnswerChoice answer_choice10;
        private AnswerChoice answer_choice11;



        private AnswerChoice answer_choice12;
        private AnswerChoice answer_choice2;
        private AnswerChoice answer_choice3;
        private AnswerChoice answer_choice4;
        private AnswerChoice answer_choice5;
        private AnswerChoice answer_choice6;
        private AnswerChoice answer_choice7;
        private AnswerChoice answer_choice8;
        private AnswerChoice answer_choice9;

        /**
         * The accessors are also out of numeric order: 12, then 2 through 11, with 1 last. Each
         * getter and setter touches only its matching field, so setAnswer_choice7 writes
         * answer_choice7 and nothing else.
         */
        public AnswerChoice getAnswer_choice12() {
            return answer_choice12;
        }

        public void setAnswer_choice12(AnswerChoice answer_choice12) {
            this.answer_choice12 = answer_choice12;
        }

        public AnswerChoice getAnswer_choice2() {
            return answer_choice2;
        }

        public void setAnswer_choice2(AnswerChoice answer_choice2) {
            this.answer_choice2 = answer_choice2;
        }

        public AnswerChoice getAnswer_choice3() {
            return answer_choice3;
        }

        public void setAnswer_choice3(AnswerChoice answer_choice3) {
            this.answer_choice3 = answer_choice3;
        }

        public AnswerChoice getAnswer_choice4() {
            return answer_choice4;
        }

        public void setAnswer_choice4(AnswerChoice answer_choice4) {
            this.answer_choice4 = answer_choice4;
        }

        public AnswerChoice getAnswer_choice5() {
            return answer_choice5;
        }

        public void setAnswer_choice5(AnswerChoice answer_choice5) {
            this.answer_choice5 = answer_choice5;
        }

        public AnswerChoice getAnswer_choice6() {
            return answer_choice6;
        }

        public void setAnswer_choice6(AnswerChoice answer_choice6) {
            this.answer_choice6 = answer_choice6;
        }

        public AnswerChoice getAnswer_choice7() {
            return answer_choice7;
        }

        public void setAnswer_choice7(AnswerChoice answer_choice7) {
            this.answer_choice7 = answer_choice7;
        }

        public AnswerChoice getAnswer_choice8() {
            return answer_choice8;
        }

        public void setAnswer_choice8(AnswerChoice answer_choice8) {
            this.answer_choice8 = answer_choice8;
        }

        public AnswerChoice getAnswer_choice9() {
            return answer_choice9;
        }

        public void setAnswer_choice9(AnswerChoice answer_choice9) {
            this.answer_choice9 = answer_choice9;
        }

        public AnswerChoice getAnswer_choice10() {
            return answer_choice10;
        }

        public void setAnswer_choice10(AnswerChoice answer_choice10) {
            this.answer_choice10 = answer_choice10;
        }

        public AnswerChoice getAnswer_choice11() {
            return answer_choice11;
        }

        public void setAnswer_choice11(AnswerChoice answer_choice11) {
            this.answer_choice11 = answer_choice11;
        }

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
     * Explanation keeps position as a String, and raw_content_data is stored exactly as given; no
     * method here parses or formats it.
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
     * The flags ismultiSlected, isCorrect and isWrong default to false and are set independently,
     * so any combination can be stored, including isCorrect and isWrong both true.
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
         * The parameter is named correct, so the plain assignment reaches the isCorrect field
         * without this.; setWrong works the same way.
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

    public class Question {
        /**
         * position, points and difficulty are Strings, so numeric use needs parsing; for example,
         * a points value of "2" must become 2 through Integer.parseInt before it can be summed.
         */
        private String position,id,question_type,question_set_id,content_type,display_type,points,difficulty,raw_content_data;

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

        /**
         * These accessors use the answer_choices field declared at the end of the class. It is
         * null until set, and the getter returns the stored list reference itself, so edits made
         * through it show in this Question.
         */
        public List<QuestionAnswerChoices> getAnswer_choices() {
            return answer_choices;
        }

        public void setAnswer_choices(List<QuestionAnswerChoices> answer_choices) {
            this.answer_choices = answer_choices;
        }

        private List<QuestionAnswerChoices> answer_choices;
    }
}
