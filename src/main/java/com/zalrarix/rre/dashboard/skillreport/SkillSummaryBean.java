package com.zalrarix.rre.dashboard.skillreport;

/**
 * One row of the skill summary: objective name, proficiency and its rounded text.
 */
public class SkillSummaryBean {
    private String topicName;
    private double progress;
    private String percentage;

    public SkillSummaryBean(String topicName, double progress, String percentage) {
        this.topicName = topicName;
        this.progress = progress;
        this.percentage = percentage;
    }

    public String getTopicName() {
        return topicName;
    }

    public double getProgress() {
        return progress;
    }

    public String getPercentage() {
        return percentage;
    }
}
