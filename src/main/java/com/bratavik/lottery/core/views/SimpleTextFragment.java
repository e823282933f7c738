/*
 * Shows one piece of text in a fragment. newInstance packs the text into an argument Bundle, and
 * onParseArguments reads it back from the arguments or else the saved state. onSaveInstanceState
 * writes it out again, and onViewCreated puts it into the layout's TextView.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds;

/**
 * 一个简单显示文本的Fragment
 */
public class SimpleTextFragment extends BaseFragment {

    public static final String ARGUMENT_PREFIX = "SimpleTextFragment_Argument_";

    /**
     * 参数 Key 在Activity或Fragment中启动此Fragment时必须提供的参数Key
     */
    public static final String ARGUMENT_TEXT_KEY = ARGUMENT_PREFIX + "TEXT";

    private CharSequence text;

    /**
     * Returns only the argument Bundle, not a fragment; the caller attaches it as this fragment's
     * arguments.
     */
    public static Bundle newInstance(CharSequence text) {
        final Bundle data = new Bundle();
        data.putCharSequence(ARGUMENT_TEXT_KEY, text);
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_simple_text, container, false);
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Arguments take precedence, so saved state is read only when no arguments were set.
        final Bundle data = args == null ? savedInstanceState : args;
        text = data.getCharSequence(ARGUMENT_TEXT_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(ARGUMENT_TEXT_KEY, text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView textView = (TextView) view.findViewById(ResourceIds.IdResources.core_simple_text);
        textView.setText(text);
    }
}
