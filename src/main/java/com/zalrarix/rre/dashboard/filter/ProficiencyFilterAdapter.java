/*
 * Binds each question result to a card row: border and divider colours show its outcome, text
 * views show the description, time, number and label, a read-only bar shows difficulty, and
 * tapping opens the question detail screen. The constructor's flags and category decide the number
 * layout, whether a tap is allowed, and which title the detail screen gets. The tapped question's
 * id is handed over through the shared Constants.questionID_fordetails field, not as an intent
 * extra, so it is written just before each startActivity call.
 */
package com.zalrarix.rre.dashboard.filter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import java.util.List;
import java.util.regex.Pattern;

public class ProficiencyFilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    private List<EndQuizCharts.UqhData> listData;
    private Context mcontext;
    /**
     * Only when this and the row's own custom-quiz flag are both true does the row use the
     * label-free two-line number layout.
     */
    private boolean customQuiz = false;
    /**
     * When true, taps are gated by the row's summary-type value and the detail screen is given a
     * title extra.
     */
    private boolean summary = false;
    /**
     * Used as the detail screen title in summary mode; TextUtils.isEmpty treats null and "" alike,
     * so either falls back to the all-categories title.
     */
    private String category = "";

    public ProficiencyFilterAdapter(List<EndQuizCharts.UqhData> listData, Context mcontext, boolean customQuiz, boolean summary, String category) {
        this.listData = listData;
        this.mcontext = mcontext;
        this.customQuiz = customQuiz;
        this.summary = summary;
        this.category = category;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_items, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        final EndQuizCharts.UqhData result = listData.get(position);
        // Check order sets priority: partial correctness beats skipped, which beats wrong, so a
        // row flagged both partially correct and wrong is yellow; the last branch negates the one
        // before, so every row gets a colour.
        if (result.isIs_partial_correct()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_yellow));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.yellow_light));
        } else if (result.isIs_skipped()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_gray));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.light_grey));

        } else if (!result.isCorrect_answer()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_red));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.solid_red));

        } else if (result.isCorrect_answer()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_green));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.green));
        }
        holder.tvQuestionDesc.setText(result.getQ_desc());
        // A display value of "12" shows as "12s".
        holder.tvTimeTaken.setText(result.getTime_taken_display()+"s");

        // For example, question 7 shows as "Q\n7", with Q stacked above the number.
        if(customQuiz&&result.isIs_custom_quiz()){
            holder.tvQuestionNo.setText("Q\n" + result.getQn());
            holder.tvQuestionLabel.setVisibility(View.GONE);
        }else {
            holder.tvQuestionLabel.setVisibility(View.VISIBLE);
            holder.tvQuestionLabel.setText(result.getDisplay_label());
            // Labels without any letter are hidden and the number is shown on two lines
            if (Pattern.compile("[a-zA-Z]").matcher(result.getDisplay_label()).find()) {
                holder.tvQuestionLabel.setText(result.getDisplay_label());
                // A label with a letter, such as "A1", stays visible and the number stays on one
                // line, such as "Q3".
                holder.tvQuestionNo.setText("Q" + result.getQn());
            } else {
                holder.tvQuestionNo.setText("Q\n" + result.getQn());
                holder.tvQuestionLabel.setVisibility(View.GONE);
            }

        }
        // The difficulty string is parsed and cast to int, truncating toward zero, so "63.8" sets
        // progress 63; a non-numeric value throws NumberFormatException during binding.
        double difficultyValue = Double.parseDouble(result.getComputed_difficulty());
        holder.sbDifficulty.setProgress((int) difficultyValue);
        String mAnswerType = result.getAnswer_type_thumbnail();
        // A null or empty thumbnail hides the icon, so a recycled row never keeps an icon from an
        // earlier question.
        if (mAnswerType == null || "".equals(mAnswerType)) {
            holder.userResponseTypeImageView.setVisibility(View.GONE);
        } else {
            holder.userResponseTypeImageView.setVisibility(View.VISIBLE);
            Constants.loadImageFromGlide(mcontext, mAnswerType, holder.userResponseTypeImageView,false);
        }
        holder.llChildViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (summary) {
                // Only the string "false", in any case, opens the details; null or any other value
                // shows the no-access toast instead.
                if (result.getIs_summary_type()!=null&&result.getIs_summary_type().equalsIgnoreCase("false")) {
                  // Written before the activity starts so the detail screen can read the id from
                  // the shared field.
                  Constants.questionID_fordetails = result.getId();
                  Intent proficiencyPrecticeActivity = new Intent(mcontext, QuestionDeatilsActivity.class);
                  if (!TextUtils.isEmpty(category)) {
                    proficiencyPrecticeActivity.putExtra("titleName", category);
                  } else {
                    proficiencyPrecticeActivity.putExtra("titleName", " Personalized Practice - All Categories");
                  }
                  mcontext.startActivity(proficiencyPrecticeActivity);
                }else {
                  Toast.makeText(mcontext,"You do not have access to this question content",Toast.LENGTH_LONG).show();
                }
              } else {
                // Outside summary mode every tap opens the details, with no access check and no
                // title extra.
                Constants.questionID_fordetails = result.getId();
                Intent proficiencyPrecticeActivity = new Intent(mcontext, QuestionDeatilsActivity.class);
                mcontext.startActivity(proficiencyPrecticeActivity);
              }
            }
        });

        // The difficulty bar is display-only
        holder.sbDifficulty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before the SeekBar's own handling runs, so
                // the user cannot drag the thumb.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
