/*
 * Shows a cancelable dialog whose title and message are rendered from HTML, then dismisses it
 * after timeLeft milliseconds on a one-shot Timer.
 */
package com.zalrarix.rre.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义警告对话框工具类
 */
public class CustomAlertDialog {

    /**
     * 显示自定义警告对话框
     * @param context 上下文环境
     * @param title 对话框标题
     * @param description 对话框内容描述
     * @param timeLeft 对话框显示时间（毫秒）
     */
    public static void showCustomToastDialog(Context context, String title, String description, Integer timeLeft) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置标题和内容
        builder.setTitle(Html.fromHtml(title));
        builder.setMessage(Html.fromHtml(description));
        builder.setCancelable(true);
        
        // 创建并显示对话框
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        
        // 使用定时器在指定时间后自动关闭对话框
        final Timer timer = new Timer();
        // timeLeft is unboxed as the delay, so null throws NullPointerException and a negative
        // value throws IllegalArgumentException, both after the dialog is already showing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                // Cancelling after the single run ends the timer's background thread.
                timer.cancel();
            }
        }, timeLeft);
    }
}
