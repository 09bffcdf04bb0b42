/*
 * Binds each MyAssignmentBean to a row showing the title (prefixed by its short label when
 * present), the owner name, and a status text, colour and date picked by status codes 0 to 3. At
 * most one row is selected at a time: tapping a row stores its position and rebinds every row, so
 * only that row shows its practice panel. Tapping the panel opens the report screen for statuses 2
 * and 3, setting Constants.user_assessment_id first, and the continue screen for any other status.
 * Each screen gets the title and grade release option as extras, and the continue screen also gets
 * the assignment id and status.
 */
package com.zalrarix.rre.myAssignment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.MyAssignmentBean;
import com.zalrarix.rre.common.Constants;

import java.util.List;

public class MyAssignmentAdapter extends RecyclerView.Adapter<MyAssignmentViewHolder> {
    private List<MyAssignmentBean> listData;
    private Context mcontext;
    /**
     * -1 means no row is selected, so every practice panel starts hidden.
     */
    private int mSelectedItem = -1;

    /**
     * The list is read directly by getItemCount and binding, so any change to it needs a notify
     * call to appear.
     */
    public MyAssignmentAdapter(List<MyAssignmentBean> listData, Context mcontext) {
        this.listData = listData;
        this.mcontext = mcontext;
    }

    @Override
    public MyAssignmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_assignment_items, parent, false);
        return new MyAssignmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAssignmentViewHolder holder, int position) {
        MyAssignmentBean result = listData.get(position);

        // With label "A1" and title "Essay" the row reads "(A1) Essay"; with a null label it reads
        // "Essay".
        if (result.getAssignment_short_label() != null) {
            holder.tv_title.setText("(" + result.getAssignment_short_label() + ") " + result.getTitle());
        } else {
            holder.tv_title.setText(result.getTitle());
        }
        holder.tv_subtitle.setText(result.getOwner_name());
        // Both date labels are hidden first because holders are recycled; each case re-shows only
        // the label it needs, so a row last used for a Done item drops its completion label.
        holder.tvDueDateLabel.setVisibility(View.GONE);
        holder.tvCompDateLabel.setVisibility(View.GONE);

        // A status outside 0 to 3 matches no case and sets no status text, colour or date here.
        switch (result.getAssignment_status()) {
            /*
             * In case of Not-Started
             * by default In case of Assignment Not-Started, Assignment Status is 0
             * */
            case 0:
                holder.tvYourStatus.setText("Not started");
                holder.tvStatus.setText("Take Assignment");
                holder.tvYourStatus.setTextColor(mcontext.getResources().getColor(R.color.solid_red));
                holder.tvDueDate.setTextColor(mcontext.getResources().getColor(R.color.solid_red));
                // For statuses 0 to 2 tvDueDate shows the due date; for status 3 the same view
                // shows the completion date instead.
                holder.tvDueDate.setText(Constants.convertMilliSecondsToDateFormat(result.getDue_date()));
                holder.tvDueDateLabel.setVisibility(View.VISIBLE);
                break;
            /*
             * In case of In-Progress
             * by default In case of Assignment In-Progress, Assignment Status is 1
             * */
            case 1:
                holder.tvYourStatus.setText("In progress");
                holder.tvStatus.setText("Continue");
                holder.tvYourStatus.setTextColor(mcontext.getResources().getColor(R.color.solid_red));
                holder.tvDueDate.setTextColor(mcontext.getResources().getColor(R.color.solid_red));
                holder.tvDueDate.setText(Constants.convertMilliSecondsToDateFormat(result.getDue_date()));
                holder.tvDueDateLabel.setVisibility(View.VISIBLE);
                break;
            /*
             * In case of Grades-Pending
             * by default In case of Assignment Graded-Pending, Assignment Status is 2
             * */
            case 2:
                holder.tvYourStatus.setText("Grades pending");
                holder.tvStatus.setText("View Report");
                holder.tvYourStatus.setTextColor(mcontext.getResources().getColor(R.color.pink));
                holder.tvDueDate.setTextColor(mcontext.getResources().getColor(R.color.pink));
                holder.tvDueDate.setText(Constants.convertMilliSecondsToDateFormat(result.getDue_date()));
                holder.tvDueDateLabel.setVisibility(View.VISIBLE);
                break;
            /*
             * In case of Done
             * by default In case of Assignment is Done, Assignment Status is 3
             * */
            case 3:
                holder.tvYourStatus.setText("Done");
                holder.tvStatus.setText("View Report");
                holder.tvYourStatus.setTextColor(mcontext.getResources().getColor(R.color.green));
                holder.tvDueDate.setTextColor(mcontext.getResources().getColor(R.color.green));
                // With no completed date, the date text is cleared and the completion label stays
                // hidden.
                if (result.getCompleted_date() != null) {
                    holder.tvDueDate.setText(Constants.convertMilliSecondsToDateFormat(result.getCompleted_date()));
                    holder.tvCompDateLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDueDate.setText("");
                }
                break;
        }

        // Evaluated on every bind, so after a full rebind only the selected position shows its
        // panel.
        if (position == mSelectedItem) {
            holder.llPractice.setVisibility(View.VISIBLE);
        } else {
            holder.llPractice.setVisibility(View.GONE);
        }

        holder.llParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is stored; notifyDataSetChanged then
                // rebinds every row, which hides the panel on the previously selected row,
                // something notifyItemChanged on the new row alone would not do.
                mSelectedItem = holder.getAdapterPosition();
                notifyItemChanged(mSelectedItem);
                notifyDataSetChanged();
            }
        });

        holder.llPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 2 (grades pending) and 3 (done) lead to the report screen, with the
                // history id stored in Constants before the activity starts.
                if (listData.get(position).getAssignment_status() == 2 || listData.get(position).getAssignment_status() == 3) {
                    Constants.user_assessment_id = listData.get(position).getUser_assessment_history_id();
                    Intent intent = new Intent(mcontext, MyAssignmentQuestionsActivity.class);
                    intent.putExtra("comingFrom", "myAssignment");
                    // The title extra uses a colon, e.g. "A1: Essay", unlike the parenthesised
                    // form shown in the row.
                    if (result.getAssignment_short_label() != null)
                        intent.putExtra("title", result.getAssignment_short_label() + ": " + result.getTitle());
                    else {
                        intent.putExtra("title", result.getTitle());
                    }
                    intent.putExtra("policyOption", listData.get(position).getGrade_release_option());
                    mcontext.startActivity(intent);
                } else {
                    // Statuses 0, 1 and any other value lead to the continue screen, which also
                    // receives the assignment id and status.
                    Intent intent = new Intent(mcontext, MyAssignmentContinueActivity.class);
                    intent.putExtra("comingFrom", "myAssignment");
                    if (result.getAssignment_short_label() != null)
                        intent.putExtra("title", result.getAssignment_short_label() + ": " + result.getTitle());
                    else
                        intent.putExtra("title", result.getTitle());

                    intent.putExtra("assignmentId", listData.get(position).getAssignment_id());
                    intent.putExtra("status", listData.get(position).getAssignment_status());
                    intent.putExtra("policyOption", listData.get(position).getGrade_release_option());
                    mcontext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list the adapter was built with.
        return listData.size();
    }
}
