/*
 * Holds a proficiency report result: an overall proficiency value, a display opacity, a count held
 * as text, and a list of per-chapter rows. Each chapter row is an inner ChapterList object
 * carrying score totals, question counts, confidence and proficiency values in raw and display
 * forms, two id strings, labels and a position. No method computes anything: every value,
 * including ones that could be worked out from others, comes only from its own setter, so whatever
 * fills the object must set each field it needs. ChapterList is a non-static inner class, so new
 * rows need an enclosing ProficiencyReportResult, e.g. result.new ChapterList().
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import java.util.ArrayList;
import java.util.List;

public class ProficiencyReportResult {

    private double proficiency;
    private double proficiency_display_opacity;
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic. It
     * is null until set.
     */
    private String total_no_of_available_data;
    /**
     * Initialized empty, so the getter returns null only after setChapter_list(null). The setter
     * keeps the given list reference without copying it, so adding to that list afterwards also
     * changes this result.
     */
    private List<ChapterList> chapter_list = new ArrayList<>();

    public double getProficiency_display_opacity() {
        return proficiency_display_opacity;
    }

    public void setProficiency_display_opacity(double proficiency_display_opacity) {
        this.proficiency_display_opacity = proficiency_display_opacity;
    }

    public double getProficiency() {
        return proficiency;
    }

    public void setProficiency(double proficiency) {
        this.proficiency = proficiency;
    }

    public String getTotal_no_of_available_data() {
        return total_no_of_available_data;
    }

    public void setTotal_no_of_available_data(String total_no_of_available_data) {
        this.total_no_of_available_data = total_no_of_available_data;
    }

    public List<ChapterList> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterList> chapter_list) {
        this.chapter_list = chapter_list;
    }

    /**
     * Unset fields stay at 0.0 for doubles and null for Strings, so a row with nothing set reads
     * as zero proficiency and zero questions rather than failing.
     */
    public class ChapterList {
        private double total_score;
        /**
         * Question counts are doubles, so a count of 12 reads back as 12.0. Format them without
         * decimals wherever they are shown as whole numbers.
         */
        private double total_partial_correct_questions;
        private double confidence_factor_for_display;
        private double proficiency_display_opacity;
        private double total_in_correct_questions;
        private double chapter_number;
        private double total_correct_questions;
        /**
         * Independent of total_correct_questions and total_partial_correct_questions: with 5
         * correct and 2 partial set, this field still reads 0.0 until its own setter is called.
         */
        private double correct_and_partial_questions;
        private double self_rating;
        /**
         * Numeric chapter id stored as a double, separate from the two String ids below. None of
         * the three is derived from another.
         */
        private double chapter_id;
        private double total_max_score;
        private double total_questions;
        /**
         * proficiency_for_display and confidence_factor_for_display are not computed from
         * proficiency and confidence_factor. Each pair holds two values that are set
         * independently.
         */
        private double proficiency_for_display;
        private double confidence_factor;
        /**
         * encrypted_chapter_id and enc_chapter_id are separate fields with separate accessors.
         * Setting one leaves the other unchanged, so a reader must use whichever one its source
         * filled.
         */
        private String encrypted_chapter_id;
        private String enc_chapter_id;
        private double proficiency;
        private String name;
        /**
         * Labels are free text taken as given; nothing here formats time_taken or chapter_number
         * into them.
         */
        private String time_spent_label;
        private String chapter_display_label;
        private double ecf;
        /**
         * A double like the other numbers. Nothing here sorts chapter_list by it, so list order is
         * the order in which rows were added.
         */
        private double position;
        private double time_taken;

        public double getProficiency_display_opacity() {
            return proficiency_display_opacity;
        }

        public void setProficiency_display_opacity(double proficiency_display_opacity) {
            this.proficiency_display_opacity = proficiency_display_opacity;
        }

        public double getTotal_max_score() {
            return total_max_score;
        }

        public void setTotal_max_score(double total_max_score) {
            this.total_max_score = total_max_score;
        }

        public double getPosition() {
            return position;
        }

        public void setPosition(double position) {
            this.position = position;
        }

        public String getTime_spent_label() {
            return time_spent_label;
        }

        public void setTime_spent_label(String time_spent_label) {
            this.time_spent_label = time_spent_label;
        }

        public double getTotal_in_correct_questions() {
            return total_in_correct_questions;
        }

        public void setTotal_in_correct_questions(double total_in_correct_questions) {
            this.total_in_correct_questions = total_in_correct_questions;
        }

        public double getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(double chapter_id) {
            this.chapter_id = chapter_id;
        }

        public double getEcf() {
            return ecf;
        }

        public void setEcf(double ecf) {
            this.ecf = ecf;
        }

        public double getTotal_score() {
            return total_score;
        }

        public void setTotal_score(double total_score) {
            this.total_score = total_score;
        }

        public double getChapter_number() {
            return chapter_number;
        }

        public void setChapter_number(double chapter_number) {
            this.chapter_number = chapter_number;
        }

        public double getTotal_partial_correct_questions() {
            return total_partial_correct_questions;
        }

        public void setTotal_partial_correct_questions(double total_partial_correct_questions) {
            this.total_partial_correct_questions = total_partial_correct_questions;
        }

        public String getEncrypted_chapter_id() {
            return encrypted_chapter_id;
        }

        public void setEncrypted_chapter_id(String encrypted_chapter_id) {
            this.encrypted_chapter_id = encrypted_chapter_id;
        }

        public double getProficiency() {
            return proficiency;
        }

        public void setProficiency(double proficiency) {
            this.proficiency = proficiency;
        }

        public double getConfidence_factor_for_display() {
            return confidence_factor_for_display;
        }

        public void setConfidence_factor_for_display(double confidence_factor_for_display) {
            this.confidence_factor_for_display = confidence_factor_for_display;
        }

        public double getProficiency_for_display() {
            return proficiency_for_display;
        }

        public void setProficiency_for_display(double proficiency_for_display) {
            this.proficiency_for_display = proficiency_for_display;
        }

        public double getSelf_rating() {
            return self_rating;
        }

        public void setSelf_rating(double self_rating) {
            this.self_rating = self_rating;
        }

        public double getTotal_correct_questions() {
            return total_correct_questions;
        }

        public void setTotal_correct_questions(double total_correct_questions) {
            this.total_correct_questions = total_correct_questions;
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

        public double getCorrect_and_partial_questions() {
            return correct_and_partial_questions;
        }

        public void setCorrect_and_partial_questions(double correct_and_partial_questions) {
            this.correct_and_partial_questions = correct_and_partial_questions;
        }

        public String getChapter_display_label() {
            return chapter_display_label;
        }

        public void setChapter_display_label(String chapter_display_label) {
            this.chapter_display_label = chapter_display_label;
        }

        public double getTime_taken() {
            return time_taken;
        }

        public void setTime_taken(double time_taken) {
            this.time_taken = time_taken;
        }

        public double getConfidence_factor() {
            return confidence_factor;
        }

        public void setConfidence_factor(double confidence_factor) {
            this.confidence_factor = confidence_factor;
        }

        public double getTotal_questions() {
            return total_questions;
        }

        public void setTotal_questions(double total_questions) {
            this.total_questions = total_questions;
        }
    }
}
