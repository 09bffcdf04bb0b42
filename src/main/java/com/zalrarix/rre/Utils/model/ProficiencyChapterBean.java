/*
 * Carries a chapter-level proficiency report: overall performance and proficiency scores with a
 * label, colour and opacity, a count of available data, a list of ChapterList rows with
 * per-chapter display values, and a list of legends. All values are set from outside through
 * setters, and nothing is computed or validated here. ChapterList and LegendDO are non-static
 * inner classes, so creating one with new requires an enclosing ProficiencyChapterBean.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class ProficiencyChapterBean {

    private int performance;
    private String performance_label;
    /**
     * Stored independently of chapter_list, and nothing keeps it equal to the list size. A
     * consumer must pick whichever of the two it actually needs.
     */
    private int total_no_of_available_data;
    private List<ChapterList> chapter_list;
    private int proficiency;
    /**
     * This is the LegendDO nested in this class, not the one in ProficencyByObjectivesBean. The
     * two are different types, and this one has no display_name, so a list of one cannot be
     * assigned to a field expecting the other.
     */
    private List<LegendDO> legends;
    /**
     * A double, unlike the int performance and proficiency; when unset it reads as 0.0.
     */
    private double proficiency_display_opacity;
    private String performance_color;

    public String getPerformance_color() {
        return performance_color;
    }

    public void setPerformance_color(String performance_color) {
        this.performance_color = performance_color;
    }

    public void setLegends(List<LegendDO> legends) {
        this.legends = legends;
    }

    public List<LegendDO> getLegends() {
        return legends;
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

    public int getTotal_no_of_available_data() {
        return total_no_of_available_data;
    }

    public void setTotal_no_of_available_data(int total_no_of_available_data) {
        this.total_no_of_available_data = total_no_of_available_data;
    }

    public List<ChapterList> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterList> chapter_list) {
        this.chapter_list = chapter_list;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public String getPerformance_label() {
        return performance_label;
    }

    public void setPerformance_label(String performance_label) {
        this.performance_label = performance_label;
    }

    /**
     * One chapter row. Values here such as chapter_number and the id strings exist only per
     * chapter and have no counterpart in the outer bean.
     */
    public class ChapterList {

        private double proficiency_display_opacity;
        private int chapter_number;
        /**
         * encrypted_chapter_id and enc_chapter_id are separate fields with separate accessors.
         * Setting one leaves the other unchanged, so code that reads a chapter id must use the
         * same field the producer filled.
         */
        private String encrypted_chapter_id;
        /**
         * A plain int id kept alongside the string ids. It reads 0 when unset, which cannot be
         * told apart from a real id of 0.
         */
        private int chapter_id;
        private String enc_chapter_id;
        private String name;
        private String chapter_display_label;
        /**
         * These display values are separate from the outer bean's performance and proficiency. A
         * row's value is neither derived from nor checked against those report-level figures.
         */
        private int performance_for_display;
        private int proficiency_for_display;
        private String performance_color;
        private String performance_label;

        public String getPerformance_color() {
            return performance_color;
        }

        public void setPerformance_color(String performance_color) {
            this.performance_color = performance_color;
        }

        public String getPerformance_label() {
            return performance_label;
        }

        public void setPerformance_label(String performance_label) {
            this.performance_label = performance_label;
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

        public double getProficiency_display_opacity() {
            return proficiency_display_opacity;
        }

        public void setProficiency_display_opacity(double proficiency_display_opacity) {
            this.proficiency_display_opacity = proficiency_display_opacity;
        }

        public int getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(int chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getEncrypted_chapter_id() {
            return encrypted_chapter_id;
        }

        public void setEncrypted_chapter_id(String encrypted_chapter_id) {
            this.encrypted_chapter_id = encrypted_chapter_id;
        }

        public String getEnc_chapter_id() {
            return enc_chapter_id;
        }

        public void setEnc_chapter_id(String enc_chapter_id) {
            this.enc_chapter_id = enc_chapter_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChapter_display_label() {
            return chapter_display_label;
        }

        public void setChapter_display_label(String chapter_display_label) {
            this.chapter_display_label = chapter_display_label;
        }

        public int getPerformance_for_display() {
            return performance_for_display;
        }

        public void setPerformance_for_display(int performance_for_display) {
            this.performance_for_display = performance_for_display;
        }
    }

    /**
     * Fields are package-private and there are no setters, so outside this package a legend can
     * only be read. Its values must be written from within the package or reflectively.
     */
    public class LegendDO {
        String color;
        String position;
        String name;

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
