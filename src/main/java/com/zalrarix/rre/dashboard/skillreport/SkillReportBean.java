/*
 * Groups a named item with an int id and its list of LearningObjective entries through plain
 * accessors.
 */
package com.zalrarix.rre.dashboard.skillreport;

import java.util.ArrayList;
import java.util.List;

public class SkillReportBean {
    private int id;
    private String name;
    /**
     * Starts empty, so the getter returns null only if the setter is given null. The setter keeps
     * the passed list itself rather than a copy.
     */
    private List<LearningObjective> learning_objectives = new ArrayList<>();
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<LearningObjective> getLearning_Objectives() {
        return learning_objectives;
    }

    public void setLearning_Objectives(List<LearningObjective> learning_Objectives) {
        this.learning_objectives = learning_Objectives;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
