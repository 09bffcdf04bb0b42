/*
 * Callback contract through which DownloadService reports the result of its image-download walk.
 */
package com.zalrarix.rre.sync.image;

import com.zalrarix.rre.sync.tasks.RResponse;

public interface DownloadListener {
    String onComplete(RResponse response);
    void updateOfflineButtons();
}
