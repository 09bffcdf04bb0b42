/*
 * Holds app-wide quiz and session state in public static fields, alongside static helpers for
 * logout and alert dialogs, Glide image loading with optional circular cropping, slide animations,
 * score-to-colour mapping, and date, duration and text conversion. The mutable fields pass ids and
 * quiz progress between screens, so a value must be written before any screen reads it, and
 * nothing here resets them. The helpers keep no state of their own apart from the single
 * SharedPreferences editor that the three logout dialogs reuse. Several helpers return an empty
 * string, an empty list or null instead of throwing when their input is missing or unparsable.
 */
package com.zalrarix.rre.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;
import com.zalrarix.rre.dashboard.skillreport.SkillSummaryResult;
import com.zalrarix.rre.login.SignUpActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {


    /**
     * Name of the private SharedPreferences file the logout dialogs write to.
     */
    public static final String MY_PREFS_NAME = "USMLEAppPrefs";// prefs name

    /**
     * Mutable globals default to the empty string rather than null, so callers can call string
     * methods on them before a value is set; institution_id, institution_name and APP_NAME have no
     * initializer and start as null.
     */
    public static String UID = "";

    public static String CID = ""; //course id
    public static String CNAME = "";
    public static String CSID = "";

    public static String pq_index = "";

    public static String difficulty = "";

    public static String q_points = "";
    public static String position = "";
    public static String display_label = "";

    public static String total_question = "";
    public static String t_taken = "";

    public static String quiz_config_id = "";

    public static String custom_quiz_config_id = "";

    public static String q_set_id = "";

    public static String assessment_id = "";


    public static String answer_choices_ids = "";


    public static String current_questionId = "";

    public static String questionID_fordetails="";
    public static String user_assessment_id = "";


    public static String LOLURL = "";

    public static String loIdQuiz="";
    public static String q_id="";
    public static String next_question_index = "";
    public static String ua_id = "";

    public static String Token="";

    public static String APP_NAME;
    public static final String WISTIA_URL = "//fast.wistia.com";

    /**
     * Quiz progress codes: 0 not started, 1 in progress, 2 completed.
     */
    public static final int QUIZ_NOT_STARTED = 0;
    public static final int QUIZ_IN_PROGRESS = 1;
    public static final int QUIZ_COMPLETED = 2;


    public static final int QUESTION_NOT_VIEWED = 0;
    public static final int QUESTION_VIEWED = 1;

    /**
     * Sync state codes run 0 to 3, with 3 marking a sync that ended in an exception.
     */
    public static final int SYNC_NOT_STARTED = 0;
    public static final int SYNC_IN_PROGRESS = 1;
    public static final int SYNC_COMPLETED = 2;
    public static final int SYNC_EXCEPTION = 3;

    /**
     * Each string constant's value equals its own name, so renaming a value changes the stored
     * key, not just the identifier.
     */
    public static final String OFFLINE_PIN = "OFFLINE_PIN";
    public static final String APP_HAS_OFFLINE_QUIZ = "APP_HAS_OFFLINE_QUIZ";
    public static final String APP_OFFLINE_INST_ID = "APP_OFFLINE_INST_ID";
    public static final String APP_OFFLINE_INST_NAME = "APP_OFFLINE_INST_NAME";
    public static final String APP_OFFLINE_QUIZ_DATA = "APP_OFFLINE_QUIZ_DATA";
    public static final String APP_OFFLINE_QUIZ_COURSE = "APP_OFFLINE_QUIZ_COURSE";
    public static final String APP_OFFLINE_COURSE_NAME = "APP_OFFLINE_COURSE_NAME";
    public static final int APP_OFFLINE_QUIZ_MODE = 0;


    public static String quiz_Mode="";
    public static String u_ans="";
    public static String mark_review="";

    public static String quiz_name="";

    public static String institution_id;
    public static String institution_name;

    /**
     * Shared, single instances created at class load; screens mutate these objects in place, so
     * every reader sees the same instance.
     */
    public static FilterObjectivesBean filterObject = new FilterObjectivesBean();

    public static SkillSummaryResult summarListData = new SkillSummaryResult();

    public static Boolean offlineMode = false;
    public static Boolean DISABLE_PIN = true;

    public static String DEFAULT_OFFLINE_PIN = "1234";



    /**
     * Double-brace initialisation creates an anonymous HashMap subclass; the map stays mutable, so
     * any caller can add or replace entries. Keys must be Long, so a lookup with an int id boxes
     * to Integer and finds nothing.
     */
    public static Map<Long, String> COURSEIcons = new HashMap<Long, String>() {{
        put(243L, "usmle_step1");
        put(244L, "usmle_step2");
        put(245L, "usmle_step3");
        put(288L, "rre_course");
    }};


    public static void getResponseObject(String response) {
    }


    /**
     * One editor shared by all logout dialogs, reassigned on each button press rather than held
     * between presses.
     */
    private static SharedPreferences.Editor sharePrefsEditor;

    /**
     * On YES, opens SignUpActivity, sets isLoggedIn to false and finishes the current activity's
     * affinity group. The context must be an Activity or the casts throw ClassCastException.
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * later reads in this process already see false. NO does nothing beyond closing the dialog.
     */
    public static  void showAlertDialog(Context context , String title , String msg) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme).setTitle(title).setMessage(msg).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, SignUpActivity.class));
                sharePrefsEditor = ((Activity) context).getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                sharePrefsEditor.putBoolean("isLoggedIn", false);
                sharePrefsEditor.apply();
                ((Activity) context).finishAffinity();
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
    /**
     * Same logout sequence as showAlertDialog, but with only an OK button, so the user cannot stay
     * logged in once the dialog is confirmed.
     */
    public static  void showAlertExitDialog(Context context , String title , String msg) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme).setTitle(title).setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, SignUpActivity.class));
                sharePrefsEditor = ((Activity) context).getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                sharePrefsEditor.putBoolean("isLoggedIn", false);
                sharePrefsEditor.apply();
                ((Activity) context).finishAffinity();
            }
        }).show();
    }

    /**
     * The dialog title is always "Update The App". Update tries the Play Store app through a
     * market URI and falls back to the web store page when no activity handles that URI; either
     * way the user is then logged out and the activity group finished.
     */
    public static  void showAlertAppUpdateDialog(Context context , String title , String msg) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme).setTitle("Update The App").setMessage(msg).setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String packageName = context.getPackageName();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                sharePrefsEditor = ((Activity) context).getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                sharePrefsEditor.putBoolean("isLoggedIn", false);
                sharePrefsEditor.apply();
                ((Activity) context).finishAffinity();
            }
        }).show();
    }


    /**
     * Uses the content root's window token, so the keyboard closes for whichever field in that
     * window has focus. The flag 0 means no extra hide conditions.
     */
    static public void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * In the circular branch the image is loaded as a bitmap and centre-cropped, and setResource
     * is overridden to wrap the bitmap in a RoundedBitmapDrawable drawn as a circle. In the other
     * branch Glide sets the loaded image on the view directly, without cropping.
     */
    public static void loadProfileImageFromGlide(final Context context, String url, final ImageView ivRRCourse, boolean isNeedCircular) {

        if (isNeedCircular) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivRRCourse) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivRRCourse.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } else {
            Glide.with(context)
                    .load(url)
                    .into(ivRRCourse);
        }

    }

    /**
     * Same loading as loadProfileImageFromGlide, except that the plain branch does nothing when
     * the context is null.
     */
    public static void loadImageFromGlide(final Context context, String url, final ImageView ivRRCourse, boolean isNeedCircular) {

        if (isNeedCircular) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivRRCourse) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivRRCourse.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } else {
            // Only in this branch does a null context skip the load, leaving the view's current
            // image in place.
            if (context != null) {
                Glide.with(context)
                        .load(url)
                        .into(ivRRCourse);
            }

        }

    }

    /**
     * Turns a local file path into a file URI and always shows the result cropped to a circle. The
     * bitmap argument is not read.
     */
    public static void loadLocalImageUsingGlide(Bitmap bub, final Context context, final ImageView ivView, String filePath) {

        Uri uri = Uri.fromFile(new File(filePath));

        Glide.with(context)
                .load(uri)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(ivView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivView.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    /**
     * Parses "minutes:seconds" into total seconds, so "02:30" gives 2*60+30 = 150. Input without a
     * colon throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException; neither is caught.
     */
    public static int convertToseconds(String duration) {
        String ss[] = duration.split(":");
        int timecount = Integer.parseInt(ss[0]) * 60 + Integer.parseInt(ss[1]);
        return timecount;
    }

    /**
     * Builds a framework AlertDialog that ignores back presses and outside taps, so OK is the only
     * way to close it. Any exception while showing it, such as one caused by an activity that has
     * already finished, is printed and swallowed.
     */
    public static void showAlert(String msg, Context context) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.MyTheme);
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            builder.setTitle("Alert");
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same as showAlert but with no title.
     */
    public static void showAlertWithOutTitle(String msg, Context context) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.MyTheme);
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The passed-in dialog is always replaced by a new one, so callers must use the return value.
     * The dialog is configured but not shown, and it cannot be cancelled, so the caller must
     * dismiss it.
     */
    public static ProgressDialog getProgressDilaog(ProgressDialog progressDialog,
                                                   Context context) {
        progressDialog = new ProgressDialog(context,R.style.MyGravity);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");

        return progressDialog;
    }

    /**
     * Offsets are fractions of the parent's width: this slide starts one full width to the right
     * and ends in place, taking 500 ms and speeding up as it goes. The other three animations
     * follow the same pattern from the left, or out to either side.
     */
    public static Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }
    /**
     * Moves from the view's position to one parent width to the left, the exit that pairs with
     * inFromRightAnimation.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }
    /**
     * Starts one parent width to the left and ends in place, the entry that pairs with
     * outToRightAnimation.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }
    /**
     * Moves from the view's position to one parent width to the right, the exit that pairs with
     * inFromLeftAnimation.
     */
    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Fractional scores fall into the gaps between bands as expected, so 59.5 is above 59 and gets
     * the yellow pair. A NaN score fails every comparison and returns an empty list, so callers
     * reading index 0 or 1 would throw.
     */
    public static List<String> getColorForProficiency(double val){
        List<String> colorCodes = new ArrayList<>();
        // Scores up to 59 get the red pair, above 59 up to 74 the yellow pair, and above 74 the
        // green pair. Each list holds the strong shade first and the light shade second.
        if (val <= 59){
            colorCodes.add("#D87A52");
            colorCodes.add("#EBAF96");
        }else if (val > 59 && val <= 74){
            colorCodes.add("#EBBB3D");
            colorCodes.add("#F9DAA2");
        }else if (val > 74){
            colorCodes.add("#92C989");
            colorCodes.add("#D0F5CA");
        }
        return colorCodes;
    }

    /**
     * Matches only the exact lowercase labels; null or any other string, including "Red", falls
     * back to the red pair. The returned list always holds two colours, strong then light.
     */
    public static List<String> getColorForPerformanceLabel(String val){
        List<String> colorCodes = new ArrayList<>();
        if (val!= null){
        switch (val){
            case "red":
            colorCodes.add("#D87A52");
            colorCodes.add("#EBAF96");
                break;
            case "yellow":
                colorCodes.add("#EBBB3D");
                colorCodes.add("#F9DAA2");
                break;
            case "green":
                colorCodes.add("#92C989");
                colorCodes.add("#D0F5CA");
                break;
            default:
                colorCodes.add("#D87A52");
                colorCodes.add("#EBAF96");
                break;
        }
        }else {
            colorCodes.add("#D87A52");
            colorCodes.add("#EBAF96");
        }
        return colorCodes;
    }

    /**
     * Same label matching as getColorForPerformanceLabel, but returns one resolved colour
     * resource; null or an unknown label gives solid red.
     */
    public static int getBarColors(Context context , String val){
        if (val!= null){
            switch (val){
                case "red":
                    return context.getResources().getColor(R.color.solid_red);
                case "yellow":
                    return context.getResources().getColor(R.color.yellow_light);
                case "green":
                    return context.getResources().getColor(R.color.green);
                default:
                    return context.getResources().getColor(R.color.solid_red);
            }
        }else {
            return context.getResources().getColor(R.color.solid_red);
        }
    }

    /**
     * A fixed-order array: grey at index 0, green at 1 and red at 2, so callers that index into it
     * depend on this order.
     */
    public static int[] getColors(Context context){
        return new int[] { context.getResources().getColor(R.color.light_grey),context.getResources().getColor(R.color.green),context.getResources().getColor(R.color.solid_red)};
    }

    public static boolean isValidEmailAddress(String email) {
        // The anchors make find() match the whole string. The final label must be at least 2
        // letters. A null email throws in matcher().
        String ePattern = "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$";
        // The pattern is compiled again on every call.
        java.util.regex.Pattern p1 = java.util.regex.Pattern.compile(ePattern);
        java.util.regex.Matcher m1 = p1.matcher(email);
        return m1.find();
    }

    public static Map<Long, String> USMLE_COURSES = new HashMap<Long, String>(){
        {
            put(243L, "USMLE Easy Step 1");
            put(244L, "USMLE Easy Step 2 CK");
            put(245L, "USMLE Easy Step 3");
        }
    };




    /**
     * Only accepts input in the MM/dd/yyyy pattern and returns, for example, "21st" style day text
     * followed by a short month name and the year. Null, empty or any text containing "null"
     * returns "" without parsing.
     */
    public static String convertDateMMddyyyyToddthMMMyyyy(String inputDate){
        String outputDate = "";
        Date date = null;
        if (inputDate!= null && !inputDate.equalsIgnoreCase("") && !inputDate.contains("null")){
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String day           = "";
            SimpleDateFormat monthDayFormat  = null;

            try {
                date = dateFormat.parse(inputDate);
                // The two-digit day picks the suffix: "21" ends in 1 but not 11, so it gets st;
                // "11", "12" and "13" fall through to th; "22" gets nd and "03" gets rd.
                day  = new SimpleDateFormat("dd").format(date);
                // pick the ordinal suffix for the day of month
                if (day.endsWith("1") && !day.endsWith("11"))
                    monthDayFormat = new SimpleDateFormat("dd'st' MMM,yyyy");
                else if (day.endsWith("2") && !day.endsWith("12"))
                    monthDayFormat = new SimpleDateFormat("dd'nd' MMM,yyyy");
                else if (day.endsWith("3") && !day.endsWith("13"))
                    monthDayFormat = new SimpleDateFormat("dd'rd' MMM,yyyy");
                else
                    monthDayFormat = new SimpleDateFormat("dd'th' MMM,yyyy");
                // The parser is lenient by default, so an out-of-range month or day rolls into the
                // next month or year instead of failing; a parse failure is printed and leaves the
                // result "".
                outputDate  = monthDayFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return  outputDate;
    }


    /**
     * Parses and re-formats with the same MM/dd/yyyy pattern, which zero-pads single digits so a
     * month of 3 comes out as 03. Lenient parsing rolls out-of-range values forward. Unparsable,
     * null, empty or "null"-containing input returns "".
     */
    public static String normalizeDateMMddyyyy(String inputDate){
        String outputDate = "";
        Date date = null;
        if (inputDate!= null && !inputDate.equalsIgnoreCase("") && !inputDate.contains("null")){
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat monthDayFormat  = null;

            try {
                date = dateFormat.parse(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (date != null) {
                monthDayFormat  = new SimpleDateFormat("MM/dd/yyyy");
                outputDate  = monthDayFormat.format(date);
            }
        }

        return  outputDate;
    }


    /**
     * Scales a total time given as "hh:mm:ss" for noQuestions questions down to the time for
     * questions questions. For "01:30:00" with 40 and 10: 5400/40 = 135, times 10 = 1350 seconds,
     * formatted as "00:22:30". Integer division happens before the multiply, so remainders are
     * dropped: 100 seconds over 3 questions, taken for 2, gives 33*2 = 66.
     */
    public static String getConvertedTimeByQuestions(String secondsValue,int noQuestions,int questions) {
       String hms = "";
        try {
           String string = secondsValue;
           String[] parts = string.split(":");
           int hr=Integer.parseInt(parts[0]);
            int ms=Integer.parseInt(parts[1]);
            int sec=Integer.parseInt(parts[2]);

            int newTimeSeconds=(((hr*60*60)+(ms*60)+(sec))/noQuestions)*questions;
            System.out.println("Hello World"+newTimeSeconds);
            hr=(newTimeSeconds/3600);
            ms=((newTimeSeconds%3600)/60);
            sec=newTimeSeconds%60;

            hms = String.format("%02d:%02d:%02d", hr,ms, sec);
            System.out.println("Hello World"+hms);

        }catch (Exception e){
            e.printStackTrace();
        }

        return hms;
    }



    /**
     * The toFormat argument is the pattern used to parse the input. Returns null for null, empty,
     * "null"-containing or unparsable input. parse(String) may stop before the end of the text, so
     * trailing characters after a match are ignored.
     */
    public static Date convertStringToDateFoamt(String inputDate, String toFormat){
        Date date = null;
        if (inputDate!= null && !inputDate.equalsIgnoreCase("") && !inputDate.contains("null")){
            SimpleDateFormat dateFormat = new SimpleDateFormat(toFormat);
            try {
                date = dateFormat.parse(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return  date;
    }

    /**
     * The fromFormat argument is the output pattern. A null date gives "", but an invalid pattern
     * throws IllegalArgumentException, which is not caught.
     */
    public static String convertDateFoamtToString(Date inputDate, String fromFormat){
        String outputDate = "";
        if (inputDate!= null){
            SimpleDateFormat dateFormat = new SimpleDateFormat(fromFormat);
            outputDate  = dateFormat.format(inputDate);
        }
        return  outputDate;
    }

    /**
     * Formats the current moment in the device's default time zone and locale.
     */
    public static String getCurrentDateInDateForamt(String fromFormat){
        String outputDate = "";
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(fromFormat);
        outputDate  = dateFormat.format(date);
        return  outputDate;
    }

    /**
     * Strips a trailing dot followed only by zeros: "85.0" and "85.00" become "85", and "85."
     * becomes "85". "85.50" and "100" are left unchanged because the dot must be followed by
     * nothing but zeros up to the end.
     */
    public static String removedecimals(String per){
        if (per!= null && !TextUtils.isEmpty(per)){
          return   per.replaceAll("\\.0*$", "");
        }
        return  "";
    }

    /**
     * Every span covers the whole text, so the later spans stack on the earlier ones rather than
     * styling separate parts. The two size spans multiply, giving 1.5 * 0.65 = 0.975 of the base
     * size, and the whole text is drawn in solid red.
     */
    public static SpannableString getSpannabletext(String input,Context context){
        SpannableString ss = new SpannableString(input);
        ss.setSpan(new RelativeSizeSpan(1.5f), 0,input.length(), 0); // set size
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0,input.length(), 0);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0,ss.length(), 0);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.solid_red)), 0, ss.length(), 0);
        ss.setSpan(new RelativeSizeSpan(0.65f), 0, ss.length(), 0);
        return ss;
    }

    /**
     * The input must be epoch milliseconds as a decimal string. A non-numeric value throws
     * NumberFormatException, which is not caught. The result uses the device's default time zone,
     * with a 12-hour clock and an AM/PM marker.
     */
    public static String convertMilliSecondsToDateFormat(String inputDate){
        String outputDate = "";
        if (inputDate!= null && !TextUtils.isEmpty(inputDate)){
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
            long milliSeconds= Long.parseLong(inputDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            outputDate =  monthDayFormat.format(calendar.getTime());
        }

        return  outputDate;
    }

    /**
     * Returns true for exactly three type strings, compared case-sensitively. A null argument
     * throws NullPointerException, because switching on a null String throws.
     */
    public static boolean validateDisplayType(String displayItemType){
        switch (displayItemType){
            case "QUESTION_TYPE_MULTIPLE_CHOICE":
            case "QUESTION_TYPE_MULTIPLE_SELECTION":
            case "QUESTION_TYPE_TRUE_FALSE": return  true;
            default: return false;
        }
    }

    /**
     * Tries the Play Store app first and falls back to the web store page only when no activity
     * can handle the market URI.
     */
    public static void moveToPlayStore(String packageName , Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Compares version strings only for equality, ignoring case, not by numeric order, so any
     * string that differs from the current version counts as newer. Empty or null input and the
     * same fixed version literal used in getDeviceInformation both return false.
     */
    public static boolean isNewVersionAvailable(String compareversion , String currentversion){
        if (TextUtils.isEmpty(compareversion) || "3.1.1".equalsIgnoreCase(compareversion) || compareversion.equalsIgnoreCase(currentversion)) {
            return false;
        }
        return true;
    }


    /**
     * Builds the user-agent style string " name/version (package; type: Android; model: maker
     * model; SDK: level;)". The name comes from APP_NAME, which has no initializer here, so it
     * prints as "null" until a value is assigned.
     */
    public static String getDeviceInformation() {
        StringBuilder manifacturer = new StringBuilder();
        manifacturer.append("" + Build.VERSION.RELEASE);
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The VERSION_CODES fields are static, so the object passed to getInt is ignored.
                // Any field that cannot be read keeps the value -1, which never equals a real SDK
                // level.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The field whose value equals the running SDK level supplies the release code name
            // appended to the builder.
            if (fieldValue == Build.VERSION.SDK_INT) {
                manifacturer.append("" + fieldName + "");
                manifacturer.append("sdk=" + fieldValue);
            }
        }
        String name = Constants.APP_NAME;
        String manufacturer = "model: " + Build.MANUFACTURER + " " + Build.MODEL;
        String deviceType = "type: " + "Android";
        // The version and package shown here are fixed literals, not read from the installed
        // package.
        String userAgentHeaderValue = " " + name + "/" + "3.1.1" + " (com.mgh.usmleeasy" + "; " + deviceType + "; " + manufacturer + "; SDK: " + Build.VERSION.SDK_INT + ";)";
        return userAgentHeaderValue;
    }


}
