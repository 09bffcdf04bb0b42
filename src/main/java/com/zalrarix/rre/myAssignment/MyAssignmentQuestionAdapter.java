/*
 * Binds per-question results of a finished quiz or assignment into RecyclerView rows. Each row is
 * coloured by outcome, labelled with its number, points and time, and opens the question details
 * screen when tapped. The constructor fixes the list, context and flags, and onBindViewHolder
 * reads them for each row. The click handler passes the chosen question's id to the details screen
 * through the static Constants.questionID_fordetails field rather than an Intent extra, so both
 * branches set that field before startActivity.
 */
package com.zalrarix.rre.myAssignment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import java.util.List;

public class MyAssignmentQuestionAdapter extends RecyclerView.Adapter<MyAssignmentQuestionViewHolder> {


    /**
     * Rows are read by index, so list order is display order; the reference is stored as given, so
     * later changes to the list show only after the adapter is notified.
     */
    private List<EndQuizCharts.UqhData> listData;
    private Context mcontext;
    private boolean blockSeekbar = false;
    /**
     * Takes effect only together with the row's own custom-quiz flag, which selects the stacked
     * question-number label.
     */
    private boolean customQuiz = false;
    /**
     * When true, taps are gated on the row's is_summary_type string and extras are sent; when
     * false, every tap opens the details screen without extras.
     */
    private boolean summary = false;
    private String title = "";
    /**
     * When false, rows only distinguish skipped from not skipped, so correct, wrong and partial
     * colours are not shown; the value is also forwarded to the details screen in summary mode.
     */
    private boolean isGradeReleased = true;

    public MyAssignmentQuestionAdapter(List<EndQuizCharts.UqhData> listData, Context mcontext, boolean customQuiz, boolean summary, String title, boolean isGradeReleased) {
        this.listData = listData;
        this.mcontext = mcontext;
        this.customQuiz = customQuiz;
        this.summary = summary;
        this.title = title;
        this.isGradeReleased = isGradeReleased;
    }

    @Override
    public MyAssignmentQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.filter_items, parent, false);

        return new MyAssignmentQuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyAssignmentQuestionViewHolder holder, int position) {
        EndQuizCharts.UqhData result = listData.get(position);

        // Order of checks decides the colour: a partially correct row is yellow whatever its
        // correct_answer flag says, and a skipped row is gray before the wrong check, so a skipped
        // row with correct_answer false shows gray rather than red.
        if (isGradeReleased) {
            if (result.isIs_partial_correct()) {
                holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_yellow));
                holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.yellow_light));
            } else if (result.isIs_skipped()) {
                holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_gray));
                holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.light_grey));
            } else if (result.isCorrect_answer() == false) {
                holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_red));
                holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.solid_red));
            } else if (result.isCorrect_answer()) {
                holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_green));
                holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.green));
            }

        }else {
            // Before release, every row that is not skipped gets the same light gray border, so
            // the outcome of the answer cannot be read from the row.
            if (result.isIs_skipped()) {
                holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_gray));
                holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.light_grey));
            }else {
                holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_light_gray));
                holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.light_grey));
            }
        }

            holder.tvQuestionDesc.setText(result.getQ_desc());
        // The display time gets an "s" suffix, e.g. 12 becomes "12s".
        holder.tvTimeTaken.setText(result.getTime_taken_display() + "s");

        // Both the adapter flag and the row flag must be true. With qn 3 this gives "Q" over "3"
        // with the label hidden; otherwise it gives "Q3" with the label shown. Each branch sets
        // visibility because recycled holders keep the previous row's state.
        if (customQuiz && result.isIs_custom_quiz()) {
            holder.tvQuestionNo.setText("Q\n"+result.getQn());
            holder.tvQuestionLabel.setVisibility(View.GONE);
        }else {
            holder.tvQuestionLabel.setVisibility(View.VISIBLE);
            holder.tvQuestionLabel.setText(result.getDisplay_label());
            holder.tvQuestionNo.setText("Q"+result.getQn());
        }
        // The seek bar is hidden but keeps its space, and the difficulty text shows points
        // instead, e.g. "Points: 5".
        holder.sbDifficulty.setVisibility(View.INVISIBLE);
        holder.tvdiffculty.setText("Points: " + String.valueOf(result.getPoints()));

        String thumbnail = result.getAnswer_type_thumbnail();

        // A null or empty thumbnail hides the image; the GONE in the else branch matters because a
        // recycled holder may still show another row's image.
        if (thumbnail != null && !"".equals(thumbnail)) {
            holder.userResponseTypeImageView.setVisibility(View.VISIBLE);
            Constants.loadImageFromGlide(mcontext, thumbnail, holder.userResponseTypeImageView, false);
        } else {
            holder.userResponseTypeImageView.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind and captures this row's result, so a tap always
        // refers to the row currently bound.
        holder.llChildViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (summary) {
                    // Only the string "false", in any letter case, opens the details; null or any
                    // other value, including "true", shows the no-access toast.
                    if (result.getIs_summary_type() != null && result.getIs_summary_type().equalsIgnoreCase("false")) {

                        // The static id must be set before the activity starts, since no id
                        // travels in the Intent.
                        Constants.questionID_fordetails = result.getId();
                        Intent intent = new Intent(mcontext, QuestionDeatilsActivity.class);
                        intent.putExtra("MyAssignment", true);
                        intent.putExtra("title", title);
                        intent.putExtra("isGradeReleased", isGradeReleased);
                        mcontext.startActivity(intent);
                    } else {
                        Toast.makeText(mcontext, "You do not have access to this question content", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Outside summary mode the details screen gets only the static question id and
                    // no extras.
                    Constants.questionID_fordetails = result.getId();
                    mcontext.startActivity(new Intent(mcontext, QuestionDeatilsActivity.class));
                }
            }
        });
        // The difficulty bar is display-only, so touches are consumed
        holder.sbDifficulty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // listData must be non-null; an empty list shows no rows.
        return listData.size();
    }
}
