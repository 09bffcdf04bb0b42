/*
 * Gson model of the registration choices: a list of courses, each with two integer ids and a name,
 * and a list of durations with a length, type and name. Each item also carries a checked flag for
 * the on-screen selection.
 */
package com.zalrarix.rre.Utils.model;

import java.util.List;

/**
 * Courses and durations offered at registration. checked is the on-screen selection only.
 */
public class SignUpCourseBean {
    private List<CourseList> course_name;
    private List<CourseDuration> course_duration;

    public List<CourseList> getCourse_name() {
        return course_name;
    }

    public List<CourseDuration> getCourse_duration() {
        return course_duration;
    }

    public static class CourseList {
        /**
         * Primitive ints, so a missing id reads as 0.
         */
        private int id, course_id;
        private String name;
        /**
         * transient, so Gson neither reads nor writes it; each parse starts every item unchecked.
         */
        private transient boolean checked;

        public int getId() {
            return id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class CourseDuration {
        private int duration;
        private String type, name;
        /**
         * As with courses, being transient keeps the selection out of any serialized copy.
         */
        private transient boolean checked;

        public int getDuration() {
            return duration;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
