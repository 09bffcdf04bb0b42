/*
 * Shows the answer choices of a question that allows several answers, as rows made of a letter
 * TextView, a correct/wrong icon and a WebView of the choice's HTML. The picked state lives on
 * each bean rather than in the adapter. When clicks are enabled, a tap flips that bean's
 * multi-select flag, rebinds the row and reports the tap to the listener set through
 * setOnItemClickListener. setDateToView draws every row from its own bean, so any number of rows
 * can be picked and each keeps its state after recycling. The beans in the list passed to the
 * constructor are changed in place.
 */
package com.zalrarix.rre.myAssignment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.AssignmentQuestionBean;

import java.util.List;

public class MyAssignmentMultiSelectionAdapter extends RecyclerView.Adapter<MyAssignmentMultiSelectionAdapter.SingleCheckViewHolder> {

    /**
     * Taps change these beans in place, so the caller's list holds the current picks.
     */
    private List<AssignmentQuestionBean.QuestionAnswerChoices> mAnswerChoices;
    /**
     * Holds the last tapped position and is used only as an index into the list; highlighting
     * reads each bean's flag instead.
     */
    private int mSelectedItem = -1;
    private boolean clickEnabled = false;

    private AdapterView.OnItemClickListener onItemClickListener;
    private Context mContext;


    public MyAssignmentMultiSelectionAdapter(Context context, List<AssignmentQuestionBean.QuestionAnswerChoices> answerChoices, boolean clickEnabled) {
        this.mContext = context;
        this.mAnswerChoices = answerChoices;
        this.clickEnabled = clickEnabled;
    }

    @NonNull
    @Override
    public SingleCheckViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView;
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // it to RecyclerView to add the view.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.adaptive_multi_options, viewGroup, false);
        return new SingleCheckViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleCheckViewHolder holder, final int i) {
        AssignmentQuestionBean.QuestionAnswerChoices mTempAnswerChoices = mAnswerChoices.get(i);
        try {
            // A failure while binding is only printed, so the row keeps whatever its recycled
            // views showed before.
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
     * Reports a tapped row with a null parent view, the row's root view, its adapter position and
     * its item id, and only when a listener is set.
     */
    public void onItemHolderClick(SingleCheckViewHolder itemHolder) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, itemHolder.itemView,
                    itemHolder.getAdapterPosition(), itemHolder.getItemId());
        }

    }

    /**
     * Non-static inner class, so holders share the adapter's list, mSelectedItem and clickEnabled
     * directly.
     */
    class SingleCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private MyAssignmentMultiSelectionAdapter mAdapter;
        public TextView tvOptions;
        public ImageView ivQustion;
        public WebView wvOptions;
        public LinearLayout llQuestion1;
        /**
         * Position where the touch on the WebView went down, kept between events so that ACTION_UP
         * can tell a tap from a drag.
         */
        private float mDownX;
        private float mDownY;

        public SingleCheckViewHolder(View v, MyAssignmentMultiSelectionAdapter adapter) {
            super(v);
            mAdapter = adapter;
            tvOptions = v.findViewById(R.id.tvOptions);
            wvOptions = v.findViewById(R.id.wvOptions);
            ivQustion = v.findViewById(R.id.ivQustion);
            llQuestion1 = v.findViewById(R.id.llQustion1);


            // Clicks on the row root and on llQuestion1 reach onClick but match none of its cases.
            v.setOnClickListener(this);
            tvOptions.setOnClickListener(this);
            wvOptions.setOnTouchListener(this);
            llQuestion1.setOnClickListener(this);
        }

        public void setDateToView(AssignmentQuestionBean.QuestionAnswerChoices AnswerChoices, int i) throws Exception {

            // The highlight depends only on this bean's flag, so each row is drawn without regard
            // to the others.
            if (AnswerChoices.isIsmultiSlected()) {
                tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.blue_primary));
                tvOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
            } else {
                tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.primaryColor));
                tvOptions.setTextColor(mContext.getResources().getColor(R.color.black_alpha_60));
            }

            // The correct icon wins over the wrong one; a bean that is neither hides the icon but
            // keeps its space, since INVISIBLE still lays the view out.
            if (AnswerChoices.isCorrect()) {
                ivQustion.setVisibility(View.VISIBLE);
                ivQustion.setImageDrawable(mContext.getDrawable(R.drawable.ic_correct));
            } else if (AnswerChoices.isWrong()) {
                ivQustion.setVisibility(View.VISIBLE);
                ivQustion.setImageDrawable(mContext.getDrawable(R.drawable.ic_wrong));
            } else {
                ivQustion.setVisibility(View.INVISIBLE);
            }

            // The letter comes from the position: 0 gives 'A' and 3 gives 'D'.
            String optChar = Character.toString((char) (i + 'A'));
            tvOptions.setText(optChar);

            wvOptions.setWebViewClient(new WebViewClient());
            WebSettings webSettings = wvOptions.getSettings();
            // JavaScript in the choice HTML may run, but file and content-provider URLs are
            // blocked.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);

            wvOptions.loadDataWithBaseURL(null, AnswerChoices.getRaw_content_data(), "text/html", "utf-8", null);

            //This is to disable long press event
            wvOptions.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // Long presses are consumed and the view is marked not long-clickable, with haptic
            // feedback off so a press gives no vibration.
            wvOptions.setLongClickable(false);
            wvOptions.setHapticFeedbackEnabled(false);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.wvOptions:
                    // When clicks are disabled this case has no break, so control falls into the
                    // TextView case, whose own check also fails.
                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        // Flips the flag, so a second tap on a row unpicks it.
                        if (mAnswerChoices.get(mSelectedItem).isIsmultiSlected() == false)
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                        else
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);

                        // Rebinding the row lets setDateToView redraw it from the flag that was
                        // just flipped.
                        mAdapter.notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(this);
                        break;
                    }

                case R.id.tvOptions:
                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        if (mAnswerChoices.get(mSelectedItem).isIsmultiSlected() == false)
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                        else
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);

                        mAdapter.notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(this);
                    }
                    break;
            }
        }

        /**
         * The slop is the platform's touch-slop distance scaled for the screen density. For
         * example, with a slop of 16 px and a down at (100, 50), an up at (110, 60) differs by 10
         * on each axis and counts as a tap, while an up at (100, 80) differs by 30 and does not.
         */
        private boolean isTap(MotionEvent event) {
            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            return Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes the event, so the WebView's own handling skips that
            // ACTION_UP; all other events return false.
            boolean result = false;
            switch (view.getId()) {
                case R.id.wvOptions:
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mDownX = motionEvent.getX();
                        mDownY = motionEvent.getY();
                    }
                    // Acting only on an ACTION_UP that stayed near its ACTION_DOWN flips the flag
                    // once per tap, not on every move event or after a scroll.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && isTap(motionEvent)) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            if (mAnswerChoices.get(mSelectedItem).isIsmultiSlected() == false)
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                            else
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);

                            mAdapter.notifyItemChanged(mSelectedItem);
                            mAdapter.onItemHolderClick(this);
                            result = true;
                        }
                    }
                    break;

                case R.id.tvOptions:
                    // Unlike the WebView case, no slop check is made here, so any ACTION_UP on
                    // this view counts as a tap.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            if (mAnswerChoices.get(mSelectedItem).isIsmultiSlected() == false)
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                            else
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);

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
