/*
 * Shows the answer choices of a multi-select question as RecyclerView rows, each with a letter
 * label and the choice body rendered as HTML in a WebView; tapping a row toggles its selection.
 * Selection lives in each choice's isIsmultiSlected flag inside the shared list, not in the
 * adapter, so the caller reads the answer from that same list. A toggle starts in the holder's
 * click or touch handler, which flips the flag and rebinds the row with notifyItemChanged. It then
 * calls onItemHolderClick, which forwards the position to the listener set through
 * setOnItemClickListener.
 */
package com.zalrarix.rre.startpractice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;

import java.util.List;

public class AdaptiveQuizMultiOptionsAdapter extends RecyclerView.Adapter<AdaptiveQuizMultiOptionsAdapter.SingleCheckViewHolder> {

    private Context mContext;
    private List<CustomQuizQuestionBean.QuestionAnswerChoices> mAnswerChoices;
    /**
     * Records only the most recently toggled position and is shared by all holders; the actual
     * selections are the flags in mAnswerChoices.
     */
    private int mSelectedItem = -1;
    /**
     * When false, taps change no selection and the WebView's touch events are not consumed.
     */
    private boolean clickEnabled = false;
    /**
     * Optional; with no listener set, toggles still happen but nothing is notified.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean isTrueOrFalse = false;
    /**
     * When false, the bind leaves the correct and wrong icon untouched.
     */
    private boolean isGradeReleased = true;

    public AdaptiveQuizMultiOptionsAdapter(Context mContext, List<CustomQuizQuestionBean.QuestionAnswerChoices> mAnswerChoices,
                                           boolean clickEnabled, boolean isGradeReleased) {
        this.mContext = mContext;
        this.mAnswerChoices = mAnswerChoices;
        this.clickEnabled = clickEnabled;
        this.isGradeReleased = isGradeReleased;
    }


    @Override
    public SingleCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.adaptive_multi_options, parent, false);
        // The holder receives the adapter so it can report toggles through onItemHolderClick.
        return new SingleCheckViewHolder(mView, AdaptiveQuizMultiOptionsAdapter.this);
    }

    @Override
    public void onBindViewHolder(SingleCheckViewHolder holder, int position) {
        CustomQuizQuestionBean.QuestionAnswerChoices choices = mAnswerChoices.get(position);
        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // its recycled views last showed.
        try {
            holder.setDateToView(choices, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mAnswerChoices.size();
    }

    /**
     * A non-static inner class, so it reads the adapter's context, list, flags and mSelectedItem
     * directly.
     */
    class SingleCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {


        public TextView tvOptions;
        public WebView wvOptions;
        private AdaptiveQuizMultiOptionsAdapter mAdapter;
        public ImageView ivQustion;
        public LinearLayout llQuestion1;
        /**
         * Touch-down coordinates in the WebView, kept so the matching up event can be told apart
         * from a scroll.
         */
        private float mDownX;
        private float mDownY;

        public SingleCheckViewHolder(View itemView, AdaptiveQuizMultiOptionsAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            tvOptions = (TextView) itemView.findViewById(R.id.tvOptions);
            wvOptions = (WebView) itemView.findViewById(R.id.wvOptions);
            ivQustion = (ImageView) itemView.findViewById(R.id.ivQustion);
            llQuestion1 = (LinearLayout) itemView.findViewById(R.id.llQustion1);

            // The row, the letter and the question container share one onClick, while the WebView
            // is wired to onTouch.
            itemView.setOnClickListener(this);
            tvOptions.setOnClickListener(this);
            wvOptions.setOnTouchListener(this);
            llQuestion1.setOnClickListener(this);
        }

        public void setDateToView(CustomQuizQuestionBean.QuestionAnswerChoices choices, int position) throws Exception {
            // Selected choices get a blue background with primary-colour text, unselected ones the
            // primary background with faded text; both branches set colours because recycled
            // holders keep the last row's.
            if (choices.isIsmultiSlected()) {
                tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.blue_primary));
                tvOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
            } else {
                tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.primaryColor));
                tvOptions.setTextColor(mContext.getResources().getColor(R.color.black_alpha_60));
            }

            // If both flags are set, correct wins over wrong; with neither set, the icon is hidden
            // but keeps its space.
            if (isGradeReleased) {
                if (choices.isCorrect()) {
                    ivQustion.setVisibility(View.VISIBLE);
                    ivQustion.setImageDrawable(mContext.getDrawable(R.drawable.ic_correct));
                } else if (choices.isWrong()) {
                    ivQustion.setVisibility(View.VISIBLE);
                    ivQustion.setImageDrawable(mContext.getDrawable(R.drawable.ic_wrong));
                } else {
                    ivQustion.setVisibility(View.INVISIBLE);
                }
            }

            // Option letter: A, B, C, ...
            String text = Character.toString((char) (position + 65));
            // With the offset of 65, position 0 gives "A" and position 2 gives "C"; position 26
            // would give "[".
            tvOptions.setText(text);

            // The client and settings are reapplied on every bind, which also covers a WebView
            // recycled from another row.
            wvOptions.setWebViewClient(new WebViewClient());        // To force the webview to load inside the app
            wvOptions.getSettings().setJavaScriptEnabled(true);

            // File and content URIs are blocked, so the choice HTML cannot load local files or
            // content provider data.
            wvOptions.getSettings().setAllowFileAccess(false);
            wvOptions.getSettings().setAllowContentAccess(false);

            // With a null base URL, the choice's raw content is loaded as UTF-8 HTML.
            wvOptions.loadDataWithBaseURL(null, choices.getRaw_content_data(), "text/html", "utf-8", null);

            // Disable long click in the WebView
            wvOptions.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Together with the long-click listener that returns true, this keeps long presses
            // from starting selection or giving haptic feedback.
            wvOptions.setLongClickable(false);
            wvOptions.setHapticFeedbackEnabled(false);
        }

        @Override
        public void onClick(View v) {

            // Views whose id matches neither case fall to default and do nothing.
            switch (v.getId()) {
                case R.id.tvOptions:
                    if (clickEnabled) {
                        // The position is read at click time rather than captured at bind, so the
                        // toggle targets the row's current place. Example: an unselected choice at
                        // index 1 becomes selected, row 1 rebinds in blue, and the listener
                        // receives position 1.
                        mSelectedItem = getAdapterPosition();
                        if (!mAnswerChoices.get(mSelectedItem).isIsmultiSlected()) {
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                        } else {
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);
                        }

                        notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(SingleCheckViewHolder.this);
                    }
                    break;

                case R.id.wvOptions:
                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        if (!mAnswerChoices.get(mSelectedItem).isIsmultiSlected()) {
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                        } else {
                            mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);
                        }

                        notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(SingleCheckViewHolder.this);
                    }

                    break;
                default:
                    break;
            }
        }

        private boolean isTap(MotionEvent event) {
            // Touch slop is the platform's scaled distance a finger may drift and still count as a
            // tap, and both axes must stay within it. With a slop of 8, a lift 5 px right and 3 px
            // down is a tap; a lift 12 px down is not.
            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            return Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (view.getId()) {
                case R.id.wvOptions:
                    // The down event only records coordinates and is not consumed, so the WebView
                    // still gets the gesture and can scroll.
                    if (event.getAction() == event.ACTION_DOWN) {
                        mDownX = event.getX();
                        mDownY = event.getY();
                    }
                    // Toggling only when clicks are enabled means a disabled adapter lets every
                    // event through. An ACTION_UP that moved away from its ACTION_DOWN is a
                    // scroll, not a tap.
                    if (event.getAction() == event.ACTION_UP && isTap(event)) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            if (!mAnswerChoices.get(mSelectedItem).isIsmultiSlected()) {
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                            } else {
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);
                            }

                            notifyItemChanged(mSelectedItem);
                            mAdapter.onItemHolderClick(SingleCheckViewHolder.this);
                            // Consuming the up event keeps the WebView from also acting on it.
                            return true;
                        }
                    }
                    break;
                // Unlike the WebView case, any up event counts here, with no slop check.
                case R.id.tvOptions:
                    if (event.getAction() == event.ACTION_UP) {
                        if (clickEnabled) {
                            mSelectedItem = getAdapterPosition();
                            if (!mAnswerChoices.get(mSelectedItem).isIsmultiSlected()) {
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(true);
                            } else {
                                mAnswerChoices.get(mSelectedItem).setIsmultiSlected(false);
                            }

                            notifyItemChanged(mSelectedItem);
                            mAdapter.onItemHolderClick(SingleCheckViewHolder.this);
                            return true;
                        }
                    }
                    break;
            }

            // Events not consumed above go on to the view's own handling.
            return false;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Passes null for the AdapterView, since none is involved. The listener gets the row view, its
     * current adapter position and its item id, which is NO_ID unless stable ids are enabled.
     */
    public void onItemHolderClick(SingleCheckViewHolder itemHolder) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getAdapterPosition(), itemHolder.getItemId());
    }
}
