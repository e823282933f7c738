/*
 * Shows a text trimmed either to a character count or to a number of laid-out lines, followed by
 * an ellipsis and a clickable label, and switches to the full text with a second label when the
 * label is tapped. setText keeps the raw text and buffer type. In line mode it then adds a
 * one-shot global layout listener that measures where the kept lines end (trimEndIndex) once a
 * layout exists, and re-renders. applyDisplayText is the one render path: resolveDisplayText picks
 * the trimmed or full form from the `expanded` flag, and the builders attach the shared
 * ExpandToggleSpan to the trailing label. The span either forwards the click to a listener or
 * flips `expanded` and renders again.
 */
package com.bratavik.lottery.core.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bratavik.lottery.core.ResourceIds;

import rx.functions.Action1;

/**
 * 带展开收起的TextView
 */
public class ReadMoreTextView extends AppCompatTextView {

    private static final int TRIM_MODE_LINES = 0;

    private static final int TRIM_MODE_LENGTH = 1;

    private static final int DEFAULT_TRIM_LENGTH = 240;

    private static final int DEFAULT_TRIM_LINES = 2;

    /**
     * Sentinel for the colorClickableText attribute's default; the attribute is read as a resource
     * id, not as a colour value.
     */
    private static final int NO_COLOR = -1;

    private static final boolean DEFAULT_SHOW_TRIM_EXPANDED = true;

    private static final String ELLIPSIS_TEXT = "...   ";

    /**
     * The raw text from the last setText, kept apart because the widget's own text is replaced by
     * the trimmed or labelled form.
     */
    private CharSequence text;
    private BufferType bufferType;
    /**
     * True selects the trimmed form with the collapsed label in resolveDisplayText, so a new view
     * starts trimmed.
     */
    private boolean expanded = true;

    /**
     * Offset where the last kept line ends, or -1 when the text has fewer lines than trimLines.
     * Until it is measured it is 0, which resolveDisplayText treats as "do not trim".
     */
    private int trimEndIndex;
    /**
     * 按长度截断时保留的长度
     */
    private int trimLength;

    /**
     * 展开全部的展示形式
     */
    private CharSequence collapsedText;

    /**
     * 收起的显示形式
     */
    private CharSequence expandedText;

    /**
     * 按行截断时保留的行数
     */
    private int trimLines;


    /**
     * 文字高亮颜色，默认为null
     */
    private Integer colorClickableText;

    /**
     * 展开时是否显示收起文字
     */
    private boolean showTrimExpandedText;

    /**
     * 展开全部文字点击事件
     */
    private ExpandToggleSpan clickSpan;

    /**
     * 截取模式
     */
    private int trimMode;

    /**
     * 监听点击事件
     */
    private Action1<View> readMoreListener;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.ReadMoreTextView);
        trimLength = typedArray.getInt(ResourceIds.StyleableIds.ReadMoreTextView_trimLength, DEFAULT_TRIM_LENGTH);
        final int trimCollapsedTextId =
                typedArray.getResourceId(ResourceIds.StyleableIds.ReadMoreTextView_trimCollapsedText,
                        ResourceIds.StringRes.core_read_more_text_view_collapsed);
        final int trimExpandedTextId =
                typedArray.getResourceId(ResourceIds.StyleableIds.ReadMoreTextView_trimExpandedText,
                        ResourceIds.StringRes.core_read_more_text_view_expanded);

        collapsedText = getResources().getString(trimCollapsedTextId);
        expandedText = getResources().getString(trimExpandedTextId);
        trimLines = typedArray.getInt(ResourceIds.StyleableIds.ReadMoreTextView_trimLines, DEFAULT_TRIM_LINES);
        // Resolved to a colour only when the attribute is given; otherwise the field stays null
        // and updateDrawState leaves the paint colour as it is.
        int colorClickableText = typedArray.getResourceId(ResourceIds.StyleableIds.ReadMoreTextView_colorClickableText, NO_COLOR);
        if (colorClickableText != NO_COLOR) {
            this.colorClickableText = ContextCompat.getColor(context, colorClickableText);
        }

        showTrimExpandedText =
                typedArray.getBoolean(ResourceIds.StyleableIds.ReadMoreTextView_showTrimExpandedText, DEFAULT_SHOW_TRIM_EXPANDED);
        trimMode = typedArray.getInt(ResourceIds.StyleableIds.ReadMoreTextView_trimMode, TRIM_MODE_LINES);
        typedArray.recycle();
        clickSpan = new ExpandToggleSpan();

        registerLayoutListener();

        applyDisplayText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The full text is set first so the layout that the listener later measures is the layout
        // of the untrimmed text.
        super.setText(text, type);
        this.text = text;
        this.bufferType = type;

        // Each new text adds its own one-shot listener, so line ends are measured again for it.
        registerLayoutListener();
    }

    /**
     * 注册监听器，以便获取TextView上使用的文本行数
     */
    private void registerLayoutListener() {
        // Only line mode needs the layout; length mode trims by character count without measuring.
        if (trimMode == TRIM_MODE_LINES) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself before rendering, since the render causes
                        // another layout pass that would otherwise call it again.
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                    // Measuring must come before rendering because resolveDisplayText checks
                    // trimEndIndex.
                    updateTrimEndIndex();
                    applyDisplayText();
                    // 设置动画
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The CHANGING transition on the parent animates the height change when
                        // the view toggles. The cast requires the parent to be a ViewGroup.
                        LayoutTransition layoutTransition = new LayoutTransition();
                        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
                        ((ViewGroup) ReadMoreTextView.this.getParent()).setLayoutTransition(layoutTransition);
                    }
                }
            });
        }
    }

    /**
     * 更新截取点的索引
     */
    private void updateTrimEndIndex() {
        try {
            if (trimLines == 0) {
                // Example: with trimLines 2 and a five-line layout, the other branch takes the end
                // offset of line index 1. With trimLines 0 the first line's end is used. If
                // getLayout fails, the exception is printed and trimEndIndex keeps its old value.
                trimEndIndex = getLayout().getLineEnd(0);
            } else if (trimLines > 0 && getLineCount() >= trimLines) {
                trimEndIndex = getLayout().getLineEnd(trimLines - 1);
            } else {
                trimEndIndex = -1;
            }
        } catch (Exception pie) {
            pie.printStackTrace();
        }
    }

    /**
     * 按当前状态设置显示的文本，并启用点击跨度
     */
    private void applyDisplayText() {
        // super.setText bypasses the override, so the raw `text` field is not overwritten with the
        // display form and no further layout listener is added.
        super.setText(getDisplayableText(), bufferType);
        // ClickableSpan only receives taps when a LinkMovementMethod is set.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped label from getting a coloured background.
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 基于展开的状态返回当前显示的文本
     *
     * @return 要显示的文本
     */
    private CharSequence getDisplayableText() {
        return resolveDisplayText(text);
    }

    /**
     * 解析要显示的文本
     */
    private CharSequence resolveDisplayText(CharSequence s) {
        // Length mode trims only when the text is longer than trimLength; shorter or null text is
        // returned unchanged.
        if (trimMode == TRIM_MODE_LENGTH && s != null && s.length() > trimLength) {
            return expanded ? buildCollapsedText() : buildExpandedText();
        } else if (trimMode == TRIM_MODE_LINES && s != null && trimEndIndex > 0) {
            if (expanded) {
                // In line mode a text that lays out to exactly trimLines lines or fewer already
                // fits, so it falls through and is shown whole.
                if (getLayout().getLineCount() > trimLines) {
                    return buildCollapsedText();
                }
            } else {
                return buildExpandedText();
            }
        }
        return s;
    }

    private CharSequence buildCollapsedText() {
        int displayableLength = text.length();
        switch (trimMode) {
            case TRIM_MODE_LINES: {
                // The suffix is fitted inside the kept lines. Example: trimEndIndex 60, a
                // 6-character ellipsis and a 4-character label give 60 - (6 + 4 + 1) = 49 kept
                // characters.
                displayableLength = trimEndIndex - (ELLIPSIS_TEXT.length() + collapsedText.length() + 1);
                if (displayableLength < 0) {
                    // When the label is longer than the kept text, falls back to the length-mode
                    // count, capped at the text length.
                    displayableLength = Math.min(trimLength + 1, text.length());
                }
                break;
            }
            case TRIM_MODE_LENGTH: {
                // Length mode keeps trimLength + 1 characters; for example, 240 keeps the first
                // 241.
                displayableLength = trimLength + 1;
                break;
            }
        }
        return appendClickSpan(new SpannableStringBuilder(text, 0, displayableLength)
                .append(ELLIPSIS_TEXT)
                .append(collapsedText), collapsedText);

    }

    private CharSequence buildExpandedText() {
        // When showTrimExpandedText is false the plain text is returned, with no clickable label
        // on the full form.
        return showTrimExpandedText ?
                appendClickSpan(new SpannableStringBuilder(text, 0, text.length())
                        .append("   ").append(expandedText), expandedText) : text;
    }

    /**
     * 将展开/收起的点击跨度设置给SpannableStringBuilder
     *
     * @param ssb  要设置点击跨度的SpannableStringBuilder
     * @param text span所覆盖的文字
     * @return 返回{@link SpannableStringBuilder} 在提供的末尾有一个span
     */
    private CharSequence appendClickSpan(SpannableStringBuilder ssb, CharSequence text) {
        // The span covers the last text.length() characters, so the label must be the final thing
        // appended. The same span instance is reused on every new builder.
        ssb.setSpan(clickSpan, ssb.length() - text.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 显示/隐藏扩张文字的点击事件类
     */
    private class ExpandToggleSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // A listener replaces the built-in toggle completely, so `expanded` is not flipped in
            // that case.
            if (readMoreListener != null) {
                readMoreListener.call(widget);
            } else {
                expanded = !expanded;
                applyDisplayText();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint drawState) {
            // super.updateDrawState is not called, so the label gets neither the link colour nor
            // an underline, only the configured colour if one is set.
            if (colorClickableText != null) {
                drawState.setColor(colorClickableText);
            }
        }
    }

    /**
     * 设置高亮颜色
     *
     * @param colorClickableId 颜色
     */
    public void setColorClickableText(int colorClickableId) {
        // Takes a colour value directly, unlike the XML attribute, which takes a resource id. It
        // is used on the label's next draw.
        colorClickableText = colorClickableId;
    }


    /**
     * 设置展开折叠点击事件
     *
     * @param listener 点击事件
     */
    public void setOnReadMoreClick(Action1<View> listener) {
        readMoreListener = listener;
    }

    /**
     * 设置截断的长度
     *
     * @param trimLength 要更改的长度
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        // The only trim setter that re-renders at once; the others take effect on the next render.
        this.applyDisplayText();
    }

    /**
     * 设置收起时文本显示
     *
     * @param collapsedText 收起时文本显示
     */
    public void setTrimCollapsedText(CharSequence collapsedText) {
        this.collapsedText = collapsedText;
    }


    /**
     * 设置展开时文本显示
     *
     * @param expandedText 展开时文本显示
     */
    public void setTrimExpandedText(CharSequence expandedText) {
        this.expandedText = expandedText;
    }

    /**
     * 设置截断的行数
     *
     * @param trimLines 行数
     */
    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    /**
     * 设置截取模式
     *
     * @param trimMode 截取模式
     */
    public void setTrimMode(int trimMode) {
        // The layout listener is only added inside setText when the mode is lines, so a mode
        // change should come before setting text.
        this.trimMode = trimMode;
    }

}
