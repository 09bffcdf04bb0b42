/*
 * Holds a question-level proficiency report for one objective: the objective's name and encrypted
 * chapter id, overall performance and proficiency with a label and opacity, a list of per-question
 * results, and legends. The legend list reuses ProficencyByObjectivesBean.LegendDO, which ties
 * this report to that type. ObjectiveDO and QuestionsProficency are non-static inner classes and
 * need an enclosing instance when created with new.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class ProficiencyReportByQuestionsBean {


    /**
     * Only a getter is offered, so outside code can read the objective but cannot replace it
     * through this bean. It stays null until the field is written directly.
     */
    private ObjectiveDO terminal_learning_objective;
    private int performance;
    private int proficiency;
    private String performance_label;
    private double proficiency_display_opacity;
    private List<QuestionsProficency> questions;
    /**
     * Elements are the inner LegendDO of ProficencyByObjectivesBean, so creating them with new
     * needs an instance of that outer class.
     */
    private List<ProficencyByObjectivesBean.LegendDO> question_legends;

    public List<ProficencyByObjectivesBean.LegendDO> getQuestion_legends() {
        return question_legends;
    }

    public void setQuestion_legends(List<ProficencyByObjectivesBean.LegendDO> question_legends) {
        this.question_legends = question_legends;
    }

    public ObjectiveDO getTerminal_learning_objective() {
        return terminal_learning_objective;
    }

    public String getPerformance_label() {
        return performance_label;
    }

    public void setPerformance_label(String performance_label) {
        this.performance_label = performance_label;
    }

    public double getProficiency_display_opacity() {
        return proficiency_display_opacity;
    }

    public void setProficiency_display_opacity(double proficiency_display_opacity) {
        this.proficiency_display_opacity = proficiency_display_opacity;
    }

    public int getProficiency() {
        return proficiency;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }

    public List<QuestionsProficency> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsProficency> questions) {
        this.questions = questions;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    /**
     * Both fields here have setters, unlike the legend types, even though the fields themselves
     * are package-private.
     */
    public class ObjectiveDO {
        String encrypted_chapter_id;
        String name;

        public void setEncrypted_chapter_id(String encrypted_chapter_id) {
            this.encrypted_chapter_id = encrypted_chapter_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEncrypted_chapter_id() {
            return encrypted_chapter_id;
        }

        public String getName() {
            return name;
        }
    }

    public class QuestionsProficency {
        /**
         * correct and is_skipped are independent booleans that both default to false, so an unset
         * row reads as neither correct nor skipped. Nothing prevents both from being true at once.
         */
        private boolean correct;
        private boolean is_skipped;
        private int question_id;
        private String id;
        /**
         * qn is a double while difficulty and question_id are ints. The string id is kept
         * separately from question_id, and the two are not linked.
         */
        private double qn;
        private int difficulty;
        private String label_name;

        /**
         * The accessor name follows the is_skipped field, which gives the doubled isIs_ prefix.
         * Renaming either side changes the property name that name-based tools derive.
         */
        public boolean isIs_skipped() {
            return is_skipped;
        }

        public void setIs_skipped(boolean is_skipped) {
            this.is_skipped = is_skipped;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getQn() {
            return qn;
        }

        public void setQn(double qn) {
            this.qn = qn;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }
    }


}
