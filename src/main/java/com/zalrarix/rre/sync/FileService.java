package com.zalrarix.rre.sync;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;

import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide singleton. Every file it handles lives in one private app directory, named by
 * OFFLINE_DIR.
 */
public class FileService {

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class loading
     * makes that creation thread-safe.
     */
    private static class Instance {
        private static final FileService INSTANCE = new FileService();
    }

    private final String OFFLINE_DIR = "OFFLINE_DIR";

    private FileService() {
    }

    public static FileService getInstance() {
        return FileService.Instance.INSTANCE;
    }

    /*
     * External SD card storage is currently disabled; offline files are kept in the app's private directory.
     */
    private Boolean hasExternalSD() {
        return false;
    }

    /**
     * Returns true only when the file existed before deletion. Returns false when it was absent or
     * an exception was caught.
     */
    public Boolean deleteFile(String filename, Context context) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            // getDir creates the directory if it does not exist yet.
            File directory = cw.getDir(OFFLINE_DIR, Context.MODE_PRIVATE);
            File mypath = new File(directory, filename);
            if (mypath.exists()) {
                mypath.delete();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Boolean deleteOfflineDirectory(Context context) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(OFFLINE_DIR, Context.MODE_PRIVATE);
            if (directory.exists()) {
                for (File file : directory.listFiles()) {
                    file.delete();
                }
                directory.delete();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Uri saveImage(String imageUrl, Bitmap bitmap, Context context) {
        try {
            // The name is a UUID made from the whole URL, then the URL's last path segment, so
            // ".../a/photo.jpg" and ".../b/photo.jpg" get files of their own.
            String filename = UUID.nameUUIDFromBytes(imageUrl.getBytes(StandardCharsets.UTF_8)) + "_" + URLUtil.guessFileName(imageUrl, null, null);
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(OFFLINE_DIR, Context.MODE_PRIVATE);
            File mypath = new File(directory, filename);
            // Write the image only if it is not cached yet
            if (!mypath.exists()) {
                FileOutputStream fos = new FileOutputStream(mypath);
                try {
                    // Use the compress method on the BitMap object to write image to the OutputStream
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    closeAndDelete(fos, mypath);
                    throw e;
                }
                // A bare absolute path with no scheme, parsed as a Uri.
                return Uri.parse(mypath.getAbsolutePath());
            } else {
                return Uri.parse(mypath.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Closes the stream of a file whose write failed and deletes the part-written file. */
    private void closeAndDelete(FileOutputStream fos, File file) {
        try {
            fos.close();
        } catch (IOException ignored) {
        }
        file.delete();
    }

    public String saveFile(String id, String htmlContent, Context context) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(OFFLINE_DIR, Context.MODE_PRIVATE);
            // The id is used directly as the file name. An existing file is not overwritten.
            File mypath = new File(directory, id);
            // Create File
            if (!mypath.exists()) {
                FileOutputStream fos = new FileOutputStream(mypath);
                try {
                    OutputStreamWriter out = new OutputStreamWriter(fos);
                    out.write(htmlContent);
                    // Closing the writer pushes its buffered characters, in the default charset, into
                    // fos. Without this the file could be left incomplete.
                    out.close();
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    closeAndDelete(fos, mypath);
                    throw e;
                }
                return Uri.parse(mypath.getAbsolutePath()).getPath();
            } else {
                return Uri.parse(mypath.getAbsolutePath()).getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes "A<choice id>.html" (as the choice adapter writes it) for each answer choice. Files
     * that do not exist are skipped by deleteFile without error.
     */
    public void clearACOfflineTempFiles(List<CustomQuizQuestionBean.QuestionAnswerChoices> answerChoices, Context context) {
        for (CustomQuizQuestionBean.QuestionAnswerChoices choices : answerChoices) {
            deleteFile("A" + choices.getId() + ".html", context);
        }
    }

}
