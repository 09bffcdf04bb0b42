/*
 * Turns a tenant ID into one of three app names, then maps that name to the drawables, colors,
 * strings and web links that brand each screen. The name-based lookups expect a value produced by
 * getapplicationName. Each switch-based lookup falls back to radreview resources when the name
 * matches none of the three constants. All methods are static and keep no state, and a null
 * argument makes any of the switches throw NullPointerException.
 */
package com.zalrarix.rre.Utils;

import android.content.Context;

import com.zalrarix.rre.R;
import com.zalrarix.rre.common.Constants;

/**
 * 主题管理器工具类
 */
public class ThemeManager {

    // 应用程序名称常量
    public static final String RADREVIEW = "radreview";
    /**
     * The lookups below compare names against these constants with String.equals, so case matters:
     * "USMLE" matches none of them and gets the radreview fallback.
     */
    public static final String PAEXAM = "paexam";
    public static final String USMLE = "usmle";

    /**
     * 根据ID获取应用程序名称
     * @param tenantId ID
     * @return 应用程序名称常量
     */
    public static String getapplicationName(String tenantId) {
        // Unknown tenant IDs keep this radreview default. For example, "244" falls through with
        // "243" and "245" to usmle, while "999" stays radreview.
        String app = RADREVIEW;
        switch (tenantId) {
            case "288":
                app = RADREVIEW;
                break;
            case "241":
                app = PAEXAM;
                break;
            case "243":
            case "244":
            case "245":
                app = USMLE;
                break;
        }
        return app;
    }

    /**
     * 获取登录页面按钮图片资源ID
     * @param applicationName 应用程序名称
     * @return 登录页面按钮图片资源ID
     */
    public static int signInpageButtons(String applicationName) {
        // Chooses the sign-in page button drawable. The preset value also serves as the result for
        // names other than paexam and usmle.
        int signinButton = R.drawable.stu_prestyle;
        switch (applicationName) {
            case RADREVIEW:
                signinButton = R.drawable.stu_prestyle;
                break;
            case PAEXAM:
                signinButton = R.drawable.paexamfsp;
                break;
            case USMLE:
                signinButton = R.drawable.usmlefsp;
                break;
        }

        return signinButton;
    }

    /**
     * 获取登录按钮图片资源ID
     * @param applicationName 应用程序名称
     * @return 登录按钮图片资源ID
     */
    public static int signInButton(String applicationName) {
        // Chooses the sign-in button drawable in the same way, with the radreview image as the
        // fallback.
        int signinButton = R.drawable.signin_button;
        switch (applicationName) {
            case RADREVIEW:
                signinButton = R.drawable.signin_button;
                break;
            case PAEXAM:
                signinButton = R.drawable.paexam_signin;
                break;
            case USMLE:
                signinButton = R.drawable.usmle_signin;
                break;
        }

        return signinButton;
    }

    /**
     * 获取开始练习按钮颜色资源ID
     * @param applicationName 应用程序名称
     * @return 开始练习按钮颜色资源ID
     */
    public static int startPractice(String applicationName) {
        // Returns a color resource ID, not a color. getThemeColor maps names to the same three
        // colors but resolves the ID through the context.
        int btnColor = R.color.saffron;
        switch (applicationName) {
            case RADREVIEW:
                btnColor = R.color.saffron;
                break;
            case PAEXAM:
                btnColor = R.color.paexambc;
                break;
            case USMLE:
                btnColor = R.color.usmle;
                break;
        }

        return btnColor;
    }

    /**
     * 获取主题颜色
     * @param context 上下文环境
     * @param applicationName 应用程序名称
     * @return 主题颜色值
     */
    public static int getThemeColor(Context context, String applicationName) {
        int colorID = R.color.saffron;
        switch (applicationName) {
            case RADREVIEW:
                colorID = R.color.saffron;
                break;
            case PAEXAM:
                colorID = R.color.paexambc;
                break;
            case USMLE:
                colorID = R.color.usmle;
                break;
        }

        // Resolving the ID here makes the result a packed color value ready for drawing, unlike
        // the result of startPractice.
        return context.getResources().getColor(colorID);
    }

    /**
     * Returns the trial-request page for the name, and unknown names get the radreview page.
     */
    public static String institutionalTrailLink(String applicationName) {
        String link;
        switch (applicationName) {
            case RADREVIEW:
                link = "https://trial.portal.example/rre-platform.html";
                break;
            case PAEXAM:
                link = "https://trial.portal.example/pa-platform.html";
                break;
            case USMLE:
                link = "https://trial.portal.example/usmle-trial-request.html";
                break;
            default:
                link = "https://trial.portal.example/rre-platform.html";
        }
        return link;
    }


    /**
     * Unknown names get the radreview laptop image.
     */
    public static int laptopImage(String applicationName) {
        int laptopImage;
        switch (applicationName) {
            case RADREVIEW:
                laptopImage = R.drawable.ic_laptop_logo;
                break;
            case PAEXAM:
                laptopImage = R.drawable.ic_pa_laptop;
                break;
            case USMLE:
                laptopImage = R.drawable.ic_usmle_laptop;
                break;
            default:
                laptopImage = R.drawable.ic_laptop_logo;
        }
        return laptopImage;
    }


    /**
     * Chooses the dashboard header logo, and names outside the three constants get the radreview
     * logo.
     */
    public static int headerLogo(String applicationName) {
        int headerLogo;
        switch (applicationName) {
            case RADREVIEW:
                headerLogo = R.drawable.ic_rre_dashboard;
                break;
            case PAEXAM:
                headerLogo = R.drawable.ic_pa_exam_logo;
                break;
            case USMLE:
                headerLogo = R.drawable.ic_usmle_logo;
                break;
            default:
                headerLogo = R.drawable.ic_rre_dashboard;
        }
        return headerLogo;
    }


    public static String getUIColor(String applicationName) {
        return "";
    }

    /**
     * Returns exactly the same drawables as headerLogo for every name, including the default.
     */
    public static int upArrow(String applicationName) {
        int upArrow;
        switch (applicationName) {
            case RADREVIEW:
                upArrow = R.drawable.ic_rre_dashboard;
                break;
            case PAEXAM:
                upArrow = R.drawable.ic_pa_exam_logo;
                break;
            case USMLE:
                upArrow = R.drawable.ic_usmle_logo;
                break;
            default:
                upArrow = R.drawable.ic_rre_dashboard;
        }
        return upArrow;
    }


    /**
     * radreview, paexam and unknown names share one help page, and only usmle has its own.
     */
    public static String faqURL(String applicationName) {
        String faq;
        switch (applicationName) {
            case RADREVIEW:
                faq = "https://help.portal.example/ls/faqs";
                break;
            case PAEXAM:
                faq = "https://help.portal.example/ls/faqs";
                break;
            case USMLE:
                faq = "https://help.exam-portal.example/usmle/help";
                break;
            default:
                faq = "https://help.portal.example/ls/faqs";
        }
        return faq;
    }

    /**
     * Returns a string resource ID rather than text, and unknown names get the radreview title.
     */
    public static int newAccountTitle(String applicationName) {
        int accountTitle;
        switch (applicationName) {
            case RADREVIEW:
                accountTitle = R.string.new_account_title;
                break;
            case PAEXAM:
                accountTitle = R.string.new_account_title_paeasy;
                break;
            case USMLE:
                accountTitle = R.string.new_account_title_usmle;
                break;
            default:
                accountTitle = R.string.new_account_title;
        }
        return accountTitle;
    }

    /**
     * Picks the course-group label string resource for the name, defaulting to the radreview one.
     */
    public static int courseGroup(String applicationName) {
        int accountTitle;
        switch (applicationName) {
            case RADREVIEW:
                accountTitle = R.string.course_group_rre;
                break;
            case PAEXAM:
                accountTitle = R.string.course_group_paeasy;
                break;
            case USMLE:
                accountTitle = R.string.course_group_usmle;
                break;
            default:
                accountTitle = R.string.course_group_rre;
        }
        return accountTitle;
    }

    
    /**
     * Every branch returns the same drawable, so the result does not depend on the name.
     */
    public static int getOfflineDashboardGraph(String applicationName) {
        int drawable;
        switch (applicationName) {
            case RADREVIEW:
                drawable = R.drawable.offline_dashboard_image;
                break;
            case PAEXAM:
                drawable = R.drawable.offline_dashboard_image;
                break;
            case USMLE:
                drawable = R.drawable.offline_dashboard_image;
                break;
            default:
                drawable = R.drawable.offline_dashboard_image;
        }
        return drawable;
    }

    /**
     * 获取当前课程的日期内容
     * @param applicationName 应用程序名称
     * @return 当前课程的日期内容
     */
    public static String getTextDayContent(String applicationName) {
        // Ignores applicationName, so the text depends only on Constants.CNAME.
        return Constants.CNAME + " Course Test Day";
    }
}
