package com.zalrarix.rre.Utils.model;

import java.util.List;

/**
 * Topics recommended after a quiz, each with the marks achieved out of the total.
 */
public class RecommendedReadingBean {
    private List<ResultData> result;

    public List<ResultData> getResult() {
        return result;
    }

    public static class ResultData {
        private String name, marks_achieved, total_marks;

        public String getName() {
            return name;
        }

        public String getMarks_achieved() {
            return marks_achieved;
        }

        public String getTotal_marks() {
            return total_marks;
        }
    }
}
