/*
 * Shows the top-organizer fragment under the shared search header. A search here does not filter
 * in place; it opens BelnoLiaSearchResultActivity with the typed key.
 */
package com.bratavik.lottery.belnolia.views;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import app.belnolia.ResourceIds;

import com.bratavik.lottery.belnolia.models.BelnoLiaSearchParams;

/**
 * 牛人显示Activity
 **/
public class BelnoLiaSuperOrganizerActivity extends BelnoLiaBaseSearchActivity {

    /** {@inheritDoc} */
    @Override
    protected void onSearchRequested(View sender) {
        // The tag holds the input text that the base class set just before calling this method.
        String key = (String) sender.getTag();
        BelnoLiaSearchParams params = new BelnoLiaSearchParams(key);

        startActivity(BelnoLiaSearchResultActivity.newIntent(params));
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base layout supplies belnolia_search_container, so the fragment can only be placed
        // after this call.
        super.onCreate(savedInstanceState);
        // The fragment goes into the container from the base layout with replace, under a fixed
        // tag.
        BelnoLiaSuperOrganizerFragment organizerFragment = BelnoLiaSuperOrganizerFragment.create();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (organizerFragment != null) {
            fragmentManager.beginTransaction().replace(ResourceIds.IdIds.belnolia_search_container,
                    organizerFragment,
                    "BelnoLiaSuperOrganizerFragment_TAG").commit();
        }
    }
}
