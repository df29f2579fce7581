/*
 * Auto-complete text field that processes its whole content through EmojiProcessor.process on each
 * text change, using the stored emoji size, alignment, base size and system-default flag. The
 * constructors that take attributes load these values via loadAttributes, which re-sets the text
 * so the loaded values are applied. The context-only constructor sets only the two sizes.
 */
package com.dalnelix.emojilibrary.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import styleable.EmojiStyleable;

import processor.EmojiProcessor;

public class EmojiMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    public int emojiconSize;
    public int baseTextSize;

    public int alignment;

    public boolean useSystemDefault = false;

    public EmojiMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    public EmojiMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public EmojiMultiAutoCompleteTextView(Context context) {
        super(context);
        this.emojiconSize = (int) getTextSize();
        this.baseTextSize = (int) getTextSize();
    }

    /**
     * Attribute indices match the other widgets: 1 is the size (default: text size), 0 is the
     * alignment (default 1), and 4 is the flag (default false).
     */
    public final void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, EmojiStyleable.ATTRS);
        emojiconSize = (int) typedArray.getDimension(1, getTextSize());
        alignment = typedArray.getInt(0, 1);
        this.useSystemDefault = typedArray.getBoolean(4, false);
        typedArray.recycle();
        baseTextSize = (int) getTextSize();
        setText(getText());
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Ignores the changed range and processes all of getText() with mode 0 and limit -1.
        EmojiProcessor.process(getContext(), getText(), emojiconSize, alignment, baseTextSize, 0, -1, this.useSystemDefault);
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        // Stores the new size, then processes the existing text with it immediately, without
        // waiting for an edit.
        EmojiProcessor.process(getContext(), getText(), this.emojiconSize, alignment, baseTextSize, 0, -1, this.useSystemDefault);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Stored only; it takes effect at the next text change or size change.
        this.useSystemDefault = useSystemDefault;
    }
}
