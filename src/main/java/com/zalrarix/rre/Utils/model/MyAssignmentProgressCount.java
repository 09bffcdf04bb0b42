/*
 * Holds tallies of assignments by state as int fields, each with a getter and setter. No method
 * adds them up or checks them, so total_assignment_count need not match the sum of the other
 * counters. Every counter reads 0 until set.
 */
package com.zalrarix.rre.Utils.model;

public class MyAssignmentProgressCount {
    /**
     * Because these are ints, a share computed from them with integer division truncates. For
     * example, 2 done of 3 gives 2*100/3 = 66, and a total_assignment_count of 0 must be guarded
     * against before dividing.
     */
    private int total_assignment_count,
            total_done,
            total_not_started,
            total_graded,
            total_submitted,
            total_in_progress,
            total_reviewed;

    public int getTotal_done() {
        return total_done;
    }

    public void setTotal_done(int total_done) {
        this.total_done = total_done;
    }

    public int getTotal_assignment_count() {
        return total_assignment_count;
    }

    public void setTotal_assignment_count(int total_assignment_count) {
        this.total_assignment_count = total_assignment_count;
    }

    public int getTotal_not_started() {
        return total_not_started;
    }

    public void setTotal_not_started(int total_not_started) {
        this.total_not_started = total_not_started;
    }

    public int getTotal_graded() {
        return total_graded;
    }

    public void setTotal_graded(int total_graded) {
        this.total_graded = total_graded;
    }

    public int getTotal_submitted() {
        return total_submitted;
    }

    public void setTotal_submitted(int total_submitted) {
        this.total_submitted = total_submitted;
    }

    public int getTotal_in_progress() {
        return total_in_progress;
    }

    public void setTotal_in_progress(int total_in_progress) {
        this.total_in_progress = total_in_progress;
    }

    public int getTotal_reviewed() {
        return total_reviewed;
    }

    public void setTotal_reviewed(int total_reviewed) {
        this.total_reviewed = total_reviewed;
    }
}
