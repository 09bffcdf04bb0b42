/*
 * Describes proficiency broken down by objective within one chapter. It holds the chapter's
 * number, name, encrypted id and headline display values, a list of TerminalSkills rows with their
 * own scores and colour, and a list of LegendDO entries. Both nested types are non-static inner
 * classes, so building one with new needs an existing ProficencyByObjectivesBean instance.
 * LegendDO is also the legend element type of ProficiencyReportByQuestionsBean, so changing it
 * affects both reports.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class ProficencyByObjectivesBean {

    /**
     * Both lists stay null until set, so callers iterating them should expect null rather than an
     * empty list.
     */
    private List<TerminalSkills> terminal_skills;
    private int chapter_number;
    private String display_name;
    private String encrypted_chapter_id;
    private int performance_for_display;
    private String performance_label;
    private List<LegendDO> legends;
    /**
     * Opacity is a double while the two display scores are ints, so fractional values survive only
     * in this field.
     */
    private double proficiency_display_opacity;
    private int proficiency_for_display;

    public void setLegends(List<LegendDO> legends) {
        this.legends = legends;
    }

    public List<LegendDO> getLegends() {
        return legends;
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

    public int getProficiency_for_display() {
        return proficiency_for_display;
    }

    public void setProficiency_for_display(int proficiency_for_display) {
        this.proficiency_for_display = proficiency_for_display;
    }

    public int getChapter_number() {
        return chapter_number;
    }

    public void setChapter_number(int chapter_number) {
        this.chapter_number = chapter_number;
    }

    public List<TerminalSkills> getTerminal_skills() {
        return terminal_skills;
    }

    public void setTerminal_skills(List<TerminalSkills> terminal_skills) {
        this.terminal_skills = terminal_skills;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getEncrypted_chapter_id() {
        return encrypted_chapter_id;
    }

    public void setEncrypted_chapter_id(String encrypted_chapter_id) {
        this.encrypted_chapter_id = encrypted_chapter_id;
    }


    public int getPerformance_for_display() {
        return performance_for_display;
    }

    public void setPerformance_for_display(int performance_for_display) {
        this.performance_for_display = performance_for_display;
    }

    /**
     * One row per skill. The performance_label field sits between accessors in the middle of the
     * class, but field order has no effect on behaviour, so moving it is harmless.
     */
    public class TerminalSkills{
        private String enc_skill_id;
        /**
         * The field and accessor spelling indentifier must stay matched; renaming only one side
         * breaks the getIndentifier/setIndentifier pair and changes the property name that any
         * name-based mapping derives.
         */
        private String indentifier;
        private int performance;
        private String performance_color;
        private String name;

        public String getPerformance_label() {
            return performance_label;
        }

        public void setPerformance_label(String performance_label) {
            this.performance_label = performance_label;
        }

        private String performance_label;
        /**
         * proficiency and performance are separate ints, and no relation between them is enforced.
         */
        private int proficiency;

        public String getPerformance_color() {
            return performance_color;
        }

        public void setPerformance_color(String performance_color) {
            this.performance_color = performance_color;
        }

        public String getIndentifier() {
            return indentifier;
        }

        public void setIndentifier(String indentifier) {
            this.indentifier = indentifier;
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

        public int getProficiency() {
            return proficiency;
        }

        public void setProficiency(int proficiency) {
            this.proficiency = proficiency;
        }

        public int getPerformance() {
            return performance;
        }

        public void setPerformance(int performance) {
            this.performance = performance;
        }
    }

    /**
     * Legend fields are package-private and only display_name has a setter. Code outside this
     * package can read color, position and name but cannot change them except by writing the
     * fields directly or reflectively.
     */
    public class LegendDO{
        String color;
        String position;
        String name;
        String display_name;

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }
    }

}
