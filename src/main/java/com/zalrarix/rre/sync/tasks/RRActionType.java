/*
 * Action names that RARTask switches on to pick its operation; UPLOAD_QUIZ, UPDATE_QUESTION and
 * any other string map to no work there.
 */
package com.zalrarix.rre.sync.tasks;

public interface RRActionType {
    String UPLOAD_QUIZ = "UPLOAD_QUIZ";
    String DELETE_OFFLINE_TABLES = "DELETE_OFFLINE_TABLES";
    String DOWNLOAD_QUIZ = "DOWNLOAD_QUIZ";
    String GET_USER_RESPONSE = "GET_USER_RESPONSE";
    String GET_QUESTION = "GET_QUESTION";
    String SUBMIT_QUESTION = "SUBMIT_QUESTION";
    String SAVE_UQH = "SAVE_UQH";
    String GET_UQH = "GET_UQH";
    String GET_PERF_DATA = "GET_PERF_DATA";
    String GET_QUESTION_RESPONSE = "GET_QUESTION_RESPONSE";
    String CLEAR_OFFLINE_QUIZ_DATA = "CLEAR_OFFLINE_QUIZ_DATA";
    String GET_TOTAL_USER_RESPONSE = "GET_TOTAL_USER_RESPONSE";
    String UPDATE_QUESTION = "UPDATE_QUESTION";
}
