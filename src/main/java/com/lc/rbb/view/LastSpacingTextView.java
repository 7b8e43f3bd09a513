/*
 * Shows text with an extra no-break space appended after the last character, so the gap after the
 * final letter can be styled through a ScaleXSpan. setText keeps the caller's text in originalText
 * and hands a restyled copy to the superclass. getText returns that stored text, so callers never
 * see the added character.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以设置最后一个字间距
 **/
public class LastSpacingTextView extends TextView {
    private CharSequence originalText;
    /**
     * A scale of 1 leaves the trailing space at its normal width; a larger value would widen the
     * gap after the last character.
     */
    private static final float SCALE_X = 1f;

    public LastSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastSpacingTextView(Context context) {
        this(context, null);
    }

    public LastSpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Stores the text before styling so getText returns exactly what was passed in; a null
        // text is stored as "", as TextView does.
        originalText = text == null ? "" : text;
        applyLastLetterSpacing();
    }

    @Override
    public CharSequence getText() {
        // Returns the unstyled text kept by setText, not the displayed buffer, so the appended
        // no-break space never leaks to callers.
        return originalText;
    }

    private void applyLastLetterSpacing() {
        if (originalText == null) {
            return;
        }
        //必须添加一个空字符,不添加字符会影响最后一个字间距
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i) + "");
        }
        builder.append("\u00A0");   //不间断空白符（nbsp）
        SpannableString finalText = new SpannableString(builder.toString());
        ScaleXSpan span = new ScaleXSpan(SCALE_X);
        finalText.setSpan(span, builder.toString().length() - 1, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
