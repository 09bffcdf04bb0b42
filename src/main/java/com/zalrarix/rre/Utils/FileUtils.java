/*
 * Creates uniquely named JPEG files in the app's external pictures folder and extracts extensions
 * from file names or paths.
 */
package com.zalrarix.rre.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 创建图片文件
     * @param context 上下文环境
     * @return 创建的图片文件
     * @throws IOException 文件创建IO异常
     */
    public static File createImageFile(Context context) throws IOException {
        // 生成文件名（基于当前时间）
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix holds the current time to the second, and createTempFile adds random
        // characters before ".jpg", so two calls in the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // 获取应用专属的外部图片目录
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // 创建.jpg图片文件
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    /**
     * 获取文件扩展名（不带点符号）
     * @param fileName 文件名
     * @return 文件扩展名，如果没有则返回空字符串
     */
    public static String getFileExtension(String fileName) {
        // Null input returns null.
        if (fileName == null) {
            return null;
        } else {
            // 找到最后一个分隔符的位置
            int lastSeparator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
            // 找到最后一个点号的位置
            int lastDot = fileName.lastIndexOf('.');
            // 如果最后一个分隔符在点号之后，说明没有扩展名
            if (lastSeparator > lastDot) {
                // A dot before the last slash or backslash belongs to a folder. For example,
                // "dir.v2/readme" has its separator at 6 and its dot at 3, so it yields an empty
                // result.
                lastDot = -1;
            }
            // 如果没有找到点号
            if (lastDot == -1) {
                // Only the text after the last dot is kept, so "b.tar.gz" gives "gz" and "name."
                // gives an empty string.
                return "";
            } else {
                // 从点号后面开始截取扩展名
                return fileName.substring(lastDot + 1);
            }
        }
    }
}
