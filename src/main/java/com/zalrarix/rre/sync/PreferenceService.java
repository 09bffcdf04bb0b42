/*
 * Keeps the app's offline quiz session, saved PIN and profile names in the private
 * SharedPreferences file "USMLEAppPrefs", all through one lazily created instance. The quiz lives
 * as one JSON string under "APP_OFFLINE_QUIZ_DATA" and is turned into a CustomQuizResponseBean
 * with Gson whenever it is read or changed. A quiz is first stored with its course and institution
 * details, then progress and status updates rewrite the same JSON, and clearOfflineQuizData drops
 * it. getOfflineQuizDetails and getProfileBean also copy what they read into static fields of
 * Constants, so other code sees the restored values without going through this class.
 */
package com.zalrarix.rre.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.Utils.model.ProfileBean;
import com.zalrarix.rre.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceService {

    /**
     * Holder class: the JVM builds INSTANCE only when getInstance first touches it, and class
     * initialization is done once even if several threads ask at the same time.
     */
    private static class Instance {
        private static final PreferenceService INSTANCE = new PreferenceService();
    }

    private PreferenceService() {
    }

    public static PreferenceService getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * Stores the whole quiz JSON and, when saveCourseDetails is true, marks the quiz as present
     * and records the course it belongs to, all in one synchronous commit.
     */
    public void saveOfflineQuizDetails(String quizData, Context context, boolean saveCourseDetails) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("APP_OFFLINE_QUIZ_DATA", quizData);
        // Progress saves pass false here, so the availability flag and course keys written when
        // the quiz was first stored stay as they were.
        if (saveCourseDetails) {
            saveOfflineCourseDetails(editor);
        }
        editor.commit();
    }

    /**
     * Copies the current Constants course and institution values, so they must be set before the
     * quiz is first saved. A flag value of 0 is what getOfflineQuizDetails treats as "offline quiz
     * available".
     */
    private void saveOfflineCourseDetails(SharedPreferences.Editor editor) {
        editor.putInt("APP_HAS_OFFLINE_QUIZ", 0);
        editor.putString("APP_OFFLINE_QUIZ_COURSE", Constants.CID);
        editor.putString("APP_OFFLINE_INST_ID", Constants.institution_id);
        editor.putString("APP_OFFLINE_INST_NAME", Constants.institution_name);
        editor.putString("APP_OFFLINE_COURSE_NAME", Constants.CNAME);
    }

    /**
     * Rewrites only the status fields of the stored quiz; -1 in either argument leaves that field
     * unchanged. For example, (1, -1) sets the sync status to 1 and keeps the quiz status. With no
     * stored quiz, the commit writes nothing.
     */
    public void updateOfflineQuizData(int sync_status, int quiz_status, Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String offlineQuizData = pref
                .getString("APP_OFFLINE_QUIZ_DATA", null);
        if (offlineQuizData != null) {
            Gson gson = new Gson();
            CustomQuizResponseBean customQuizResponseBean = gson.fromJson(offlineQuizData, CustomQuizResponseBean.class);
            if (sync_status != -1) {
                customQuizResponseBean.setQuiz_sync_status(sync_status);
            }
            if (quiz_status != -1) {
                customQuizResponseBean.setQuiz_status(quiz_status);
            }
            offlineQuizData = gson.toJson(customQuizResponseBean);
            editor.putString("APP_OFFLINE_QUIZ_DATA", offlineQuizData);
        }
        editor.commit();
    }

    /**
     * Records the current question id and its index, reading and rewriting the full JSON so the
     * other fields stay intact. Does nothing when no quiz is stored.
     */
    public void saveQuestionIdPositionInCustomQuiz(String qId, String pqIndex, Context context) {
        CustomQuizResponseBean customQuizResponseBean = getOfflineQuizBean(context);
        if (customQuizResponseBean != null) {
            customQuizResponseBean.setPq_index(pqIndex);
            customQuizResponseBean.setQ_id(qId);
            Gson gson = new Gson();
            saveOfflineQuizDetails(gson.toJson(customQuizResponseBean), context, false);
        }
    }

    /**
     * Restores a stored quiz for resuming. It needs both the flag and the data key, a flag of 0,
     * JSON that parses, and a non-empty config id. On success it loads the quiz state into
     * Constants and returns the bean; otherwise it returns null, with a Toast on every failure
     * path except a flag other than 0.
     */
    public CustomQuizResponseBean getOfflineQuizDetails(Context context) {
        CustomQuizResponseBean customQuizResponseBean = null;
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        if (pref.contains("APP_HAS_OFFLINE_QUIZ") && pref.contains("APP_OFFLINE_QUIZ_DATA")) {
            Integer hasOfflineQuiz = pref.getInt("APP_HAS_OFFLINE_QUIZ", -1);
            if (hasOfflineQuiz == 0) {//To process only if offline quiz available
                String offlineQuizData = pref
                        .getString("APP_OFFLINE_QUIZ_DATA", null);
                if (offlineQuizData != null) {
                    try {
                        // Parsing with JSONObject first lets malformed text end in the
                        // JSONException branch below before Gson sees it.
                        JSONObject offlineQuizResponse = new JSONObject(offlineQuizData);
                        Gson gson = new Gson();
                        offlineQuizResponse.keys();
                        customQuizResponseBean = gson.fromJson(offlineQuizResponse.toString(), CustomQuizResponseBean.class);
                        // An empty config id counts as invalid data, so nothing is copied into
                        // Constants.
                        if (!customQuizResponseBean.getCustom_quiz_config_id().isEmpty()) {
                            Constants.custom_quiz_config_id = customQuizResponseBean.getCustom_quiz_config_id();
                            Constants.position = customQuizResponseBean.getPosition();
                            Constants.q_id = customQuizResponseBean.getQ_id();
                            Constants.quiz_Mode = customQuizResponseBean.getQuiz_mode();
                            Constants.current_questionId = Constants.q_id;
                            Constants.assessment_id = customQuizResponseBean.getAssessment_id();
                            Constants.user_assessment_id = customQuizResponseBean.getUser_assessment_id();
                            Constants.quiz_name = customQuizResponseBean.getQuiz_name();
                            // Older saves may have no index; "0" makes the quiz start from the
                            // first question.
                            Constants.pq_index = customQuizResponseBean.getPq_index() != null ? customQuizResponseBean.getPq_index() : "0";
                            return customQuizResponseBean;
                        } else {
                            Toast.makeText(context, "Invalid offline assessment quiz data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "JSONException while reading offline assessment quiz data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(context, "Offline assessment quiz data not available", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    /**
     * Returns -1 when no quiz is stored, the same value updateOfflineQuizData reads as "leave
     * unchanged".
     */
    public int getOfflineQuizSyncStatus(Context context) {
        CustomQuizResponseBean customQuizResponseBean = getOfflineQuizBean(context);
        if (customQuizResponseBean != null) {
            return customQuizResponseBean.getQuiz_sync_status();
        } else {
            return -1;
        }
    }

    public int getOfflineQuizStatus(Context context) {
        CustomQuizResponseBean customQuizResponseBean = getOfflineQuizBean(context);
        if (customQuizResponseBean != null) {
            return customQuizResponseBean.getQuiz_status();
        } else {
            return -1;
        }
    }

    /**
     * Reads the stored quiz with no flag check, no Constants updates and no Toasts; returns null
     * only when the data key is missing.
     */
    public CustomQuizResponseBean getOfflineQuizBean(Context context) {
        CustomQuizResponseBean customQuizResponseBean = null;
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        String offlineQuizData = pref
                .getString("APP_OFFLINE_QUIZ_DATA", null);
        if (offlineQuizData != null) {
            Gson gson = new Gson();
            customQuizResponseBean = gson.fromJson(offlineQuizData, CustomQuizResponseBean.class);
        }
        return customQuizResponseBean;
    }

    /**
     * Removes the data and course keys but leaves "APP_HAS_OFFLINE_QUIZ", so afterwards
     * getOfflineQuizDetails fails its key check and shows the "not available" Toast, while
     * getOfflineQuizBean returns null.
     */
    public void clearOfflineQuizData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("APP_OFFLINE_QUIZ_DATA");
        editor.remove("APP_OFFLINE_QUIZ_COURSE");
        editor.remove("APP_OFFLINE_INST_ID");
        editor.remove("APP_OFFLINE_INST_NAME");
        editor.remove("APP_OFFLINE_COURSE_NAME");
        editor.commit();
    }

    /**
     * Keeps a single PIN under "OFFLINE_PIN", replacing any earlier one.
     */
    public void saveOfflinePIN(String userId, String pin, Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("OFFLINE_PIN", pin);
        editor.commit();
    }

    /**
     * Returns the stored PIN, or null when none was saved.
     */
    public String getOfflinePIN(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        if (pref.contains("OFFLINE_PIN")) {
            String userId = pref.getString("OFFLINE_PIN", null);
            if (userId != null) {
                return userId;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Always returns a bean, but only with the fields that are stored, so callers must expect null
     * email or names.
     */
    public ProfileBean getProfileBean(Context context) {
        String firstName, lastName;
        SharedPreferences preferenceManager;
        preferenceManager = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        ProfileBean profileBean = new ProfileBean();
        String userId = null;
        String userEmail = preferenceManager.getString("emailId", null);
        // The user id is read only when an email is stored, and only then is Constants.UID
        // updated.
        if (userEmail != null) {
            profileBean.setEmail(userEmail);
            userId = preferenceManager.getString("userId", null);
            if (userId != null) {
                Constants.UID = userId;
            }
        }
        firstName = preferenceManager.getString("first_name", null);
        lastName = preferenceManager.getString("last_name", null);
        // If either name is stored, both setters run, so a missing one is set to null.
        if (firstName != null || lastName != null) {
            profileBean.setFirst_name(firstName);
            profileBean.setLast_name(lastName);
        }
        return profileBean;
    }

    /**
     * Saves the given names only when no first name is stored yet. For example, with "first_name"
     * already stored the new bean is ignored, but with only a last name stored both names are
     * overwritten.
     */
    public void saveProfileBean(ProfileBean bean, Context context) {
        ProfileBean profileBean = getProfileBean(context);
        if (profileBean.getFirst_name() == null) {
            SharedPreferences preferenceManager = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferenceManager.edit();
            editor.putString("first_name", bean.getFirst_name());
            editor.putString("last_name", bean.getLast_name());
            // apply writes to disk in the background, unlike the commit calls elsewhere in this
            // class, though later reads in the same process already see the new values.
            editor.apply();
        }
    }

    /**
     * Like getSavedUserCSID and getSavedUserCID below, it returns the stored value or null when
     * the key is missing.
     */
    public String getSavedUserID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        if (pref.contains("userId")) {
            String userId = pref.getString("userId", null);
            if (userId != null) {
                return userId;
            }
            return null;
        } else {
            return null;
        }
    }

    public String getSavedUserCSID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        if (pref.contains("userCSID")) {
            String userCSID = pref.getString("userCSID", null);
            if (userCSID != null) {
                return userCSID;
            }
            return null;
        } else {
            return null;
        }
    }

    public String getSavedUserCID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        if (pref.contains("userCID")) {
            String userCID = pref.getString("userCID", null);
            if (userCID != null) {
                return userCID;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the course id saved with the quiz by saveOfflineCourseDetails, or null if none was
     * saved.
     */
    public String getOfflineQuizCID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        if (pref.contains("APP_OFFLINE_QUIZ_COURSE")) {
            String userCID = pref.getString("APP_OFFLINE_QUIZ_COURSE", null);
            if (userCID != null) {
                return userCID;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * This and the two getters below return "" rather than null when the key is missing, so
     * callers can use the result without a null check.
     */
    public String getOfflineQuizInstitutionID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        String userCID = pref.getString("APP_OFFLINE_INST_ID", "");
        return userCID;
    }

    public String getOfflineQuizInstitutionName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        String instName = pref.getString("APP_OFFLINE_INST_NAME", "");
        return instName;
    }

    public String getOfflineQuizCourseName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        String courseName = pref.getString("APP_OFFLINE_COURSE_NAME", "");
        return courseName;
    }

}
