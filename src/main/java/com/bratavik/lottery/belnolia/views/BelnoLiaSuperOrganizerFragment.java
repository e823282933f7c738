/*
 * Shows organizer names in a plain list that starts empty and is filled once the request's body
 * arrives. Tapping a name opens the search result screen with that name as the search key. The
 * request is bound to the view's lifetime, so a late response no longer touches the adapter after
 * the view is destroyed.
 */
package com.bratavik.lottery.belnolia.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratavik.lottery.belnolia.models.BelnoLiaOrganizerData;
import com.bratavik.lottery.belnolia.models.BelnoLiaSearchParams;
import com.bratavik.lottery.belnolia.requests.BelnoLiaSuperOrganizerRequest;
import com.bratavik.lottery.core.views.BaseFragment;

import java.util.ArrayList;

/**
 * 合买达人: the organizers the server recommends (30421); a tap searches that organizer's schemes.
 */
public class BelnoLiaSuperOrganizerFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;

    public static BelnoLiaSuperOrganizerFragment create() {
        return new BelnoLiaSuperOrganizerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // Starts empty; the list fills when the response arrives.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(BelnoLiaSearchResultActivity.newIntent(new BelnoLiaSearchParams(adapter.getItem(position)))));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BelnoLiaSuperOrganizerRequest.create().asBodyObservable()
                .compose(this.<BelnoLiaOrganizerData>bindUntilDestroyView())
                .subscribe(data -> {
                    // Clearing first makes each response replace the list; a null body or a null
                    // organizer list leaves it empty.
                    adapter.clear();
                    if (data != null && data.getOrganizers() != null) {
                        adapter.addAll(data.getOrganizers().toList());
                    }
                }, error -> showMessage(error.getMessage()));
    }
}
