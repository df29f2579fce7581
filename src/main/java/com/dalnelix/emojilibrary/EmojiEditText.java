/*
 * Editable text field that, on every text change, runs its whole content through
 * EmojiProcessor.process using the emoji size, alignment, base text size and system-default flag
 * it holds. The two constructors that take attributes fill those fields from EmojiStyleable.ATTRS
 * through loadAttributes. loadAttributes then re-sets the text so processing runs with the loaded
 * values. The context-only constructor skips loadAttributes and copies the current text size into
 * both sizes, leaving alignment 0.
 */
package com.dalnelix.emojilibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import styleable.EmojiStyleable;

import processor.EmojiProcessor;

public class EmojiEditText extends AppCompatEditText {
    public int emojiconSize;
    public int alignment;
    public int baseTextSize;
    public boolean useSystemDefault = false;

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public EmojiEditText(Context context) {
        super(context);
        this.emojiconSize = (int) getTextSize();
        this.baseTextSize = (int) getTextSize();
    }

    /**
     * Reads index 1 as a dimension (default: current text size), index 0 as alignment (default 1)
     * and index 4 as the flag, then recycles the array before anything else uses it.
     */
    public final void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, EmojiStyleable.ATTRS);
        emojiconSize = (int) typedArray.getDimension(1, getTextSize());
        alignment = typedArray.getInt(0, 1);
        useSystemDefault = typedArray.getBoolean(4, false);
        typedArray.recycle();
        this.baseTextSize = (int) getTextSize();
        setText(getText());
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The arguments are ignored: the full current text is processed each time, with mode 0 and
        // limit -1.
        EmojiProcessor.process(getContext(), getText(), emojiconSize, alignment, baseTextSize, 0, -1, this.useSystemDefault);
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        EmojiProcessor.process(getContext(), getText(), emojiconSize, alignment, baseTextSize, 0, -1, this.useSystemDefault);
    }

    /**
     * Only stores the flag, so existing text is processed with it at the next text change or size
     * change.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
