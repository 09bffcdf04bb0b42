package com.zalrarix.rre.sync.tasks;

/**
 * Result of a RARTask, DownloadService or UploadService run: a message or JSON body, the exception
 * if one occurred, an optional data object and the completed flag.
 */
public class RResponse {
    private String body;
    private Exception exception;
    private Object data;
    private boolean completed;

    public RResponse(String body, Exception exception) {
        this.body = body;
        this.exception = exception;
    }

    public String getBody() {
        return body;
    }

    public Exception getException() {
        return exception;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
