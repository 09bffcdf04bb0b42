/*
 * Holds one objective's entry in a proficiency report: two numeric proficiency values, a boolean
 * flag, a nested record with a name and an encrypted chapter id, and a list of per-question
 * records. Every member is a plain getter and setter pair with no checks and no derived values, so
 * callers fill in and read fields directly. Both nested types are inner (non-static) classes, so
 * creating one with new needs an existing ProficiencyReportObjective instance, for example
 * outer.new Questions().
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import java.util.ArrayList;
import java.util.List;

public class ProficiencyReportObjective {
    /**
     * Starts as an empty ArrayList, so getQuestions returns a list rather than null until
     * setQuestions is called. setQuestions stores the caller's list itself, so later changes to
     * that list show through here, and a null argument makes the getter return null.
     */
    private List<Questions> questions = new ArrayList<>();
    private double proficiency;
    private double proficiency_display_opacity;

    public double getProficiency_display_opacity() {
        return proficiency_display_opacity;
    }

    public void setProficiency_display_opacity(double proficiency_display_opacity) {
        this.proficiency_display_opacity = proficiency_display_opacity;
    }

    /**
     * Defaults to false. Nothing in this class sets it from proficiency or from any other field,
     * so it is true only after setEcf_less_than_threshold(true) is called.
     */
    private boolean ecf_less_than_threshold;
    /**
     * Null until set, since no constructor or initializer creates one.
     */
    private TerminalLearningObjective terminal_learning_objective;

    public TerminalLearningObjective getTerminal_learning_objective() {
        return terminal_learning_objective;
    }

    public void setTerminal_learning_objective(TerminalLearningObjective terminal_learning_objective) {
        this.terminal_learning_objective = terminal_learning_objective;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }

    public double getProficiency() {
        return proficiency;
    }

    public void setProficiency(double proficiency) {
        this.proficiency = proficiency;
    }

    public boolean isEcf_less_than_threshold() {
        return ecf_less_than_threshold;
    }

    public void setEcf_less_than_threshold(boolean ecf_less_than_threshold) {
        this.ecf_less_than_threshold = ecf_less_than_threshold;
    }

    public class TerminalLearningObjective {
        public String encrypted_chapter_id;
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEncrypted_chapter_id() {
            return encrypted_chapter_id;
        }

        public void setEncrypted_chapter_id(String encrypted_chapter_id) {
            this.encrypted_chapter_id = encrypted_chapter_id;
        }
    }

    /**
     * Per-question record whose fields are public and also exposed through accessors, so writes by
     * either path change the same value. Unset fields stay at 0, false or null.
     */
    public class Questions {
        public double qn;
        public String label_name;
        public boolean correct;
        public boolean skipped;
        public String uqhid;
        public double difficulty;
        public long adate;

        public double getQn() {
            return qn;
        }

        public void setQn(double qn) {
            this.qn = qn;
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

        public boolean isSkipped() {
            return skipped;
        }

        public void setSkipped(boolean skipped) {
            this.skipped = skipped;
        }

        public String getUqhid() {
            return uqhid;
        }

        public void setUqhid(String uqhid) {
            this.uqhid = uqhid;
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public long getAdate() {
            return adate;
        }

        public void setAdate(long adate) {
            this.adate = adate;
        }
    }
}
