/*
 * Gson model of per-question statistics: two share-correct figures kept as strings, the skills
 * linked to the question through question_skill and master_skill, and a list of recent attempts
 * with their difficulty and outcome.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

/**
 * How users did on one question: share answered correctly, its skills and the last ten attempts.
 */
public class PerformanceByQuestionBean {
    /**
     * Both arrive as text, so any arithmetic on them needs parsing first.
     */
    private String raw_correct_answer, percentage_correct_answer;
    /**
     * No initializer here, so both lists are null when the reply omits them.
     */
    private List<QuestionSkill> question_skill;
    private List<QuestionHistory> latest_ten_user_question_history_data;

    public String getRaw_correct_answer() {
        return raw_correct_answer;
    }

    public String getPercentage_correct_answer() {
        return percentage_correct_answer;
    }

    public List<QuestionSkill> getQuestion_skill() {
        return question_skill;
    }

    public List<QuestionHistory> getLatest_ten_user_question_history_data() {
        return latest_ten_user_question_history_data;
    }

    public static class QuestionSkill {
        private MasterSkill master_skill;

        public MasterSkill getMaster_skill() {
            return master_skill;
        }
    }

    public static class MasterSkill {
        private String display_name;

        public String getDisplay_name() {
            return display_name;
        }
    }

    public static class QuestionHistory {
        private String difficulty;
        /**
         * Primitive flags default to false when absent, so a missing key reads as answered
         * incorrectly and not skipped.
         */
        private boolean is_skipped, correct_answer;

        public String getDifficulty() {
            return difficulty;
        }

        public boolean isIs_skipped() {
            return is_skipped;
        }

        public boolean isCorrect_answer() {
            return correct_answer;
        }
    }
}
