/*
 * Turns a small XML markup into an Android styled CharSequence. The static parse wraps bare span
 * markup in a richtext root and hands it to RichTextParser. RichTextParser walks the pull-parser
 * events once: style tags register named Style objects in a map, span tags and text nodes become
 * Span objects that use those styles, and br tags become line-break Spans. Styles form a parent
 * chain keyed by dotted names under "global", so an unset size, color or indent falls back to an
 * ancestor. toCharSequence then renders the Span array into a SpannableStringBuilder, converting
 * dip sizes and indents to pixels.
 */
package com.bratavik.lottery.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Xml;

import app.core.AppConfig;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.widgets.BoldSpan;
import com.bratavik.lottery.core.widgets.IndentSpan;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 富文本辅助类。
 */
public class RichTextUtil {

    /**
     * 解析富文本出错异常。
     */
    public static class RichTextParseException extends Exception {

        /**
         * Keeps the underlying XML, I/O or runtime failure as the cause, so callers handle one
         * checked type.
         */
        public RichTextParseException(String message, Throwable e) {
            super(message, e);
        }
    }

    /**
     * 富文本对象，对应带 span 标签的一段富文本内容，或者是没有 span 标签的普通字符串。
     * 如果富文本内容只有一个 span 标签，且是普通字符串，那么{@link Style Style}将是 null。指代不是富文本，直接使用该字符串输出。
     */
    public static final class Span {

        /**
         * 最外层的 style 标签名称
         */
        private static final String TAG_STYLE = "style";
        /**
         * Null for plain text and for br line breaks; the renderer then appends the text with no
         * styling and no indent.
         */
        private final Style style;
        /**
         * Null when the span text could not be read; the renderer skips null or empty text but
         * still applies the indent.
         */
        private final String text;

        public Span(Style style, String text) {
            this.style = style;
            this.text = text;
        }

        public Style getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * 富文本样式，对应于富文本的 style 标签。
     */
    public static final class Style {

        /**
         * 该字号无效。用于指代样式定义中没有设置字号。
         */
        public static final int INVALID_SIZE = -1;
        /**
         * 该颜色无效。用于指代样式定义中没有设置颜色。
         */
        public static final int INVALID_COLOR = Integer.MIN_VALUE;
        /**
         * 该缩进值无效。用于指代样式定义中没有设置缩进。
         */
        public static final int INVALID_INDENT = -1;
        /**
         * 样式定义的名称标签
         */
        private static final String TAG_NAME = "name";
        /**
         * 字号标签
         */
        private static final String TAG_SIZE = "size";
        /**
         * 颜色标签
         */
        private static final String TAG_COLOR = "color";
        /**
         * 缩进标签
         */
        private static final String TAG_INDENT = "indent";
        /**
         * 粗体标签
         */
        private static final String TAG_BOLD = "bold";
        /**
         * 斜体标签
         */
        private static final String TAG_ITALIC = "italic";
        /**
         * 指向父级样式对象的指针
         */
        private final Style parent;
        /**
         * 样式中对应的字号
         */
        private final int size;
        /**
         * 样式中对应的颜色
         */
        private final int color;
        /**
         * 样式中对应的缩进
         */
        private final int indent;
        /**
         * 是否为粗体
         */
        private final boolean bold;
        /**
         * 是否为斜体
         */
        private final boolean italic;

        /**
         * 构造函数。
         * @param parent 指定父级样式指针
         * @param size 指定字号
         * @param color 指定颜色
         * @param indent 指定缩进
         * @param bold 指定是否粗体
         * @param italic 指定是否斜体
         */
        public Style(Style parent, int size, int color, int indent, boolean bold, boolean italic) {
            // The parent is fixed here, so a style only sees ancestors that were defined before it
            // in the markup.
            this.parent = parent;
            this.size = size;
            this.color = color;
            this.indent = indent;
            this.bold = bold;
            this.italic = italic;
        }

        /**
         * 获取指定的颜色。如果本样式对象没有指定，则逐层向上，取得父级样式的颜色。
         * 如果该样式对象以及全部父级对象都没有指定，则表示不支持颜色设定。
         * @return 返回设定的颜色，也可能返回父级指定的颜色。返回{@link #INVALID_COLOR Style.INVALID_COLOR}表示没有指定。
         */
        public int getColor() {
            // Walks up the parent chain until a color is set. If style A is red and its child B
            // sets no color, B.getColor() returns red; if no ancestor sets one, the result stays
            // INVALID_COLOR.
            return color == INVALID_COLOR && parent != null ? parent.getColor() : color;
        }

        /**
         * 获取指定的缩进。如果本样式对象没有指定，则逐层向上，取得父级样式的缩进。
         * 如果该样式对象以及全部父级对象都没有指定，则表示不支持缩进设定。
         * @return 返回设定的缩进，也可能返回父级指定的缩进。返回{@link #INVALID_INDENT Style.INVALID_INDENT}表示没有指定。
         */
        public int getIndent() {
            // Uses the same fallback as getColor; the renderer only indents when the resolved
            // value is above zero, so both INVALID_INDENT and 0 mean no indent.
            return indent == INVALID_INDENT && parent != null ? parent.getIndent() : indent;
        }

        /**
         * 获取指定的字号。如果本样式对象没有指定，则逐层向上，取得父级样式的字号。
         * 如果该样式对象以及全部父级对象都没有指定，则表示不支持字号设定。
         * @return 返回设定的字号，也可能返回父级指定的字号。返回{@link #INVALID_SIZE Style.INVALID_SIZE}表示没有指定。
         */
        public int getSize() {
            // Uses the same fallback; a resolved INVALID_SIZE adds no AbsoluteSizeSpan, so the
            // text keeps the view's own size.
            return size == INVALID_SIZE && parent != null ? parent.getSize() : size;
        }

        /**
         * 获取是否粗体。
         * @return 返回 true 表示需要使用粗体。
         */
        public boolean isBold() {
            // Unlike size, color and indent, this flag is not read from the parent; a span only
            // gets it when parseStyle copies it from the named style passed as defaults.
            return bold;
        }

        /**
         * 获取是否斜体。
         * @return 返回 true 表示需要使用斜体。
         */
        public boolean isItalic() {
            // Like isBold, this reads only the style's own flag, which is false when it was never
            // set.
            return italic;
        }
    }

    /**
     * 内部使用的解析器。
     */
    private static final class RichTextParser {

        /**
         * 全局默认的样式名称
         */
        private static final String STYLE_GLOBAL = "global";
        /**
         * 样式名间隔符
         */
        private static final String SEQ = ".";
        /**
         * 所有 style 标签定义的样式映射表。
         * 样式名与样式对象。
         */
        private final Map<String, Style> _styleMap = new HashMap<String, Style>();

        /**
         * Finds the parent by cutting off the last dot segment, so "global.title.sub" looks up
         * "global.title". If that style is not defined yet, or the name has no dot, the "global"
         * style is used instead, and that is null until a global style tag has been parsed.
         * Redefining "global" therefore makes the previous global style its parent.
         */
        private Style getParentStyle(String styleName) {
            Style parent = null;
            if (styleName.lastIndexOf(SEQ) >= 0) {
                parent = _styleMap.get(styleName.substring(0, styleName.lastIndexOf(SEQ)));
            }
            if (parent == null) {
                parent = _styleMap.get(STYLE_GLOBAL);
            }
            return parent;
        }

        /**
         * Puts every name under "global": a missing or empty name gives "global" itself, "title"
         * gives "global.title", and "title.sub" gives "global.title.sub".
         */
        private String getStyleName(String name) {
            return TextUtils.isEmpty(name) ? STYLE_GLOBAL : STYLE_GLOBAL + SEQ + name;
        }

        /**
         * Each loop handles the current event and then advances. A span tag's text has already
         * been read up to the span's own end tag by readSpanText, so nested text is not seen again
         * here. Style tags must come before the spans that use them, because lookups read the map
         * as it stands at that point.
         */
        private RichTextUtil parse(String richText) throws XmlPullParserException, IOException {
            // The static parse has already filtered out empty text; this guard returns a single
            // plain Span.
            if (TextUtils.isEmpty(richText)) {
                return new RichTextUtil(new Span(null, richText));
            }
            // The map holds the styles of one document only; clearing it stops styles from an
            // earlier parse on this instance from becoming parents or defaults.
            _styleMap.clear();

            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(richText));
            final List<Span> spans = new ArrayList<Span>();
            String styleName;
            Style parentStyle;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    // style 定义
                    if (Span.TAG_STYLE.equals(parser.getName())) {
                        styleName = getStyleName(parser.getAttributeValue(null, Style.TAG_NAME));
                        parentStyle = getParentStyle(styleName);
                        _styleMap.put(styleName, parseStyle(parser, parentStyle));
                    }
                    // span 标签开始
                    else if (TAG_SPAN.equals(parser.getName())) {
                        spans.add(parseSpan(parser));
                    }
                    // br 标签
                    else if (TAG_BR.equals(parser.getName())) {
                        spans.add(parseBR(parser));
                    }
                    break;
                case XmlPullParser.TEXT:
                    spans.add(parseContent(parser));
                    break;
                }// ignore other type, such as END_TAG

                eventType = parser.next();
            }

            // Spans keep document order, and each TEXT event between tags becomes its own Span.
            return new RichTextUtil(spans.toArray(new Span[0]));
        }

        /**
         * 解析单独的换行标签。
         * @param parser
         * @return
         */
        private Span parseBR(XmlPullParser parser) {
            // Carries no style, so a br outside a span adds a plain newline with no indent.
            return new Span(null, "\n");
        }

        /**
         * Text outside spans gets a new Style whose parent is the global style, so it inherits the
         * global size, color and indent. It does not get the global bold or italic, because no
         * defaults are passed. The text stays null if getText throws.
         */
        private Span parseContent(XmlPullParser parser) {
            final Style style = parseStyle(parser, _styleMap.get(STYLE_GLOBAL));
            String text = null;
            try {
                text = parser.getText();
            }
            catch (Exception e) {
                // ignore
            }
            return new Span(style, text);
        }

        /**
         * The span's named style supplies the defaults and the span's own attributes override
         * them. After a style named title with size 18, a span using style title with color
         * #FF0000 gets size 18 and red. The parent is the named style's parent, not the named
         * style itself; an unknown name has no defaults, and its parent resolves by prefix, down
         * to global. Reading the text moves the parser to the span's end tag.
         */
        private Span parseSpan(XmlPullParser parser) {
            final String styleName = getStyleName(parser.getAttributeValue(null, Span.TAG_STYLE));
            final Style parentStyle = getParentStyle(styleName);
            final Style parent = parseStyle(parser, parentStyle, _styleMap.get(styleName));
            String text = null;
            try {
                text = readSpanText(parser);
            }
            catch (Exception e) {
                // ignore
            }
            return new Span(parent, text);
        }

        /**
         * Used for style tags and text nodes, where no earlier style supplies defaults.
         */
        private Style parseStyle(XmlPullParser parser, Style parentStyle) {
            return parseStyle(parser, parentStyle, null);
        }

        /**
         * Reads each attribute in turn. A missing or empty one takes the value from defaults, or
         * the matching INVALID constant (false for bold and italic) when there are no defaults.
         * Color goes through Color.parseColor, which accepts values such as "#FF0000". A single
         * failure, such as size="big", drops every attribute of the tag and keeps only the parent.
         */
        private Style parseStyle(XmlPullParser parser, Style parent, Style defaults) {
            try {
                String tmp = parser.getAttributeValue(null, Style.TAG_SIZE);
                int size = TextUtils.isEmpty(tmp) ? (defaults != null ? defaults.size : Style.INVALID_SIZE) : Integer.parseInt(tmp);
                tmp = parser.getAttributeValue(null, Style.TAG_COLOR);
                int color = TextUtils.isEmpty(tmp) ? (defaults != null ? defaults.color : Style.INVALID_COLOR) : Color.parseColor(tmp);
                tmp = parser.getAttributeValue(null, Style.TAG_INDENT);
                int indent = TextUtils.isEmpty(tmp) ? (defaults != null ? defaults.indent : Style.INVALID_INDENT) : Integer.parseInt(tmp);
                tmp = parser.getAttributeValue(null, Style.TAG_BOLD);
                // Boolean.valueOf gives true only for "true", in any letter case; any other text
                // gives false.
                boolean bold = TextUtils.isEmpty(tmp) ? (defaults != null ? defaults.bold : false) : Boolean.valueOf(tmp);
                tmp = parser.getAttributeValue(null, Style.TAG_ITALIC);
                boolean italic = TextUtils.isEmpty(tmp) ? (defaults != null ? defaults.italic : false) : Boolean.valueOf(tmp);
                return new Style(parent, size, color, indent, bold, italic);
            }
            catch (Exception e) {
                // ignore invalid style
            }
            return new Style(parent, Style.INVALID_SIZE, Style.INVALID_COLOR, Style.INVALID_INDENT, false, false);
        }
    }

    /**
     * 日志记录使用的标签。
     */
    private static final String LOG_TAG = "RichTextUtil";
    /**
     * &lt;br /gt; 标签
     */
    private static final String TAG_BR = "br";
    /**
     * &lt;span /gt; 标签
     */
    private static final String TAG_SPAN = "span";

    /**
     * Reads a span's text up to its own end tag: the text of nested tags is kept and a br becomes
     * a line break.
     */
    public static String readSpanText(XmlPullParser parser) throws XmlPullParserException, IOException {
        // depth starts at 1 because the caller is positioned on the opening span tag. Each nested
        // span raises it and each span end tag lowers it, so nested spans holding a, b and c
        // return "abc". Other tags are skipped and only their text is kept. Without a matching end
        // tag, the loop runs to the end of the document.
        final StringBuilder buffer = new StringBuilder();
        int depth = 1;
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.TEXT) {
                buffer.append(parser.getText());
            }
            else if (type == XmlPullParser.START_TAG && TAG_BR.equals(parser.getName())) {
                buffer.append('\n');
            }
            else if (type == XmlPullParser.START_TAG && TAG_SPAN.equals(parser.getName())) {
                depth++;
            }
            else if (type == XmlPullParser.END_TAG && TAG_SPAN.equals(parser.getName()) && --depth == 0) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * span 的{@code style}属性
     */
    private static final String TAG_STYLE = "style";

    /**
     * 对 Html 的{@link Html#fromHtml(String)}方法的封装，用以对空文本（空指针和空字符串）的内容无效解析。
     * @param source 指定 Html 格式的字符串
     * @return 返回解析后的对象
     */
    public static Spanned fromHtml(String source) {
        // Null or empty input gives null rather than an empty Spanned, so callers must handle
        // null.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        else {
            return Html.fromHtml(source);
        }
    }

    /**
     * 生成纯文本字符串（去除所有标签）。
     * @param text
     * @return
     */
    public static String getPureString(String text) {
        // Removes each run from '<' to the next '>', so a span around "1" followed by "st" becomes
        // "1st". A lone '<' with no later '>' is left in place, and text must not be null.
        Matcher matcher = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(text);
        return matcher.replaceAll("");
    }

    /**
     * 解析{@code richText}文本。如果不是富文本，则会返回只含一个样式为 null 的 Span 对象的结果，其内容
     * 为{@code richText}参数指定的字符串；空文本返回 null。
     * @param richText 指定需要解析的富文本。
     * @return 返回解析后的富文本
     * @throws RichTextParseException 解析出错
     */
    public static RichTextUtil parse(String richText) throws RichTextParseException {
        // Null or empty input gives null here, while the inner parser would return a plain Span.
        if (TextUtils.isEmpty(richText)) {
            return null;
        }
        // Text that already starts with the richtext root is parsed as it is. Other text is parsed
        // only if it contains "<span"; otherwise it is returned as one unstyled Span, even when it
        // holds other tags.
        if (!richText.startsWith("<richtext>")) {
            if (!richText.contains("<span")) {
                return new RichTextUtil(new Span(null, richText));
            }
            else {
                // The XML parser needs a single root element, so bare markup such as "a" followed
                // by a span is wrapped in a richtext element; the leading "a" then becomes its own
                // text Span.
                richText = String.format("<richtext>%s</richtext>", richText);
            }
        }
        try {
            return new RichTextParser().parse(richText);
        }
        catch (Exception e) {
            // Malformed XML, I/O errors and any runtime exception from the inner parser all come
            // out as RichTextParseException.
            throw new RichTextParseException("富文本解析出错.", e);
        }
    }

    /**
     * 将富文本生成为{@code CharSequence}对象。
     * @param richText 指定解析前的富文本
     * @return 返回生成的{@code CharSequence}对象
     */
    public static CharSequence toCharSequence(String richText) {
        // 不是富文本，直接返回
        if (TextUtils.isEmpty(richText) || !richText.contains("<span")) {
            // Plain text, null included, is returned unchanged without touching the parser.
            return richText;
        }
        try {
            // parse cannot return null here, because empty text was excluded above.
            return parse(richText).toCharSequence();
        }
        catch (RichTextParseException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        // After a parse error is logged, null is returned rather than the raw markup.
        return null;
    }

    /**
     * 全部的富文本内容对象数组
     */
    private final Span[] spanArray;

    /**
     * 构造函数。
     * @param spanArray 数组
     */
    public RichTextUtil(Span... spanArray) {
        // The varargs array is kept by reference, so later changes to it change what
        // toCharSequence renders.
        this.spanArray = spanArray;
    }

    /**
     * 将富文本生成为{@code CharSequence}对象。
     * @return 返回生成的{@code CharSequence}对象
     */
    public CharSequence toCharSequence() {
        if (spanArray == null || spanArray.length == 0) {
            // No spans renders as an empty string, not null.
            return "";
        }

        // The context is used only to convert dip values to pixels.
        final Context context = AppConfig.getContext();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        for (Span span : spanArray) {
            // A null style means no indent; INVALID_INDENT is negative, so the check below skips
            // it too.
            int indent = span.getStyle() != null ? span.getStyle().getIndent() : 0;
            if (indent > 0) {
                start = builder.length();
                // A zero-length SPAN_EXCLUSIVE_EXCLUSIVE span is rejected by
                // SpannableStringBuilder, so one space is inserted to carry the IndentSpan in
                // front of the text.
                builder.append(" "); // placeholder
                int end = builder.length();
                builder.setSpan(new IndentSpan(DensityUtil.dip2px(context, indent)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Each span covers only the range of this text, so one Span's styling never reaches
            // the next.
            if (!TextUtils.isEmpty(span.getText())) {
                start = builder.length();
                builder.append(span.getText());
                int end = builder.length();
                Style style = span.getStyle();
                if (style != null) {
                    if (style.getSize() != Style.INVALID_SIZE) {
                        // Size is taken as dip and converted to pixels, because
                        // AbsoluteSizeSpan(int) takes pixels.
                        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, style.getSize())), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.getColor() != Style.INVALID_COLOR) {
                        // The color is resolved through the parent chain, so a span with no color
                        // of its own still gets an ancestor's color.
                        builder.setSpan(new ForegroundColorSpan(style.getColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.isBold()) {
                        builder.setSpan(new BoldSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.isItalic()) {
                        builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }
}
