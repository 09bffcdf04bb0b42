/*
 * Declares the Retrofit contract for the backend used for courses, quizzes, assignments and
 * reports: each method is one HTTP request, and calling it only returns an unexecuted Call that
 * the caller must execute or enqueue. UtilsApi turns this interface into proxies bound to
 * different base URLs. A relative path resolves against the base URL of the factory used. A path
 * starting with "/" ignores that base path and goes to the host root. @Url methods take the whole
 * address from the caller. Typed returns are decoded by the Retrofit instance's converter, while
 * ResponseBody returns leave parsing to the caller.
 */
package com.zalrarix.rre.Utils.api;

import com.zalrarix.rre.Utils.model.AssignmentStartOrContinueBean;
import com.zalrarix.rre.Utils.model.ContinueQuiz;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;
import com.zalrarix.rre.Utils.model.ImageUploadBean;
import com.zalrarix.rre.Utils.model.MyAssignmentBean;
import com.zalrarix.rre.Utils.model.MyAssignmentProgressCount;
import com.zalrarix.rre.Utils.model.MyStudyPlanBean;
import com.zalrarix.rre.Utils.model.OverAllQuizPerformanceBean;
import com.zalrarix.rre.Utils.model.OverAllQuizReportPerformance;
import com.zalrarix.rre.Utils.model.PerformanceByQuestionBean;
import com.zalrarix.rre.Utils.model.ProficencyByObjectivesBean;
import com.zalrarix.rre.Utils.model.ProficiencyChapterBean;
import com.zalrarix.rre.Utils.model.ProficiencyReportByQuestionsBean;
import com.zalrarix.rre.Utils.model.RecommendedReadingBean;
import com.zalrarix.rre.Utils.model.SelectLearningObjectivesBean;
import com.zalrarix.rre.Utils.model.SignUpCourseBean;
import com.zalrarix.rre.Utils.model.SummaryBean;
import com.zalrarix.rre.Utils.model.UpgradeAccountBean;
import com.zalrarix.rre.dashboard.proficencyreport.ProficienctReporyByFilterResult;
import com.zalrarix.rre.dashboard.proficencyreport.ProficiencyReportByChapter;
import com.zalrarix.rre.dashboard.proficencyreport.ProficiencyReportObjective;
import com.zalrarix.rre.dashboard.proficencyreport.ProficiencyReportResult;
import com.zalrarix.rre.dashboard.skillreport.SkillReportResult;
import com.zalrarix.rre.dashboard.skillreport.SkillSummaryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit's create() needs an interface, and UtilsApi reuses this one with several base URLs, so
 * the same relative path gives a different full URL depending on which factory built the instance.
 */
public interface BaseApiService {
    /**
     * Two overloads share the "authenticate" path, and Java picks one by argument count: the
     * three-string form sends userAgent, the four-string form sends platform and versionCode
     * instead. The relative path becomes the v1 public user base plus "authenticate" through
     * getAPIServiceLogin, or the v2 one through getAPI2ServiceLogin.
     */
    @FormUrlEncoded
    @POST("authenticate")
    Call<ResponseBody> loginRequest(@Field("username") String username,
                                    @Field("password") String password,
                                    @Field("userAgent") String userAgent);
    //Auth Apies---------------------------------------------------------------
   @FormUrlEncoded
    @POST("authenticate")
    Call<ResponseBody> loginRequest(@Field("username") String username,
                                    @Field("password") String password,
                                    @Field("platform") String platform,
                                    @Field("versionCode") String versionCode);

   /**
    * Relative path, so the endpoint sits under whichever base the caller's factory supplied; the
    * form carries only the email field.
    */
   @FormUrlEncoded
    @POST("forgot-password")
    Call<ResponseBody> forgotPassword(@Field("email") String email);

    /**
     * Primitive parameters can't be null, so subscribe_checkbox, cId, sId and duration are always
     * sent, as "true"/"false" or decimal text (cId 12 goes out as "12"), while a null String field
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<ResponseBody> registerUser(@Field("email") String email,
                                    @Field("password") String password,
                                    @Field("fname") String fname,
                                 @Field("school_name") String school_name,
                                    @Field("subscribe_checkbox") boolean subscribe_checkbox,
                                    @Field("cId") int cId,
                                    @Field("mode") String mode,
                                    @Field("sId") int sId,
                                    @Field("duration") int duration,
                                    @Field("durationType") String durationType);

    //Auth Apies---------------------------------------------------------------

    //Summary Apies---------------------------------------------------------------
    @GET
    Call<ResponseBody> getCourse(@Url String url);
    /**
     * The uid is path-encoded into the URL, so with the v1 user base a uid of 42 posts to
     * ".../api/v1/user/42/logout" with an empty body.
     */
    @POST("{uid}/logout")
    Call<ResponseBody> logout(@Path("uid") String uid);
    //Summary Apies---------------------------------------------------------------
    @GET
    Call<SummaryBean> getSummary(@Url String url);
    @GET
    Call<MyStudyPlanBean> getMyStudyPlan(@Url String url);

    /**
     * The two dates are sent as raw strings, so their format is whatever the caller produces;
     * send_email always goes out as "true" or "false".
     */
    @FormUrlEncoded
    @POST("{uId}/course/studyplan")
    Call<ResponseBody> uploadMyStudyPlan(@Path("uId")String uid,
                                         @Field("start_date") String start_date,
                                         @Field("test_date") String test_date,
                                         @Field("send_email") boolean send_email,
                                         @Field("prep_mode") String prep_mode,
                                         @Field("question_mode") String question_mode);
    //Summary Apies---------------------------------------------------------------

    //Course and Subscription Apies---------------------------------------------------------------
    @POST("/api/v1/course/{cId}/subscription/{sId}/authenticate")
    Call<ResponseBody> subscribeCourse(@Path("cId")Long cId,@Path("sId")Long sId);


    /**
     * The parameter named courseName is used as the entire request URL, not as a path segment; the
     * reply is decoded into SignUpCourseBean.
     */
    @GET
    Call<SignUpCourseBean> getCourses(@Url String courseName);
    /**
     * The leading slash makes the path absolute on the host, and every UtilsApi base shares that
     * host, so this call reaches the same URL whichever factory built the proxy; reserved
     * characters in encCsId are escaped.
     */
    @POST("/api/v1/user/switch/class-section/{encCsId}")
    Call<ResponseBody> changeClassSection(@Path("encCsId")String encCsId);
    //Course and Subscription Apies---------------------------------------------------------------
    @GET
    Call<ResponseBody>syncOfflineQuiz(@Url String url);

    /**
     * Returns the raw body, so the caller parses the profile payload itself and closes the
     * ResponseBody after reading it.
     */
    @GET
    Call<ResponseBody> getProfileDetails(@Url String url);

    /**
     * Every argument maps to a form field on each call; passing null for any String leaves that
     * field out of the form entirely.
     */
    @FormUrlEncoded
    @POST("user/{uid}/profile")
    Call<ResponseBody> uploadProfileData(@Path("uid") String uid,
                                         @Field("lname")String lName,
                                         @Field("fname") String fname,
                                         @Field("email") String email,
                                         @Field("password") String passowrd,
                                         @Field("password_conf") String confirm_password,
                                         @Field("a_interests") String a_interests,
                                         @Field("societies") String societies,
                                         @Field("awards") String awards,
                                         @Field("publications") String publications,
                                         @Field("thumbnail") String thumbnail);

    //Course and Subscription Api end ------------------------------------------------------
    //Diagnose -----------------------------------------------------------------------------
    @GET("{userId}/report/skill")
    Call<SkillReportResult> getSkillReport(@Path("userId")String userId,
                                           @Query("token")String token);
    /**
     * Follows the skill report pattern: userId fills the path and token travels in the query
     * string, as in ".../42/skill/summary?token=...".
     */
    @GET("{userId}/skill/summary")
    Call<SkillSummaryResult> getSkillSummary(@Path("userId")String userId,
                                           @Query("token")String token);

    /**
     * Two path segments, userId then courseId; a null path value makes Retrofit throw an
     * IllegalArgumentException when the request is built, so nothing is sent.
     */
    @GET("{userId}/course/{courseId}/report/proficiency")
    Call<ProficiencyReportResult> getProficiencyReport(@Path("userId")String userId,
                                                                       @Path("courseId")String courseId,
                                                                       @Query("token")String token);

    /**
     * Same path variables as the course proficiency report, but the reply must match the shape of
     * ProficienctReporyByFilterResult for the converter to build it.
     */
    @GET("{userId}/course/{courseId}/report/categories")
    Call<ProficienctReporyByFilterResult> getProficiencyReportByFilter(@Path("userId")String userId,
                                                   @Path("courseId")String courseId,
                                                   @Query("token")String token);

    /**
     * Keyed by chapter instead of course, with userId still first in the path and the token in the
     * query.
     */
    @GET("{userId}/chapter/{chapId}/report/proficiency")
    Call<ProficiencyReportByChapter> getProficiencyReportFilterByChapter(@Path("userId")String userId,
                                                                         @Path("chapId")String chapId,
                                                                         @Query("token")String token);

    /**
     * The Java parameter is named chapId but fills the objectiveId segment, so callers pass an
     * objective id here.
     */
    @GET("{userId}/objective/{objectiveId}/report/proficiency")
    Call<ProficiencyReportObjective> getObjectiveProficiencyReport(@Path("userId")String userId,
                                                                         @Path("objectiveId")String chapId,
                                                                         @Query("token")String token);

    /**
     * Despite its name, courseId is the complete request URL, and the same holds for the chapterId
     * parameters of the next five getters; these six differ only in the bean their reply is
     * decoded into.
     */
    @GET
     Call<ProficiencyChapterBean> getProficiencyChapter(@Url String courseId);

    @GET
    Call<ProficiencyReportByQuestionsBean> getProficiencyQuestions(@Url String chapterId);

    @GET
    Call<PerformanceByQuestionBean> getPerformanceByQuestion(@Url String chapterId);

    @GET
    Call<ProficencyByObjectivesBean> getProficiencyObjectives(@Url String chapterId);

    @GET
    Call<RecommendedReadingBean> getRecommendedReading(@Url String chapterId);

    @GET
    Call<SelectLearningObjectivesBean> getSelectiveLearningObjectives(@Url String chapterId);
    //Diagnose -----------------------------------------------------------------------------
    //========= Quiz ===========================================================================
    @FormUrlEncoded
    @POST("/api/v1/user/{uid}/quiz")
    Call<ResponseBody> createCustomQuiz(@Path("uid") String uid,
                                        @Field("quiz_mode") String quizMode,
                                        @Field("quiz_delivery_mode") String quizDeliveryMode,
                                        @Field("difficulties") String difficultyList,
                                        @Field("lo_ids") String objectives,
                                        @Field("question_count") String questionCount,
                                        @Field("tag_ids") String tags);
    /**
     * The quiz's questions come from a caller-built URL and are decoded into
     * CustomQuizQuestionBean.
     */
    @GET
    Call<CustomQuizQuestionBean> getCustomQuizQuestions(@Url String url);

    /**
     * Decoded into AssignmentStartOrContinueBean, while the question fetch below keeps the raw
     * body for the caller to parse.
     */
    @GET
    Call<AssignmentStartOrContinueBean> getAssignment(@Url String url);
    @GET
    Call<ResponseBody> getAssignmentQuestion(@Url String url);
    /**
     * answerChoiceIds is a single String, so the caller flattens any set of choices into one
     * value; position and q_points are primitives and always sent, and both booleans go out as
     * "true" or "false".
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{uId}/question/{qId}/response")
    Call<ResponseBody> submitAssignmentQuestion(@Path("uId") String uid,
                                                @Path("qId")String qId,
                                                @Field("answerChoiceIds") String answerChoiceList,
                                                @Field("userAnswer") String userAnswer,
                                                @Field("asgnId") String assgnId,
                                                @Field("t_taken") String timeTaken,
                                                @Field("position") int position,
                                                @Field("difficulty") String difficulty,
                                                @Field("mark_review") boolean markReview,
                                                @Field("is_hint_viewed") boolean isHintViewed,
                                                @Field("q_points") int qPoints);

    /**
     * The objective filter list is fetched from a caller-built URL and decoded into
     * FilterObjectivesBean.
     */
    @GET
    Call<FilterObjectivesBean> getFilterObjectives(@Url String url);

    /**
     * The quiz config id is sent twice, in the path and as the quizConfigId form field, through
     * separate arguments, so the caller decides both values; userId likewise goes in the body
     * beside the uid path segment.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{uid}/quiz/{quizConfigId}/submit")
    Call<ResponseBody> endQuiz(@Path("uid") String uid,
                               @Path("quizConfigId") String quizConfigId,
                               @Field("userId") String userId,
                               @Field("quizConfigId") String quizConfigId1,
                               @Field("userAssessmentId") String userAssessmentId,
                               @Field("ua_id") String ua_id);
    @POST("/api/v1/user/{uid}/quiz/{quizConfigId}/submit")
    Call<ResponseBody> endOfflineQuiz(@Path("uid") String uid, @Path("quizConfigId") String quizConfigId, @Body Map<String, Object> quizData);

    /**
     * A bodyless POST to a caller-supplied URL; the GET variant below decodes the same
     * EndQuizCharts type.
     */
    @POST
    Call<EndQuizCharts> getChartAfterEndQuiz(@Url String url);

    @GET
    Call<EndQuizCharts> getChartValuesEndQuiz(@Url String url);

    /**
     * Resuming a quiz uses a caller-built URL and decodes the state into ContinueQuiz.
     */
    @GET
    Call<ContinueQuiz> continueQuiz(@Url String url);

    /**
     * Every field here is a String, including q_points and mark_review, so numbers and flags reach
     * the server exactly as the caller formats them, and a null value drops that field.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/quiz/question/{qId}/response")
    Call<ResponseBody> submitQuiz(@Path("qId") String qId,
                                  @Field("q_set_id") String qSetId,//id
                                  @Field("answer_choices_ids")String answerChoiceIds,
                                  @Field("ua_id")String uaId,//userAssessmentId
                                  @Field("u_ans")String uAns,
                                  @Field("pq_index")String pqIndex,//posq
                                  @Field("quiz_config_id")String quizConfigId, //quizconfigId
                                  @Field("t_taken")String timeTaken,
                                  @Field("difficulty")String difficulty,
                                  @Field("mark_review")String markReview,
                                  @Field("display_label")String displayLabel,
                                  @Field("q_points")String qPoints);

    /**
     * Posts stored responses in one converter-serialized body to an absolute path, so the target
     * is the same under any factory.
     */
    @POST("/api/v1/user/quiz/offline/responses")
    Call<ResponseBody> submitOfflineQuizResponse(@Body Map<String, Object> mapList);

    /**
     * Sends the same fields as createCustomQuiz but to the offline quiz path for the given uid.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{uid}/offline/quiz")
    Call<ResponseBody>createOfflineCustomQuiz(@Path("uid") String uid,
                                              @Field("quiz_mode") String quizMode,
                                              @Field("quiz_delivery_mode") String quizDeliveryMode,
                                              @Field("difficulties") String difficultyList,
                                              @Field("lo_ids") String objectives,
                                              @Field("question_count") String questionCount,
                                              @Field("tag_ids") String tags);

    /**
     * Only user_assessment_id travels in the form; the user and assignment ids are both path
     * segments.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{uId}/assignment/{assignmentId}/finish")
    Call<ResponseBody>finishAssignments(@Path("uId") String uid,
                                       @Path("assignmentId") String assignmentID,
                                       @Field("user_assessment_id") String userAssessmentId);

    /**
     * The contentType argument is sent as the cet field and the message as comments, against the
     * content id in the path.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/content/{contentId}/error")
    Call<ResponseBody>saveContentError(@Path("contentId") String contentid,
                                       @Field("cet") String contentType,
                                       @Field("comments") String message);

    /**
     * The pin is sent as a plain form field on the user's pin path.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{uid}/pin")
    Call<ResponseBody>saveOfflineUserPin(@Path("uid") String uid,
                                         @Field("pin") String pin);


    //==========Quiz End ========================================================================

    //=============== Custom Quiz Start =========================================================
    @GET
    Call<MyAssignmentProgressCount> getMyAssignprogress(@Url String url);

    /**
     * The reply is decoded directly into a List of MyAssignmentBean instead of a wrapper object.
     */
    @GET
    Call<List<MyAssignmentBean>> getMyAssignment(@Url String url);

    /**
     * The aggregate quiz report is fetched from a caller-built URL into
     * OverAllQuizReportPerformance.
     */
    @GET
    Call<OverAllQuizReportPerformance> getOverAllQuizesPerforamce(@Url String url);

    @GET
    Call<UpgradeAccountBean> getUpgradeUrl(@Url String url);
    //=============== Custom Quiz End =========================================================

    @FormUrlEncoded
    @POST("register.php")
    Call<ResponseBody> registerRequest(@Field("nama") String nama,
                                       @Field("email") String email,
                                       @Field("password") String password);

    /**
     * A relative POST with no body, so the reset targets the uid under the caller's chosen base.
     */
    @POST("user/{uid}/course/resetaccount")
    Call<ResponseBody> resetAccount(@Path("uid") String uid);


    /**
     * The fixed "subscribe=true" query is part of the annotation and goes out on every call,
     * alongside the path-encoded user id.
     */
    @GET("/api/v1/user/{uId}/subscriptions?subscribe=true")
    Call<ResponseBody> getCourseSubscriptions(@Path("uId") String uID);
    @GET("/api/v1/user/course/{courseId}/class-sections")
    Call<ResponseBody> getCourseClassSections(@Path("courseId") String courseId);

    /**
     * Despite its name, this is a plain GET to a caller-built URL that returns the raw body.
     */
    @GET
    Call<ResponseBody> sendMail(@Url String url);

    /**
     * Declared with the concrete ArrayList type, so callers get a mutable list of
     * OverAllQuizPerformanceBean.
     */
    @GET
    Call<ArrayList<OverAllQuizPerformanceBean>> getOverAllQuizes(@Url String url);
//=================== Upload Image =========================================================
    @Multipart
    @POST("aws/upload")
    Call<ImageUploadBean> uploadImage(@Part("filename") RequestBody name, @Part MultipartBody.Part file);
//=================== Upload Image End =====================================================
}
