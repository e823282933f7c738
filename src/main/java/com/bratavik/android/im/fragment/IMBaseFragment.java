/*
 * Base fragment giving subclasses small helpers that act on its inflated view: showing or hiding
 * an ImageView by id, setting a TextView's text, wiring a back control and toasting a message.
 * Each helper first checks getView() or getActivity() for null, so calls made before the view
 * exists or after the fragment detaches do nothing. onActivityCreated closes the host activity
 * when IMApplicationContext has no application context.
 */
package com.bratavik.android.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.android.im.global.IMApplicationContext;

public class IMBaseFragment extends Fragment {

    private static final String TAG = "test";

    /**
     * Hides the view only when the id resolves to an ImageView; any other view type is left
     * untouched.
     */
    protected void hideNavIcon(int iconResId) {
        View imageView = null;

        if (getView() != null) {
            imageView = getView().findViewById(iconResId);

            if (imageView != null && imageView instanceof ImageView) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any view type works here, unlike the icon helpers; clicks go to onClickBack, so subclasses
     * change back behaviour by overriding that method rather than re-wiring the listener.
     */
    protected void initBack(int iconResId) {
        View imageView = null;

        if (getView() != null) {
            imageView = getView().findViewById(iconResId);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBack();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity null check skips the finish when the fragment is already detached.
        if (IMApplicationContext.getAppContext() == null && getActivity() != null) {
            Log.d(TAG, "---------------IMBaseFragment, getAppContext() == null");
            getActivity().finish();
        }
    }

    protected void onClickBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A null or empty title is ignored and the current text stays.
     */
    protected void resetTitle(int textViewId, String title) {
        View textView = null;
        if (getView() != null && !TextUtils.isEmpty(title)) {
            textView = getView().findViewById(textViewId);

            if (textView != null && textView instanceof TextView) {
                ((TextView) textView).setText(title);
            }
        }

    }

    protected void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Visibility and drawable are set together, so an icon hidden by hideNavIcon reappears with
     * the new image.
     */
    protected void showNavIcon(int iconResId, int resIcon) {
        View imageView = null;

        if (getView() != null) {
            imageView = getView().findViewById(iconResId);

            if (imageView != null && imageView instanceof ImageView) {
                imageView.setVisibility(View.VISIBLE);
                ((ImageView) imageView).setImageResource(resIcon);
            }
        }
    }
}
