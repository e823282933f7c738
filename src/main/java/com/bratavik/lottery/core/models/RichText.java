/*
 * Turns a small XML markup into styled Android text. parse wraps the input in a richtext root when
 * needed and hands it to RichTextParser, which walks the XML once: style elements define named
 * styles, span and plain text become Span objects, and br becomes a line break. Each Style keeps a
 * parent for unset size, color and indent, and toCharSequence appends the spans in order to a
 * SpannableStringBuilder.
 */
package com.bratavik.lottery.core.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Xml;

import app.core.AppConfig;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.widgets.BoldSpan;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.IndentSpan;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 富文本.
 */
public class RichText {

    /**
     * Thrown by parse for any failure inside the XML parser, with that failure as its cause.
     */
    public static class RichTextParseException extends Exception {

        public RichTextParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    private static final String LOG_TAG = "RichText";

    private static final String TAG_BR = "br";

    private static final String TAG_SPAN = "span";

    private final Span[] spanArray;

    public RichText(Span... spanArray) {
        this.spanArray = spanArray;
    }

    /**
     * Returns null for null or empty input. Input that does not start with the richtext root and
     * has no span tag becomes one unstyled span, so any other markup stays literal text; otherwise
     * input lacking the root is wrapped in one, giving the parser a single root element.
     */
    public static RichText parse(String xml) throws RichTextParseException {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        if (!xml.startsWith("<richtext>")) {
            if (!xml.contains("<span")) {
                return new RichText(new Span(null, xml));
            }
            xml = String.format("<richtext>%s</richtext>", xml);
        }
        RichText richText = null;
        try {
            richText = new RichTextParser().parse(xml);
        } catch (Exception e) {
            throw new RichTextParseException("富文本解析出错.", e);
        }
        return richText;
    }

    /**
     * Used both as the element name that defines a style and as the span attribute that names one.
     */
    private static final String TAG_STYLE = "style";

    public static final class Span {

        private final Style style;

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

    public static final class Style {

        /**
         * Color ints can be negative, since opaque ARGB colors have the top bit set and -1 is
         * opaque white, so Integer.MIN_VALUE marks an unset color instead.
         */
        public static final int INVALID_COLOR = Integer.MIN_VALUE;

        public static final int INVALID_INDENT = -1;

        public static final int INVALID_SIZE = -1;

        private static final String TAG_BOLD = "bold";

        private static final String TAG_COLOR = "color";

        private static final String TAG_INDENT = "indent";

        private static final String TAG_ITALIC = "italic";

        private static final String TAG_NAME = "name";

        private static final String TAG_SIZE = "size";

        private final int color;

        private final int indent;

        private final boolean bold;

        private final boolean italic;

        /**
         * Style to fall back on for unset size, color and indent; null ends the chain.
         */
        private final Style parent;

        private final int size;

        public Style(Style parent, int size, int color, int indent, boolean bold, boolean italic) {
            this.parent = parent;
            this.size = size;
            this.color = color;
            this.indent = indent;
            this.bold = bold;
            this.italic = italic;
        }

        /**
         * Walks up the parent chain until a set color is found and returns INVALID_COLOR if the
         * chain ends first; getIndent and getSize work the same way.
         */
        public int getColor() {
            if (color == INVALID_COLOR && parent != null) {
                return parent.getColor();
            }
            return color;
        }

        public int getIndent() {
            if (indent == INVALID_INDENT && parent != null) {
                return parent.getIndent();
            }
            return indent;
        }

        public int getSize() {
            if (size == INVALID_SIZE && parent != null) {
                return parent.getSize();
            }
            return size;
        }

        /**
         * Bold and italic are not inherited: only this style's own value counts, and unset means
         * false.
         */
        public boolean isBold() {
            return bold;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Single-use parser that fills _styleMap while it reads, so a span or text only sees styles
     * defined before it in the document.
     */
    private static final class RichTextParser {

        private static final String SEQ = ".";

        private static final String STYLE_GLOBAL = "global";

        /**
         * Keys are "global" for a style without a name and "global.<name>" otherwise, e.g. name
         * "title.sub" is stored as "global.title.sub".
         */
        private final Map<String, Style> _styleMap = new HashMap<>();

        /**
         * Strips the last dot segment and looks that name up, falling back to "global":
         * "global.title.sub" tries "global.title", then "global". For "global" itself there is no
         * dot, so a redefined global style takes the earlier one as parent. Parents are captured
         * at definition, so later redefinitions do not reach existing children.
         */
        private Style getParentStyle(String styleName) {
            Style parentStyle = null;
            if (styleName.lastIndexOf(SEQ) >= 0) {
                parentStyle = _styleMap.get(styleName.substring(0, styleName.lastIndexOf(SEQ)));
            }
            if (parentStyle == null) {
                parentStyle = _styleMap.get(STYLE_GLOBAL);
            }
            return parentStyle;
        }

        private String getStyleName(String tag) {
            if (TextUtils.isEmpty(tag)) {
                return STYLE_GLOBAL;
            }
            return STYLE_GLOBAL + SEQ + tag;
        }

        /**
         * Walks every parser event once: style start tags add to _styleMap, span, br and text
         * events each add one Span, and other tags are skipped though the text inside them still
         * becomes spans.
         */
        private RichText parse(String xml) throws XmlPullParserException, IOException {

            if (TextUtils.isEmpty(xml)) {
                return new RichText(new Span(null, xml));
            }

            _styleMap.clear();

            XmlPullParser xmlPullParser = Xml.newPullParser();

            xmlPullParser.setInput(new StringReader(xml));

            List<Span> spanList = new ArrayList<>();

            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_STYLE.equals(xmlPullParser.getName())) {
                        String styleName = getStyleName(xmlPullParser.getAttributeValue(null, Style.TAG_NAME));
                        Style parent = getParentStyle(styleName);
                        // Replaces any earlier style of the same name; spans already parsed keep
                        // the old object.
                        _styleMap.put(styleName, parseStyle(xmlPullParser, parent));
                    } else if (TAG_SPAN.equals(xmlPullParser.getName())) {
                        // parseSpan leaves the parser on the span's end tag, so the span text is
                        // not reported again as a TEXT event.
                        spanList.add(parseSpan(xmlPullParser));
                    } else if (TAG_BR.equals(xmlPullParser.getName())) {
                        spanList.add(parseBR(xmlPullParser));
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Free text gets no attributes of its own but has the global style of that
                    // moment as parent, so it takes the global size, color and indent and is never
                    // bold or italic.
                    spanList.add(parseContent(xmlPullParser));
                }
                eventType = xmlPullParser.next();
            }
            return new RichText(spanList.toArray(new Span[] {}));
        }

        private Span parseBR(XmlPullParser xmlPullParser) {
            return new Span(null, "\n");
        }

        private Span parseContent(XmlPullParser xmlPullParser) {
            Style style = parseStyle(xmlPullParser, _styleMap.get(STYLE_GLOBAL));
            String text = null;
            try {
                text = xmlPullParser.getText();
            } catch (Exception e) {
            }
            return new Span(style, text);
        }

        /**
         * The span's style attribute names a defined style whose own values fill any attribute the
         * span leaves out, and the result's parent is that name's parent, so unset values still
         * inherit. Without a style attribute the global style is both default and parent; an
         * unknown name gives no defaults.
         */
        private Span parseSpan(XmlPullParser xmlPullParser) {
            String styleName = getStyleName(xmlPullParser.getAttributeValue(null, TAG_STYLE));
            Style style = parseStyle(xmlPullParser, getParentStyle(styleName), _styleMap.get(styleName));
            // If reading fails, text stays null and the span renders as nothing, or only as its
            // indent.
            String text = null;
            try {
                // Text of nested tags is kept and a br becomes a line break, up to the span's end tag.
                text = RichTextUtil.readSpanText(xmlPullParser);
            } catch (Exception e) {
            }
            return new Span(style, text);
        }

        private Style parseStyle(XmlPullParser xmlPullParser, Style parent) {
            return parseStyle(xmlPullParser, parent, null);
        }

        /**
         * Each non-empty attribute is parsed; otherwise the default style's own field is copied,
         * else it stays unset, with false for bold and italic. Bold and italic are true only for
         * "true" in any letter case. Any parse failure, such as size="big" or a color
         * Color.parseColor rejects, drops every attribute of that tag and keeps only the parent.
         */
        private Style parseStyle(XmlPullParser xmlPullParser, Style parent, Style defaultStyle) {
            try {

                int size = Style.INVALID_SIZE;

                int color = Style.INVALID_COLOR;

                int indent = Style.INVALID_INDENT;

                boolean bold = false;

                boolean italic = false;

                String sizeStr = xmlPullParser.getAttributeValue(null, Style.TAG_SIZE);
                if (!TextUtils.isEmpty(sizeStr)) {
                    size = Integer.parseInt(sizeStr);
                } else if (defaultStyle != null) {
                    size = defaultStyle.size;
                }

                String colorStr = xmlPullParser.getAttributeValue(null, Style.TAG_COLOR);
                if (!TextUtils.isEmpty(colorStr)) {
                    color = Color.parseColor(colorStr);
                } else if (defaultStyle != null) {
                    color = defaultStyle.color;
                }

                String indentStr = xmlPullParser.getAttributeValue(null, Style.TAG_INDENT);
                if (!TextUtils.isEmpty(indentStr)) {
                    indent = Integer.parseInt(indentStr);
                } else if (defaultStyle != null) {
                    indent = defaultStyle.indent;
                }

                String boldStr = xmlPullParser.getAttributeValue(null, Style.TAG_BOLD);
                if (!TextUtils.isEmpty(boldStr)) {
                    bold = Boolean.valueOf(boldStr);
                } else if (defaultStyle != null) {
                    bold = defaultStyle.bold;
                }

                String italicStr = xmlPullParser.getAttributeValue(null, Style.TAG_ITALIC);
                if (!TextUtils.isEmpty(italicStr)) {
                    italic = Boolean.valueOf(italicStr);
                } else if (defaultStyle != null) {
                    italic = defaultStyle.italic;
                }

                return new Style(parent, size, color, indent, bold, italic);
            } catch (Exception e) {
                return new Style(parent, Style.INVALID_SIZE, Style.INVALID_COLOR, Style.INVALID_INDENT, false, false);
            }
        }
    }

    /**
     * Returns an empty string when there are no spans; sizes and indents are passed through
     * DensityUtil.dip2px with the application context.
     */
    public CharSequence toCharSequence() {
        if (spanArray == null || spanArray.length == 0) {
            return "";
        }

        Context context = AppConfig.getContext();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (Span span : spanArray) {
            int indent = 0;
            Style style = span.getStyle();
            if (style != null) {
                indent = span.getStyle().getIndent();
            }
            // An indent is drawn as one space carrying an IndentSpan, added before the empty-text
            // check so an empty span with an indent still produces it; e.g. indent 8 appends a
            // space with IndentSpan(dip2px(8)). Unset (-1) or zero adds nothing.
            if (indent > 0) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(" ");
                int end = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(new IndentSpan(DensityUtil.dip2px(context, indent)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (TextUtils.isEmpty(span.getText())) {
                continue;
            }
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(span.getText());
            int end = spannableStringBuilder.length();
            if (style == null) {
                continue;
            }
            // Size, color, bold and italic are each applied only when set, over exactly this
            // span's text; e.g. size 14 adds AbsoluteSizeSpan(dip2px(14)), a pixel size.
            if (style.getSize() != Style.INVALID_SIZE) {
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, style.getSize())), start,
                        end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.getColor() != Style.INVALID_COLOR) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(style.getColor()), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.isBold()) {
                spannableStringBuilder.setSpan(new BoldSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.isItalic()) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    /**
     * Returns the input unchanged when it is null, empty or has no span tag, so markup without
     * spans is shown literally. Otherwise it parses and renders the input; a parse failure is
     * logged and gives null.
     */
    public static CharSequence toCharSequence(String xml) {
        if (TextUtils.isEmpty(xml) || xml.contains("<" + TAG_SPAN) == false) {
            return xml;
        }

        CharSequence result = null;
        try {
            result = RichText.parse(xml).toCharSequence();
        } catch (RichTextParseException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }
}
