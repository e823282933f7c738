/*
 * Turns emoji codes inside text into inline images. The regex finds each code, findFaceResourceId
 * looks up its drawable id in the EmojiTable list, and each match found in the table is covered by
 * an ImageSpan whose drawable is sized to 18dp square. Text that is not a known code stays as
 * plain characters.
 */
package com.bratavik.android.im.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import app.resources.EmojiTable;

import com.bratavik.android.im.util.DensityUtil;
import com.bratavik.lottery.resources.models.ResourceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 表情管理
 *
 */
public class FaceManager {
    /**
     * Matches a backslash, an opening bracket, one or more ASCII letters or digits and a closing
     * bracket, so text such as \[smile] is a code.
     */
    private static final String FACE_REGULAR = "\\\\\\[[a-zA-Z0-9]+\\]";
    /**
     * Loaded once when the class is first used; lookups scan it in order.
     */
    public static ResourceInfo[] faceDataList = EmojiTable.getEmojis();

    /**
     * Linear search by exact value; returns -1 when no entry matches, which callers treat as not
     * found.
     */
    private static int findFaceResourceId(String value) {
        for (ResourceInfo faceDataVO : faceDataList) {
            if (value.equals(faceDataVO.getValue())) {
                return faceDataVO.getResId();
            }
        }
        return -1;
    }

    /**
     * 获取指定资源ID的表情
     */
    public static Drawable getFaceDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // The same 18dp size is used for every face so it lines up with text of a matching size;
        // bounds must be set or an ImageSpan draws nothing visible.
        int faceSizePixels = DensityUtil.dip2px(context, 18.0F);
        drawable.setBounds(0, 0, faceSizePixels, faceSizePixels);
        return drawable;
    }

    /**
     * 包含表情
     */
    public static boolean isFaceString(CharSequence string) {
        Pattern pattern = Pattern.compile(FACE_REGULAR);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * 把字符转换成表情
     */
    public static SpannableString stringToFace(Context context, CharSequence string) {
        if (string == null) {
            return new SpannableString("");
        }
        // Keyed by match start offset, so each match keeps its own entry even when the same code
        // appears twice.
        Map<Integer, String> faces = new HashMap<Integer, String>(5);
        String key = null;
        Integer start = -1;
        Pattern pattern = Pattern.compile(FACE_REGULAR);
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            key = matcher.group();
            start = matcher.start();
            if (start > -1) {
                faces.put(start, key);
            }
        }

        // The spannable copy keeps the original characters; spans only change how the matched
        // ranges are drawn.
        SpannableString facesImg = new SpannableString(string);
        for (Map.Entry<Integer, String> face : faces.entrySet()) {
            int resId = findFaceResourceId(face.getValue());
            if (resId > -1) {
                Drawable drawable = getFaceDrawable(context, resId);
                if (drawable != null) {
                    ImageSpan imgSpan = new ImageSpan(drawable);
                    // The span covers exactly the matched code, from its start to start plus its
                    // length, so an 8-character code at offset 3 is replaced on screen by one
                    // image over offsets 3 to 11.
                    facesImg.setSpan(imgSpan, face.getKey(), face.getKey() + face.getValue().length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return facesImg;
    }

    /*
     * 表情模型
     */
    public static class FaceDataVO {
        public String name;
        public int resId;

        FaceDataVO(int resId, String name) {
            this.resId = resId;
            this.name = name;
        }
    }
}
