/*
 * Holds one chapter's proficiency record: a display name, two proficiency doubles, a chapter
 * number, an encrypted id string, a threshold flag and a list of nested skill entries. Every field
 * is public and also has a plain getter and setter, so it can be read or written either way.
 * Nothing here computes or checks values.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import java.util.ArrayList;
import java.util.List;

public class ProficiencyReportByChapter {
    public String display_name;
    public double proficiency_display_opacity;
    public double proficiency_for_display;
    /**
     * Stored as a double, so callers that show a chapter number need their own conversion if a
     * whole number is wanted.
     */
    public double chapter_number;
    public String encrypted_chapter_id;
    public boolean ecf_less_than_threshold;
    /**
     * Starts as an empty list, so a new object returns a non-null list until setTerminal_skills
     * stores something else.
     */
    public List<TerminalSkills> terminal_skills = new ArrayList<>();

    public double getProficiency_display_opacity() {
        return proficiency_display_opacity;
    }

    public void setProficiency_display_opacity(double proficiency_display_opacity) {
        this.proficiency_display_opacity = proficiency_display_opacity;
    }

    public List<TerminalSkills> getTerminal_skills() {
        return terminal_skills;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through here
     * and null is accepted.
     */
    public void setTerminal_skills(List<TerminalSkills> terminal_skills) {
        this.terminal_skills = terminal_skills;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public double getProficiency_for_display() {
        return proficiency_for_display;
    }

    public void setProficiency_for_display(double proficiency_for_display) {
        this.proficiency_for_display = proficiency_for_display;
    }

    public double getChapter_number() {
        return chapter_number;
    }

    public void setChapter_number(double chapter_number) {
        this.chapter_number = chapter_number;
    }

    public String getEncrypted_chapter_id() {
        return encrypted_chapter_id;
    }

    public void setEncrypted_chapter_id(String encrypted_chapter_id) {
        this.encrypted_chapter_id = encrypted_chapter_id;
    }

    public boolean isEcf_less_than_threshold() {
        return ecf_less_than_threshold;
    }

    public void setEcf_less_than_threshold(boolean ecf_less_than_threshold) {
        this.ecf_less_than_threshold = ecf_less_than_threshold;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ProficiencyReportByChapter to
     * be created.
     */
    public class TerminalSkills {
        /**
         * All five values, including proficiency and position, are kept as strings and are never
         * parsed here.
         */
        public String proficiency;
        public String indentifier;
        public String name;
        public String enc_skill_id;
        public String position;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getEnc_skill_id() {
            return enc_skill_id;
        }

        public void setEnc_skill_id(String enc_skill_id) {
            this.enc_skill_id = enc_skill_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIndentifier() {
            return indentifier;
        }

        public void setIndentifier(String indentifier) {
            this.indentifier = indentifier;
        }

        public String getProficiency() {
            return proficiency;
        }

        public void setProficiency(String proficiency) {
            this.proficiency = proficiency;
        }
    }
}
