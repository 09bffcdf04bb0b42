/*
 * Shows a list of topics in a RecyclerView, built from a JSON array passed in the fragment's
 * arguments under the key "topics". When the view is created, loadMostChallengingTopics parses
 * that string with Gson into topicData. If the list has entries, llOfflineMCTopics is hidden and a
 * TopicAdapter over the same list is attached. Otherwise llOfflineMCTopics is shown and the
 * RecyclerView gets only a layout manager.
 */
package com.zalrarix.rre.dashboard.challengingTopics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.SummaryBean;

import java.util.ArrayList;
import java.util.List;

public class MostChallengingTopics extends Fragment implements View.OnClickListener{

    /**
     * Kept as one list for the fragment's whole life; the adapter holds this same instance rather
     * than a copy.
     */
    List<SummaryBean.MostChallengingTopic> topicData = new ArrayList<>();
    TopicAdapter topicAdapter;
    RecyclerView recyclerView;

    public MostChallengingTopics() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_most_challenging_topics, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Must run before the emptiness check below, since topicData is only filled here.
        loadMostChallengingTopics();
        if(topicData != null && !topicData.isEmpty()) {
            LinearLayout ll=(LinearLayout) view.findViewById(R.id.llOfflineMCTopics);
            ll.setVisibility(View.GONE);
            topicAdapter = new TopicAdapter(topicData, getContext());
           recyclerView.setHasFixedSize(true);
           recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
           recyclerView.setAdapter(topicAdapter);
       }else{
            LinearLayout ll=(LinearLayout) view.findViewById(R.id.llOfflineMCTopics);
            ll.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        return view;
    }

    private void loadMostChallengingTopics() {
        // Requires the fragment to have been given an arguments Bundle; a missing "topics" key
        // leaves topicData as it was.
        String perfString = getArguments().getString("topics");
        if(perfString != null) {
            // Cleared first so that creating the view again on the same fragment does not append
            // the entries a second time.
            topicData.clear();
            Gson gson = new Gson();
            List<SummaryBean.MostChallengingTopic> data =
                    gson.fromJson(perfString, new TypeToken<List<SummaryBean.MostChallengingTopic>>() {
                    }.getType());
            topicData.addAll(data);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
