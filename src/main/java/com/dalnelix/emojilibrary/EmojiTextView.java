/*
 * Read-only text view that sends every non-empty text it is given through EmojiProcessor.process
 * before display. loadAttributes sets the size, alignment, mode, limit and system-default flag,
 * either from EmojiStyleable.ATTRS or, when there are no attributes, from the current text size
 * alone. It then re-sets the text so the text is processed with those values. setEmojiconSize
 * re-sets the text in the same way.
 */
package com.dalnelix.emojilibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import styleable.EmojiStyleable;

import processor.EmojiProcessor;

public class EmojiTextView extends AppCompatTextView {
    public int emojiconSize;
    public int alignment;
    public int emojiMode = 0;
    public int emojiLimit = -1;
    public int baseTextSize;
    public boolean useSystemDefault = false;

    public EmojiTextView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {

        // Base size is taken from the text size before any attributes are read, on both branches.
        this.baseTextSize = (int) getTextSize();

        if (attrs == null) {
            this.emojiconSize = (int) getTextSize();
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, EmojiStyleable.ATTRS);
            emojiconSize = (int) typedArray.getDimension(1, getTextSize());
            // Alignment defaults to 0 here, while the editable widgets default to 1; index 3 gives
            // the mode (default 0) and index 2 the limit (default -1).
            alignment = typedArray.getInt(0, 0);
            emojiMode = typedArray.getInteger(3, 0);
            emojiLimit = typedArray.getInteger(2, -1);
            this.useSystemDefault = typedArray.getBoolean(4, this.useSystemDefault);
            typedArray.recycle();
        }
        setText(getText());
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        // super.setText(CharSequence) forwards to the two-argument setText overridden below, so
        // the current text is processed again with the new size.
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text bypasses processing. Other text is copied into a
        // SpannableStringBuilder, so processing changes the copy and not the caller's
        // CharSequence.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiProcessor.process(getContext(), builder, emojiconSize, alignment, baseTextSize, emojiMode, emojiLimit, this.useSystemDefault);
            text = builder;
        }
        super.setText(text, type);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stores the flag, so displayed text keeps its earlier processing until setText or
        // setEmojiconSize runs again.
        this.useSystemDefault = useSystemDefault;
    }
}
