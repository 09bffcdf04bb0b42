/*
 * Holds a list of SSResult entries, each keeping a learning objective's id, proficiency and name
 * as plain fields with getters and setters.
 */
package com.zalrarix.rre.dashboard.skillreport;

import java.util.ArrayList;
import java.util.List;

public class SkillSummaryResult {

    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null until
     * setResult replaces it.
     */
    private List<SSResult> result =new ArrayList<>();

    public List<SSResult> getResult() {
        return result;
    }

    public void setResult(List<SSResult> result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing SkillSummaryResult.
     */
    public class SSResult{

        private double lo_id;
        private double proficiency;
        private String lo_name;

        public double getLo_id() {
            return lo_id;
        }

        public void setLo_id(double lo_id) {
            this.lo_id = lo_id;
        }

        public double getProficiency() {
            return proficiency;
        }

        public void setProficiency(double proficiency) {
            this.proficiency = proficiency;
        }

        public String getLo_name() {
            return lo_name;
        }

        public void setLo_name(String lo_name) {
            this.lo_name = lo_name;
        }
    }
}
