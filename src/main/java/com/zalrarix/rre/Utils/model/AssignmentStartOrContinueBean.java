package com.zalrarix.rre.Utils.model;

/**
 * Reply to the assignment start/continue call: the status envelope plus the first question's id.
 */
public class AssignmentStartOrContinueBean extends ApiStatusAnalysisBean {
    private String enc_question_id;

    public String getEnc_question_id() {
        return enc_question_id;
    }
}
