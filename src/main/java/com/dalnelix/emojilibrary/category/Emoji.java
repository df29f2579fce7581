/*
 * Parcelable value holding one emoji's text, plus a code point and a character that only the
 * three-argument constructor and the Parcel constructor set. The factory methods build the text
 * from a char or a code point. Equality and hashing use the text alone.
 */
package com.dalnelix.emojilibrary.category;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.EmojiParcelCreator;

/**
 * Represents one emoji character
 */
public class Emoji implements Parcelable {

    public static final Creator<Emoji> CREATOR = new EmojiParcelCreator(7);
    public int codePoint;
    public char character;
    public String text;

    public Emoji(int codePoint, char character, String text) {
        this.codePoint = codePoint;
        this.character = character;
        this.text = text;
    }

    public Emoji() {
    }

    public Emoji(String emoji) {
        text = emoji;
    }

    public static Emoji fromChar(char ch) {
        return new Emoji(Character.toString(ch));
    }

    public static Emoji fromCodePoint(int codePoint) {
        String text;
        // Code points above the Basic Multilingual Plane need two chars, so 0x1F600 becomes a
        // surrogate pair.
        if (Character.charCount(codePoint) == 1) {
            text = String.valueOf((char) codePoint);
        } else {
            text = new String(Character.toChars(codePoint));
        }
        return new Emoji(text);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Only text is compared, so codePoint and character never affect equality; text must be
        // non-null here and in hashCode.
        return o instanceof Emoji && text.equals(((Emoji) o).text);
    }

    @Override
    public final int hashCode() {
        return text.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the Parcel constructor: codePoint, then character as
        // an int, then text.
        dest.writeInt(codePoint);
        dest.writeInt(character);
        dest.writeString(text);
    }

    public Emoji(Parcel source) {
        codePoint = source.readInt();
        character = (char) source.readInt();
        text = source.readString();
    }
}
