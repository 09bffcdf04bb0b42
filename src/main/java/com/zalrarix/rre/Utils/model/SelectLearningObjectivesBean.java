/*
 * Models the data for choosing learning objectives for a quiz: a question limit and count, a
 * suggested time, selected tag ids, per-platform offline notes, and categories that each hold a
 * list of LoList objectives with a count and a selection flag. Values only pass in and out through
 * accessors, and no selection or limit logic lives here. The nested types are non-static inner
 * classes, so new requires an enclosing SelectLearningObjectivesBean.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class SelectLearningObjectivesBean {

    /**
     * Nothing compares num_questions against quiz_question_limit, so any cap must be enforced by
     * the caller.
     */
    private int quiz_question_limit;
    /**
     * Kept separately from the selected flags on LoList; changing one does not update the other.
     */
    private List<Integer> selected_tag_ids;
    /**
     * This field is public and also has a getter and setter. Direct writes bypass the setter, but
     * both paths refer to the same field.
     */
    public OfflineInfo offline_info;
    private int num_questions;
    private List<CategoryList> category_list;
    /**
     * The suggested time is text rather than a number, so it must be parsed before any arithmetic.
     */
    private String sugg_time;

    public int getQuiz_question_limit() {
        return quiz_question_limit;
    }

    public void setQuiz_question_limit(int quiz_question_limit) {
        this.quiz_question_limit = quiz_question_limit;
    }

    public List<Integer> getSelected_tag_ids() {
        return selected_tag_ids;
    }

    public void setSelected_tag_ids(List<Integer> selected_tag_ids) {
        this.selected_tag_ids = selected_tag_ids;
    }

    public int getNum_questions() {
        return num_questions;
    }

    public void setNum_questions(int num_questions) {
        this.num_questions = num_questions;
    }

    public String getSugg_time() {
        return sugg_time;
    }

    public void setSugg_time(String sugg_time) {
        this.sugg_time = sugg_time;
    }

    public List<CategoryList> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryList> category_list) {
        this.category_list = category_list;
    }

    public OfflineInfo getOffline_info() {
        return offline_info;
    }

    public void setOffline_info(OfflineInfo offline_info) {
        this.offline_info = offline_info;
    }

    public class OfflineInfo {

        private String android_note;
        private String ios_note;


        public String getAndroid_note() {
            return android_note;
        }

        public void setAndroid_note(String android_note) {
            this.android_note = android_note;
        }

        public String getIos_note() {
            return ios_note;
        }

        public void setIos_note(String ios_note) {
            this.ios_note = ios_note;
        }
    }

    public class CategoryList {


        private int taxonomy_id;
        private String category_name;
        private List<LoList> lo_list;

        public List<LoList> getLo_list() {
            return lo_list;
        }

        public void setLo_list(List<LoList> lo_list) {
            this.lo_list = lo_list;
        }

        public int getTaxonomy_id() {
            return taxonomy_id;
        }

        public void setTaxonomy_id(int taxonomy_id) {
            this.taxonomy_id = taxonomy_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }

    /**
     * One selectable objective. The id and name fields are declared after their accessors, which
     * Java allows because fields are visible throughout the class.
     */
    public class LoList {
        private int count;
        private boolean selected;
        /**
         * Each objective carries its own category name, and nothing keeps it in step with the
         * enclosing CategoryList's category_name.
         */
        private String category_name;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private int id;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;

    }


}
