/*
 * Shows the answer choices of one question as rows, each with a letter label next to a WebView
 * that renders the choice's HTML. For true/false questions the label is a TextView, and otherwise
 * it is a Button. onCreateViewHolder inflates a row and wires its listeners, and onBindViewHolder
 * passes each bean and its position to setDateToView, which picks the row's style and loads the
 * HTML. When clicks are enabled, a tap stores the row's position in the shared mSelectedItem
 * field, asks RecyclerView to rebind that row, and reports the tap to the listener set through
 * setOnItemClickListener.
 */
package com.zalrarix.rre.myAssignment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.AssignmentQuestionBean;

import java.util.List;

/**
 * <pre>
 * This Adapter class is for to set answer choices options to adapter
 * This adapter is used For Continue Assignment Questions
 */
public class MyAssignmentContinueAdapter extends RecyclerView.Adapter<MyAssignmentContinueAdapter.SingleCheckViewHolder> {

    /**
     * Beans backing the rows; row i shows element i, so the list order decides which choice gets
     * which letter.
     */
    private List<AssignmentQuestionBean.QuestionAnswerChoices> mAnswerChoices;
    /**
     * Position of the row picked in this adapter, or -1 before any tap; while it is -1, binding
     * falls back to each bean's saved multi-select flag.
     */
    private int mSelectedItem = -1;
    /**
     * When false, taps still reach the listeners but store nothing, rebind nothing and report
     * nothing.
     */
    private boolean clickEnabled = false;
    /**
     * Chooses the TextView label over the Button label for every row; it is fixed at construction.
     */
    private boolean isTrueorFalse = false;

    private AdapterView.OnItemClickListener onItemClickListener;
    private Context mContext;


    public MyAssignmentContinueAdapter(Context context, List<AssignmentQuestionBean.QuestionAnswerChoices> answerChoices, boolean clickEnabled, boolean isTrueorFalse) {
        this.mContext = context;
        this.mAnswerChoices = answerChoices;
        this.clickEnabled = clickEnabled;
        this.isTrueorFalse = isTrueorFalse;
    }

    @Override
    public SingleCheckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to RecyclerView to add the view.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.adaptive_options_items, viewGroup, false);
        return new SingleCheckViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(SingleCheckViewHolder holder, int i) {
        AssignmentQuestionBean.QuestionAnswerChoices mTempAnswerChoices = mAnswerChoices.get(i);
        // A failure while binding is only printed, so the row then keeps whatever its recycled
        // views showed before.
        try {
            holder.setDateToView(mTempAnswerChoices, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mAnswerChoices.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }


    /**
     * Reports a tapped row with a null parent view, the row's root view, its current adapter
     * position and its item id; nothing happens when no listener is set.
     */
    public void onItemHolderClick(MyAssignmentContinueAdapter.SingleCheckViewHolder itemHolder) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, itemHolder.itemView,
                    itemHolder.getAdapterPosition(), itemHolder.getItemId());
        }

    }

    /**
     * Non-static inner class, so every holder reads and writes the adapter's own mSelectedItem,
     * clickEnabled and isTrueorFalse fields.
     */
    class SingleCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private MyAssignmentContinueAdapter mAdapter;
        public Button btnOptions;
        public TextView tvOptions;
        public ImageView ivQustion;
        public WebView wvOptions;
        public LinearLayout llQuestion1;

        public SingleCheckViewHolder(View v, MyAssignmentContinueAdapter adapter) {
            super(v);
            mAdapter = adapter;
            btnOptions = v.findViewById(R.id.btnOptions);
            tvOptions = v.findViewById(R.id.tvOptions);
            wvOptions = v.findViewById(R.id.wvOptions);
            ivQustion = v.findViewById(R.id.ivQustion);
            llQuestion1 = v.findViewById(R.id.llQustion1);


            // The row root and llQuestion1 also route to onClick, which acts only on the label and
            // WebView ids.
            v.setOnClickListener(this);
            // Only the visible label gets a click listener; the other is set to GONE, so it takes
            // no space.
            if (isTrueorFalse) {
                tvOptions.setVisibility(View.VISIBLE);
                btnOptions.setVisibility(View.GONE);
                tvOptions.setOnClickListener(this);
            } else {
                tvOptions.setVisibility(View.GONE);
                btnOptions.setVisibility(View.VISIBLE);
                btnOptions.setOnClickListener(this);

            }

            // The WebView is wired for touch rather than click, and onTouch treats its ACTION_UP
            // as a pick.
            wvOptions.setOnTouchListener(this);
            llQuestion1.setOnClickListener(this);
        }

        public void setDateToView(AssignmentQuestionBean.QuestionAnswerChoices AnswerChoices, int i) throws Exception {
            // A row is highlighted if it is the picked position or, until a row is picked, its
            // bean carries the multi-select flag (the answer saved earlier). The flags stay on the
            // bean, so a row bound again after a scroll looks the same.
            if (i == mSelectedItem || (mSelectedItem == -1 && AnswerChoices.isIsmultiSlected())) {
                if (isTrueorFalse) {
                    tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.blue_primary));
                    tvOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                } else {
                    btnOptions.setBackgroundResource(R.drawable.option_selected3x);
                    btnOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                }
            } else {
                // A row that is neither picked nor, before any pick, saved still gets the picked
                // style when its bean is marked correct.
                if (AnswerChoices.isCorrect()) {
                    if (isTrueorFalse) {
                        tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.blue_primary));
                        tvOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                    } else {
                        btnOptions.setBackgroundResource(R.drawable.option_selected3x);
                        btnOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                    }
                } else {
                    // Every branch sets both background and text colour, so a recycled row never
                    // keeps the previous row's look.
                    if (isTrueorFalse) {
                        tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.primaryColor));
                        tvOptions.setTextColor(mContext.getResources().getColor(R.color.black_alpha_60));
                    } else {
                        btnOptions.setBackgroundResource(R.drawable.option_unselected3x);
                        btnOptions.setTextColor(mContext.getResources().getColor(R.color.black_alpha_60));
                    }
                }
            }
            // The status icon is hidden on every bind in this adapter.
            ivQustion.setVisibility(View.INVISIBLE);
            // The letter comes from the position: 0 gives 'A' and 2 gives 'C'.
            String optChar = Character.toString((char) (i + 'A'));
            if (isTrueorFalse) {
                tvOptions.setText(optChar);
            } else {
                btnOptions.setText(optChar);
            }
            // A plain WebViewClient keeps navigation from links inside this WebView instead of
            // handing it to another app.
            wvOptions.setWebViewClient(new WebViewClient());
            WebSettings webSettings = wvOptions.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // JavaScript in the choice HTML may run, but file and content-provider URLs are
            // blocked.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);

            // With a null base URL and a null history URL, the HTML string is loaded as data and
            // read as UTF-8.
            wvOptions.loadDataWithBaseURL(null, AnswerChoices.getRaw_content_data(), "text/html", "utf-8", null);

            //This is to disable long press event
            wvOptions.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // Both the consuming listener and setLongClickable(false) are applied, and haptic
            // feedback is switched off so a press gives no vibration.
            wvOptions.setLongClickable(false);
            wvOptions.setHapticFeedbackEnabled(false);
        }

        @Override
        public void onClick(View view) {

            // With clicks enabled, each case stores the position, rebinds that row and notifies
            // the listener, in that order.
            switch (view.getId()) {

                case R.id.btnOptions:

                    // When clicks are disabled this case has no break, so control falls into the
                    // WebView case, whose own clickEnabled check also fails.
                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        // notifyItemChanged makes RecyclerView call onBindViewHolder again for
                        // this position, where the new mSelectedItem selects the picked style.
                        mAdapter.notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(this);
                        break;
                    }

                case R.id.wvOptions:

                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        mAdapter.notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(this);
                    }
                    break;

                case R.id.tvOptions:

                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        mAdapter.notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(this);
                    }
                    break;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Returning true consumes the event, so the WebView's own handling does not see that
            // ACTION_UP; every other event returns false and is handled as usual.
            boolean result = false;

            switch (view.getId()) {

                case R.id.btnOptions:
                    // Acting only on ACTION_UP picks once per tap, not on the down event and each
                    // move.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            mAdapter.notifyItemChanged(mSelectedItem);
                            mAdapter.onItemHolderClick(this);
                            result = true;
                        }
                    }
                    break;

                case R.id.wvOptions:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            mAdapter.notifyItemChanged(mSelectedItem);
                            mAdapter.onItemHolderClick(this);
                            result = true;
                        }

                    }
                    break;

                case R.id.tvOptions:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            mAdapter.notifyItemChanged(mSelectedItem);
                            mAdapter.onItemHolderClick(this);
                            result = true;
                        }
                    }
                    break;
            }
            return result;
        }
    }

}
