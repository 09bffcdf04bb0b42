/*
 * Wraps the skill-report response; the list is stored in field result but read and written through
 * the SkillReportsBeans accessors.
 */
package com.zalrarix.rre.dashboard.skillreport;

import java.util.List;

public class SkillReportResult {

    private List<SkillReportBean> result;

    public List<SkillReportBean> getSkillReportsBeans() {
        return result;
    }

    public void setSkillReportsBeans(List<SkillReportBean> resources) {
        this.result = resources;
    }
}
