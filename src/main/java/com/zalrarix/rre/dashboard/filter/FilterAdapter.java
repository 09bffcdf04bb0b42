/*
 * Renders question-history rows. Each row gets a border and divider colour from its result, a
 * question number and label, the time taken, a read-only difficulty bar and an optional
 * answer-type image. Tapping a row stores a question id in Constants.questionID_fordetails and
 * then starts QuestionDeatilsActivity, which is how the id reaches that screen. The customQuiz
 * flag changes how the number is shown. The summary flag adds an access check and chooses the id
 * by Constants.offlineMode.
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

public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    private List<EndQuizCharts.UqhData> listData;
    /**
     * Used to load resources, show toasts and start the details activity, so it must be able to
     * start activities.
     */
    private Context mcontext;

    private boolean blockSeekbar = false;
    private boolean customQuiz = false;
    private boolean summary = false;



    public FilterAdapter(List<EndQuizCharts.UqhData> listData, Context context, boolean customquiz, boolean summary) {
        this.listData = listData;
        this.mcontext = context;
        this.customQuiz = customquiz;
        this.summary = summary;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_items, parent, false);
        return new FilterViewHolder(view);
    }

    /**
     * Colours are checked in a fixed order: partial-correct, then skipped, then wrong, then
     * correct. The last test is the complement of the one before it, so every row gets exactly one
     * style. A row both skipped and partial-correct shows yellow.
     */
    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder holder, int position) {

        final EndQuizCharts.UqhData result = listData.get(position);
        if (result.isIs_partial_correct()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_yellow));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.yellow_light));
        } else if (result.isIs_skipped()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_gray));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.light_grey));
        } else if (!result.isCorrect_answer()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_red));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.solid_red));
        }
        else if (result.isCorrect_answer()) {
            holder.llChildViews.setBackground(mcontext.getResources().getDrawable(R.drawable.border_green));
            holder.llDivider.setBackgroundColor(mcontext.getResources().getColor(R.color.green));
        }
        holder.tvQuestionDesc.setText(result.getQ_desc());
        // The display value gets a trailing "s", so "12" shows as "12s".
        holder.tvTimeTaken.setText(result.getTime_taken_display() + "s");
        // A custom-quiz row needs both the adapter flag and its own flag. It shows the number on
        // two lines, "Q" then for example "7", with the label hidden. Any other row shows "Q7"
        // plus its label.
        if (customQuiz && result.isIs_custom_quiz()) {
            holder.tvQuestionNo.setText("Q\n" + result.getQn());
            holder.tvQuestionLabel.setVisibility(View.GONE);
        } else {
            holder.tvQuestionLabel.setVisibility(View.VISIBLE);
            holder.tvQuestionLabel.setText(result.getDisplay_label());
            holder.tvQuestionNo.setText("Q" + result.getQn());
        }

        // Parsed as a double then truncated: "42.9" sets progress 42. Offline history rows carry
        // no computed_difficulty, so their difficulty is used.
        double a = Double.parseDouble(result.getComputed_difficulty() != null ? result.getComputed_difficulty() : result.getDifficulty());
        holder.sbDifficulty.setProgress((int) a);
        String answerTypeUrl = result.getAnswer_type_thumbnail();
        // A null or empty thumbnail URL hides the image, which also clears any image left by a
        // recycled row.
        if (answerTypeUrl!=null && !"".equals(answerTypeUrl)) {
            holder.userResponseTypeImageView.setVisibility(View.VISIBLE);
            Constants.loadImageFromGlide(mcontext,answerTypeUrl, holder.userResponseTypeImageView,false);
        } else {
            holder.userResponseTypeImageView.setVisibility(View.GONE);
        }

        holder.llChildViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (summary) {// Summary Details Page
                    // Only the text "false", in any case, opens the details. A null or any other
                    // value shows the no-access toast instead.
                    if (result.getIs_summary_type() != null && result.getIs_summary_type().equalsIgnoreCase("false")) {
                        // The id travels through a static field, not an Intent extra, so it must
                        // be set before startActivity. Offline, id is the local history row.
                        Constants.questionID_fordetails = Constants.offlineMode ? result.getQuestion_id() : result.getId();
                        mcontext.startActivity(new Intent(mcontext, QuestionDeatilsActivity.class));
                    } else {
                        Toast.makeText(mcontext, "You do not have access to this question content", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Outside the summary page the row's id is always used, whatever the offline
                    // setting.
                    Constants.questionID_fordetails = result.getId();
                    mcontext.startActivity(new Intent(mcontext, QuestionDeatilsActivity.class));
                }


            }
        });

        // Consume touches so the difficulty seekbar can't be changed
        holder.sbDifficulty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Splits the label on '.' and increments the part after the dot.
     */
    private String splitLabel(String label) {

        try {
            String[] labels = new String[]{};
            String splitlabel = "";
            int integerlabel = 0;
            if (label != null && !TextUtils.isEmpty(label)) {
                labels = label.split("\\.");
                if (labels[1] != null && !TextUtils.isEmpty(labels[1])) {
                    integerlabel = Integer.parseInt(labels[1]) + 1;
                    splitlabel = labels[0];
                }
            }
            label = splitlabel + "." + String.valueOf(integerlabel);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
