/*
 * Receives the task's response on either success or failure.
 */
package com.zalrarix.rre.sync.tasks;

public interface RRCallback<T> {
    String onSuccess(T data);
    String onFailure(T error);
}
