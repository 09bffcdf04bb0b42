/*
 * Collects the values for a learner summary screen: time spent, course progress, quiz percentile,
 * outcome colours and totals, an assignment summary, tile data with assignment status and question
 * usage counts, a list of most challenging topics, flags for changing course or class, and days
 * left. The outer bean holds references to the nested objects, and every nested class is a
 * non-static inner class, so creating one with new needs a SummaryBean instance. No field is
 * derived from another; each value arrives through a setter or a direct field write.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

public class SummaryBean {

    /**
     * avg_time_spent is a string while time_spent is an int, so the two cannot be compared without
     * parsing.
     */
    private String avg_time_spent;
    private int course_progress;
    private AssignmentSummary assignment_summary;
    /**
     * Primitive doubles and ints read as 0 when unset, so a missing value cannot be told apart
     * from a real zero. The boxed fields further down read as null instead.
     */
    private double quiz_percentile;
    private String incorrect_color;
    /**
     * This bean uses the name partially_correct_color, while OverAllQuizReportPerformance uses
     * partial_correct_color. Code that copies colours between the two beans must map the names
     * explicitly.
     */
    private String partially_correct_color;
    private String correct_color;
    private String skipped_color;
    /**
     * Totals are doubles here, while OverAllQuizReportPerformance holds the same kinds of counts
     * as ints. Copying from this bean to that one needs an explicit narrowing cast, which drops
     * any fraction: for example, 7.9 becomes 7.
     */
    private double total_wrong;
    private double total_skipped;
    private double total_correct;
    private double total_partial_correct;
    private double total_questions;
    private int time_spent;
    private TileData tiles_data;
    private List<MostChallengingTopic> most_challenging_topics;
    /**
     * Both flags are boxed Booleans with getters only, so they stay null until the fields are
     * written directly. Using a null flag in an if, or assigning it to a boolean, throws
     * NullPointerException.
     */
    private Boolean is_change_course_available;
    private Boolean is_change_class_available;
    /**
     * Boxed so that absence can be null. Unboxing a null days_left into an int throws
     * NullPointerException, so check for null first.
     */
    private Integer days_left;

    public String getPartially_correct_color() {
        return partially_correct_color;
    }

    public void setPartially_correct_color(String partially_correct_color) {
        this.partially_correct_color = partially_correct_color;
    }

    public String getCorrect_color() {
        return correct_color;
    }

    public void setCorrect_color(String correct_color) {
        this.correct_color = correct_color;
    }

    public String getIncorrect_color() {
        return incorrect_color;
    }

    public void setIncorrect_color(String incorrect_color) {
        this.incorrect_color = incorrect_color;
    }

    public String getSkipped_color() {
        return skipped_color;
    }

    public void setSkipped_color(String skipped_color) {
        this.skipped_color = skipped_color;
    }

    /**
     * Returns the raw Boolean, which may be null; Boolean.TRUE.equals on the result treats null as
     * false.
     */
    public Boolean getIs_change_class_available() {
        return is_change_class_available;
    }

    public Boolean getIs_change_course_available() {
        return is_change_course_available;
    }

    public int getCourse_progress() {
        return course_progress;
    }

    public void setCourse_progress(int course_progress) {
        this.course_progress = course_progress;
    }

    public String getAvg_time_spent() {
        return avg_time_spent;
    }

    public void setAvg_time_spent(String avg_time_spent) {
        this.avg_time_spent = avg_time_spent;
    }

    public double getTotal_wrong() {
        return total_wrong;
    }

    public void setTotal_wrong(double total_wrong) {
        this.total_wrong = total_wrong;
    }

    public double getTotal_skipped() {
        return total_skipped;
    }

    public void setTotal_skipped(double total_skipped) {
        this.total_skipped = total_skipped;
    }


    public double getQuiz_percentile() {
        return quiz_percentile;
    }

    public void setQuiz_percentile(double quiz_percentile) {
        this.quiz_percentile = quiz_percentile;
    }

    public double getTotal_correct() {
        return total_correct;
    }

    public void setTotal_correct(double total_correct) {
        this.total_correct = total_correct;
    }

    public double getTotal_partial_correct() {
        return total_partial_correct;
    }

    public void setTotal_partial_correct(double total_partial_correct) {
        this.total_partial_correct = total_partial_correct;
    }

    public double getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(double total_questions) {
        this.total_questions = total_questions;
    }

    public int getTime_spent() {
        return time_spent;
    }

    public void setTime_spent(int time_spent) {
        this.time_spent = time_spent;
    }

    public TileData getTiles_data() {
        return tiles_data;
    }

    public void setTiles_data(TileData tiles_data) {
        this.tiles_data = tiles_data;
    }

    public List<MostChallengingTopic> getMost_challenging_topics() {
        return most_challenging_topics;
    }

    public void setMost_challenging_topics(List<MostChallengingTopic> most_challenging_topics) {
        this.most_challenging_topics = most_challenging_topics;
    }

    public AssignmentSummary getAssignment_summary() {
        return assignment_summary;
    }

    public void setAssignment_summary(AssignmentSummary assignment_summary) {
        this.assignment_summary = assignment_summary;
    }

    public Integer getDays_left() {
        return days_left;
    }

    public void setDays_left(Integer days_left) {
        this.days_left = days_left;
    }


    /**
     * Groups the two tile payloads. Both references are null until set, so callers must null-check
     * them before reading their counts.
     */
    public class TileData {
        private AssessmentStatus assignment_status_counts;

        public AssessmentStatus getAssignment_status_counts() {
            return assignment_status_counts;
        }

        public void setAssignment_status_counts(AssessmentStatus assignment_status_counts) {
            this.assignment_status_counts = assignment_status_counts;
        }

        public QuestionUsageSummary getQuestion_usage_summary() {
            return question_usage_summary;
        }

        public void setQuestion_usage_summary(QuestionUsageSummary question_usage_summary) {
            this.question_usage_summary = question_usage_summary;
        }

        private QuestionUsageSummary question_usage_summary;
    }

    /**
     * Holds the assignment status counts for a tile. All four are boxed Integers that may each be
     * null. Nothing checks that done, not started and in progress add up to
     * total_assignment_count, so 3, 2 and 1 can sit beside a total of 10.
     */
    public class AssessmentStatus{
        private Integer total_assignment_count;
        private Integer total_done;
        private Integer total_not_started;
        private Integer total_in_progress;

        public Integer getTotal_assignment_count() {
            return total_assignment_count;
        }

        public void setTotal_assignment_count(Integer total_assignment_count) {
            this.total_assignment_count = total_assignment_count;
        }

        public Integer getTotal_not_started() {
            return total_not_started;
        }

        public void setTotal_not_started(Integer total_not_started) {
            this.total_not_started = total_not_started;
        }

        public Integer getTotal_done() {
            return total_done;
        }

        public void setTotal_done(Integer total_done) {
            this.total_done = total_done;
        }

        public Integer getTotal_in_progress() {
            return total_in_progress;
        }

        public void setTotal_in_progress(Integer total_in_progress) {
            this.total_in_progress = total_in_progress;
        }
    }

    /**
     * Both counts are Integers and may be null, and no relation between the answered count and the
     * day count is enforced.
     */
    public class QuestionUsageSummary{
        private Integer questions_answered;
        private Integer questions_answered_days;

        public Integer getQuestions_answered_days() {
            return questions_answered_days;
        }

        public void setQuestions_answered_days(Integer questions_answered_days) {
            this.questions_answered_days = questions_answered_days;
        }

        public Integer getQuestions_answered() {
            return questions_answered;
        }

        public void setQuestions_answered(Integer questions_answered) {
            this.questions_answered = questions_answered;
        }
    }

    /**
     * Assignment-wide question totals as Integers, kept apart from the double totals on the outer
     * bean. Neither set is computed from the other, so the two can disagree.
     */
    public class AssignmentSummary{
        private Integer total_assignment_count;
        private Integer total_questions_correct;
        /**
         * The in_correct spelling must match its getter and setter names; renaming only one side
         * breaks the pairing.
         */
        private Integer total_questions_in_correct;
        private Integer total_questions_skipped;
        private Integer total_questions;
        private Integer total_questions_partially_correct;

        public Integer getTotal_questions_partially_correct() {
            return total_questions_partially_correct;
        }

        public void setTotal_questions_partially_correct(Integer total_questions_partially_correct) {
            this.total_questions_partially_correct = total_questions_partially_correct;
        }

        public Integer getTotal_assignment_count() {
            return total_assignment_count;
        }

        public void setTotal_assignment_count(Integer total_assignment_count) {
            this.total_assignment_count = total_assignment_count;
        }

        public Integer getTotal_questions_correct() {
            return total_questions_correct;
        }

        public void setTotal_questions_correct(Integer total_questions_correct) {
            this.total_questions_correct = total_questions_correct;
        }

        public Integer getTotal_questions_in_correct() {
            return total_questions_in_correct;
        }

        public void setTotal_questions_in_correct(Integer total_questions_in_correct) {
            this.total_questions_in_correct = total_questions_in_correct;
        }

        public Integer getTotal_questions_skipped() {
            return total_questions_skipped;
        }

        public void setTotal_questions_skipped(Integer total_questions_skipped) {
            this.total_questions_skipped = total_questions_skipped;
        }

        public Integer getTotal_questions() {
            return total_questions;
        }

        public void setTotal_questions(Integer total_questions) {
            this.total_questions = total_questions;
        }
    }

    /**
     * One challenging-topic entry. The ids are Longs and the counts Integers, all boxed, so any of
     * them may be null, and unboxing a null throws NullPointerException.
     */
    public class MostChallengingTopic{
        private Long taxonomy_id;
        private String category;
        /**
         * No range is enforced on perf here; the bean stores whatever Integer it is given.
         */
        private Integer perf;
        private Long tlo_id;
        private String skill_name;
        private Integer q_count;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public Long getTaxonomy_id() {
            return taxonomy_id;
        }

        public void setTaxonomy_id(Long taxonomy_id) {
            this.taxonomy_id = taxonomy_id;
        }

        public Integer getPerf() {
            return perf;
        }

        public void setPerf(Integer perf) {
            this.perf = perf;
        }

        public Long getTlo_id() {
            return tlo_id;
        }

        public void setTlo_id(Long tlo_id) {
            this.tlo_id = tlo_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public Integer getQ_count() {
            return q_count;
        }

        public void setQ_count(Integer q_count) {
            this.q_count = q_count;
        }
    }


}
