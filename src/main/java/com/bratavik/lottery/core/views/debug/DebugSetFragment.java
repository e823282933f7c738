/*
 * Debug screen for choosing the API base URL. It lists a default entry plus any configured debug
 * URLs as radio buttons, with an editable field beside them. urlSubject holds the chosen override,
 * with null meaning the default; each emission writes it to Secrecy, then refreshes the field and
 * the checked button from the resolved base URL. The set button pushes the field's text into
 * urlSubject.
 */
package com.bratavik.lottery.core.views.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.core.rx.StateObservable;
import app.rx.logic.BooleanObservable;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.models.DebugUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DebugSetFragment extends BaseFragment {

    /**
     * Seeded with the current API base URL; later a null value stands for the default rule.
     */
    private final StateObservable<String> urlSubject = StateObservable.<String>create(Secrecy.getInstance().getApiBaseUrl());

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_debug_set, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.IdResources.core_debug_set_urls_container);
        final View setButton = view.findViewById(ResourceIds.IdResources.core_debug_set_set_url);
        final EditText editText = (EditText) view.findViewById(ResourceIds.IdResources.core_debug_set_current_url);
        final ArrayList<DebugUrl> urls = new ArrayList<>();
        // The default entry comes first, listed with the name URL as its address.
        urls.add(new DebugUrl("默认(按正常链接规则)", Secrecy.getInstance().getNameUrl()));
        final ItemList<DebugUrl> debugUrls = Secrecy.getInstance().getDebugUrls();
        if (!ItemList.isNullOrEmpty(debugUrls)) {
            urls.addAll(debugUrls.toList());
        }
        final HashMap<String, RadioButton> buttonMap = new HashMap<>();
        for (DebugUrl debugUrl : urls) {
            final RadioButton button = new RadioButton(getActivity());
            button.setText(String.format("%s \n %s", debugUrl.getName(), debugUrl.getUrl()));
            button.setMaxLines(2);
            button.setEllipsize(TextUtils.TruncateAt.END);
            // Choosing the default entry clears the override (null)
            RxView.clicks(button).compose(bindUntilDestroyView()).subscribe((Void aVoid) -> {
                urlSubject.set(TextUtils.equals(debugUrl.getUrl(), Secrecy.getInstance().getNameUrl()) ? null : debugUrl.getUrl());
            });
            // Buttons are keyed by URL, so if two entries share a URL only the last button
            // receives check-state updates.
            buttonMap.put(debugUrl.getUrl(), button);
            // Adds 6dp of vertical padding, converted to pixels for the device density.
            button.setPadding(0, DensityUtil.dip2px(getContext(), 6), 0, DensityUtil.dip2px(getContext(), 6));
            linearLayout.addView(button);
        }

        urlSubject.compose(bindUntilDestroyView()).subscribe((String s) -> {
            Secrecy.getInstance().setDebugUrl(s);
            // Reads the base URL back after setting it, so the field shows what Secrecy resolves
            // rather than the raw choice.
            final String url = Secrecy.getInstance().getApiBaseUrl();
            editText.setText(url);
            // Puts the cursor at the end of the text, or at 0 when it is empty.
            editText.setSelection(TextUtils.isEmpty(url) ? 0 : url.length());
            // Checks only the button whose URL equals the resolved base URL; no button is checked
            // if none match.
            for (Map.Entry<String, RadioButton> entry : buttonMap.entrySet()) {
                entry.getValue().setChecked(TextUtils.equals(entry.getKey(), url));
            }
        });

        // The set button is enabled only while the edited text differs from the current URL
        BooleanObservable.areEqual(RxTextView.textChanges(editText).map(CharSequence::toString),
                urlSubject.map((String s) -> {
                    // A null choice is compared as the name URL, the default entry's address.
                    return s == null ? Secrecy.getInstance().getNameUrl() : s;
                })).negate().compose(bindUntilDestroyView()).subscribe(RxView.enabled(setButton));
        RxView.clicks(setButton).compose(bindUntilDestroyView()).subscribe((Void aVoid) -> {
            // The typed text becomes the choice even when it equals the name URL, whereas the
            // default radio button sets null.
            urlSubject.set(editText.getText().toString());
        });
    }
}
