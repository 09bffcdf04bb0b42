/*
 * Shows the answer choices of one quiz question as a RecyclerView list, each row with a letter
 * label, the choice's HTML in a WebView and an optional correct or wrong mark. The constructor
 * flags fix the look: a true-or-false question uses the text label, any other question the button
 * label, and each holder picks which one to show and listen to when it is created. When clicks are
 * enabled, a tap on a label or the WebView stores that row as the selected item, rebinds it and
 * forwards the tap to the listener set with setOnItemClickListener.
 */
package com.zalrarix.rre.startpractice;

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
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.sync.FileService;

import java.util.List;

public class AdaptiveQuizOptionsAdapter extends RecyclerView.Adapter<AdaptiveQuizOptionsAdapter.SingleCheckViewHolder> {

    /**
     * Adapter position of the tapped choice, or -1 while none is tapped; written by the holder's
     * click and touch handlers and read while binding to pick the selected style.
     */
    private int mSelectedItem = -1;
    private List<CustomQuizQuestionBean.QuestionAnswerChoices> mAnswerChoices;
    private Context mContext;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * When false, taps neither change the selection nor reach the item click listener, so the list
     * only displays choices.
     */
    private boolean clickEnabled = false;
    private boolean isTrueorfalse = false;
    /**
     * When false the binding leaves the correct or wrong mark untouched, so its visibility stays
     * as the layout or an earlier binding left it.
     */
    private boolean isGradeReleased = true;

    public AdaptiveQuizOptionsAdapter(Context context, List<CustomQuizQuestionBean.QuestionAnswerChoices> answerChoices,
                                      boolean clickEnabled, boolean isTrueorfalse, boolean isGradeReleased) {
        mContext = context;
        mAnswerChoices = answerChoices;
        this.clickEnabled = clickEnabled;
        this.isTrueorfalse=isTrueorfalse;
        this.isGradeReleased=isGradeReleased;

    }

    @Override
    public SingleCheckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adaptive_options_items, viewGroup, false);
        SingleCheckViewHolder holder = new SingleCheckViewHolder(view, this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SingleCheckViewHolder holder, int position) {
        CustomQuizQuestionBean.QuestionAnswerChoices choices = mAnswerChoices.get(position);

        // Binding errors are caught and printed, so one bad choice leaves its row partly drawn
        // instead of stopping the list.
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

    public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * Reports the tap in the AdapterView listener form with a null parent, the holder's current
     * adapter position and its item id; nothing happens when no listener is set.
     */
    public void onItemHolderClick(SingleCheckViewHolder itemHolder) {

        if (onItemClickListener != null)
            onItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getAdapterPosition(), itemHolder.getItemId());

    }


    class SingleCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        public WebView wvOptions;
        public Button btnOptions;
        public TextView tvOptions;
        public ImageView ivQustion;
        private AdaptiveQuizOptionsAdapter mAdapter;
        public LinearLayout llQuestion1;


        /**
         * The WebView gets a touch listener rather than a click listener, so taps on the choice
         * content are handled in onTouch.
         */
        public SingleCheckViewHolder(View itemView, AdaptiveQuizOptionsAdapter adapter) {
            super(itemView);
            // Store the Adapter
            mAdapter = adapter;

            btnOptions = itemView.findViewById(R.id.btnOptions);
            tvOptions = itemView.findViewById(R.id.tvOptions);
            wvOptions=itemView.findViewById(R.id.wvOptions);
            ivQustion=itemView.findViewById(R.id.ivQustion);
            llQuestion1=itemView.findViewById(R.id.llQustion1);


            itemView.setOnClickListener(this);
            if(isTrueorfalse){
                tvOptions.setVisibility(View.VISIBLE);
                btnOptions.setVisibility(View.GONE);
                tvOptions.setOnClickListener(this);
            }else {
                tvOptions.setVisibility(View.GONE);
                btnOptions.setVisibility(View.VISIBLE);
                btnOptions.setOnClickListener(this);
            }

            wvOptions.setOnTouchListener(this);
            llQuestion1.setOnClickListener(this);

        }

        public void setDateToView(CustomQuizQuestionBean.QuestionAnswerChoices choices, int position) throws Exception {

            // A row looks selected when it is the tapped row or when its choice carries the
            // isIsmultiSlected flag, so several rows can look selected at once.
            if (position == mSelectedItem ||choices.isIsmultiSlected()) {
                if(isTrueorfalse){
                    tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.blue_primary));
                    tvOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                }else {
                    btnOptions.setBackgroundResource(R.drawable.option_selected3x);
                    btnOptions.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                }
            }else{
                if(isTrueorfalse){
                    tvOptions.setBackgroundColor(mContext.getResources().getColor(R.color.primaryColor));
                    tvOptions.setTextColor(mContext.getResources().getColor(R.color.black_alpha_60));
                }else{
                    btnOptions.setBackgroundResource(R.drawable.option_unselected3x);
                    btnOptions.setTextColor(mContext.getResources().getColor(R.color.black_alpha_60));
                }


            }



            if(isGradeReleased){
                if(choices.isCorrect()){
                    ivQustion.setVisibility(View.VISIBLE);
                    ivQustion.setImageDrawable(mContext.getDrawable(R.drawable.ic_correct));
                }else if(choices.isWrong()){
                    ivQustion.setVisibility(View.VISIBLE);
                    ivQustion.setImageDrawable(mContext.getDrawable(R.drawable.ic_wrong));
                }else{
                    ivQustion.setVisibility(View.INVISIBLE);
                }

            }

            // The label is the character whose code is position plus 65, so position 0 gives A and
            // position 2 gives C.
            String args=Character.toString((char)(position+65));
            if(isTrueorfalse){
                tvOptions.setText(args);
            }else{
                btnOptions.setText(args);
            }



            // Settings are applied again at every bind because a recycled holder keeps its
            // WebView; file access stays on so the offline file URL below can load, while pages
            // loaded from files get no access to other files or origins.
            wvOptions.setWebViewClient(new WebViewClient());
            WebSettings webSettings = wvOptions.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(true);
            // In offline mode the HTML is saved to a file named from the choice id, for example id
            // 12 gives A12.html, and loaded from that path; when saving returns no path the HTML
            // is loaded inline as in online mode.
            if(Constants.offlineMode){
                String filename="A"+choices.getId()+".html";
                //saves the file with the specific filename and returns a path
                String path= FileService.getInstance().saveFile(filename,choices.getRaw_content_data(),mContext);
                if(path!=null){
                    wvOptions.loadUrl("file:///"+path);
                }else {
                    wvOptions.loadDataWithBaseURL(null, choices.getRaw_content_data(), "text/html", "utf-8", null);
                }
            }else{
                wvOptions.loadDataWithBaseURL(null, choices.getRaw_content_data(), "text/html", "utf-8", null);
            }
            // The long-press listener returns true to consume the event, and with long clicks and
            // haptic feedback off the WebView does not react to a long press.
            wvOptions.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            wvOptions.setLongClickable(false);
            wvOptions.setHapticFeedbackEnabled(false);
        }


        @Override
        public void onClick(View v) {

            int id = v.getId();
            // only the option button, option text and web view select an item
            if (id == R.id.btnOptions || id == R.id.tvOptions || id == R.id.wvOptions) {
                if (clickEnabled) {
                    // The selection is stored before notifying so that rebinding this row draws it
                    // in the selected style.
                    mSelectedItem = getAdapterPosition();
                    AdaptiveQuizOptionsAdapter.this.notifyItemChanged(mSelectedItem);
                    mAdapter.onItemHolderClick(SingleCheckViewHolder.this);
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int id = v.getId();
            if (id == R.id.btnOptions || id == R.id.tvOptions || id == R.id.wvOptions) {
                // Only the finger-up event counts as a tap; the earlier events of the gesture
                // return false so the WebView still receives them.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (clickEnabled) {
                        mSelectedItem = getAdapterPosition();
                        AdaptiveQuizOptionsAdapter.this.notifyItemChanged(mSelectedItem);
                        mAdapter.onItemHolderClick(SingleCheckViewHolder.this);
                        // Consuming the finger-up keeps the WebView from also handling it; when
                        // clicks are disabled it is passed on instead.
                        return true;
                    }else {
                        return false;
                    }
                }
            }

            return false;
        }
    }


}
