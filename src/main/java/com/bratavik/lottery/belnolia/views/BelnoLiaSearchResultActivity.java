/*
 * Shows search results for a keyword under the shared search header. The keyword arrives in the
 * intent as BelnoLiaSearchParams and is placed in the input. Each later search from the header
 * reuses the same result fragment, found by its tag, by giving it new parameters instead of
 * replacing it.
 */
package com.bratavik.lottery.belnolia.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.belnolia.ResourceIds;

import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.belnolia.models.BelnoLiaSearchParams;

/**
 * 合买搜索结果显示类
 */
public class BelnoLiaSearchResultActivity extends BelnoLiaBaseSearchActivity {
    /**
     * Extra key for the Parcelable search parameters that newIntent writes and onCreate reads.
     */
    private static final String SEARCH_PARAMS_EXTRA = "KEY_SEARCH_KEY";

    private BelnoLiaSearchParams searchParams;

    /**
     * 根据指定的搜索参数，生成用于搜索的意图对象
     * 
     * @param searchParams
     *            搜索参数
     * @return 用于搜索的意图对象
     */
    public static Intent newIntent(BelnoLiaSearchParams searchParams) {
        Intent intent = BaseActivity.createIntent(BelnoLiaSearchResultActivity.class);

        Bundle extras = new Bundle();
        extras.putParcelable(SEARCH_PARAMS_EXTRA, searchParams);
        intent.putExtras(extras);

        return intent;
    }

    /**
     * A new BelnoLiaSearchParams is built from the key on every call. A fragment is created and
     * added only when none with this tag exists; otherwise setRequestParams makes the existing
     * fragment reload. After recreation, the restored fragment is also found by its tag and
     * receives the parameters this way.
     */
    private void showSearchFragment(String searchKey) {
        BelnoLiaSearchParams searchParams = new BelnoLiaSearchParams(searchKey);

        BelnoLiaSearchContentFragment fragment = (BelnoLiaSearchContentFragment) getSupportFragmentManager()
                .findFragmentByTag("BelnoLiaSearchContentFragment_TAG");

        if (fragment != null) {
            fragment.setRequestParams(searchParams);
        } else {
            fragment = BelnoLiaSearchContentFragment.newInstance(searchParams);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(ResourceIds.IdIds.belnolia_search_container, fragment, "BelnoLiaSearchContentFragment_TAG")
                        .commit();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onSearchRequested(View sender) {
        String searchKey = (String) sender.getTag();

        showSearchFragment(searchKey);
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText searchInput = (EditText) findViewById(ResourceIds.IdIds.belnolia_search_input);

        // Stays null when the intent carries no parameters, and showSearchFragment still runs with
        // a null key.
        String searchKey = null;
        searchParams = getIntent().getParcelableExtra(SEARCH_PARAMS_EXTRA);

        if (searchParams != null) {
            searchKey = searchParams.getKey();
            searchInput.setText(searchKey);
            // Moves the cursor to the end of the prefilled text.
            searchInput.setSelection(searchKey.length());
        }

        showSearchFragment(searchKey);
    }
}
