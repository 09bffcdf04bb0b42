/*
 * Gson model of the login reply: a session token, a free-user flag, the user's identifiers nested
 * two levels down under user_details and user_do, and an optional app-upgrade notice. Fields are
 * read-only and are filled from JSON keys that match the field names.
 */
package com.zalrarix.rre.Utils.model;

/**
 * Reply to authenticate, register and the class-section switch.
 */
public class LoginBean {
    private String token;
    private boolean is_free_user;
    private UserDetails user_details;
    private AppUpgrade app_upgrade;

    public String getToken() {
        return token;
    }

    /**
     * A primitive, so an absent is_free_user key reads as false.
     */
    public boolean isIs_free_user() {
        return is_free_user;
    }

    public UserDetails getUser_details() {
        return user_details;
    }

    public AppUpgrade getApp_upgrade() {
        return app_upgrade;
    }

    public static class UserDetails {
        private UserDo user_do;

        public UserDo getUser_do() {
            return user_do;
        }
    }

    public static class UserDo {
        private String user_id, c_id, logged_in_class_section_id, institution_id, institution_name;

        public String getUser_id() {
            return user_id;
        }

        public String getC_id() {
            return c_id;
        }

        public String getLogged_in_class_section_id() {
            return logged_in_class_section_id;
        }

        public String getInstitution_id() {
            return institution_id;
        }

        public String getInstitution_name() {
            return institution_name;
        }
    }

    public static class AppUpgrade {
        /**
         * Boxed Boolean, so null marks a missing optional flag as distinct from false; callers
         * must check it before unboxing.
         */
        private Boolean optional;
        private String message;

        public Boolean getOptional() {
            return optional;
        }

        public String getMessage() {
            return message;
        }
    }
}
