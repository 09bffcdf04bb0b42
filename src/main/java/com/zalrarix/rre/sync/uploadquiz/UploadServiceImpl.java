/*
 * Declares the upload entry point and the two messages sent to the listener.
 */
package com.zalrarix.rre.sync.uploadquiz;

public interface UploadServiceImpl {

    String SUCCESS_MESSAGE = "Quiz data saved successfully";
    String ERROR_MESSAGE = "Exception while uploading offline quiz data";

    void uploadOfflineQuizData();
}
