/*
 * Implements several interfaces in one class, with the int type choosing the event names. It
 * supplies form-encoded request headers and body, an unordered concurrent map, a Mac lookup and
 * window-inset padding. A static builder reads and checks calendar-item style attributes before
 * returning a type 8 helper. Another static helper deletes emoji spans lying around a collapsed
 * cursor in an Editable. createPipeline assembles a StorageCache from a DiskCacheConfig, giving it
 * a file store, size limits and a new single-thread executor.
 */
package cache.memory;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import androidx.core.view.A0_2;
import androidx.emoji2.text.EmojiSpan;

import attrs.Styleable;
import checks.ArgumentChecks;
import crypto.EngineFactory;
import diskcache.CacheSizeParams;
import diskcache.DiskCacheConfig;
import diskcache.FileStorage;
import diskcache.StorageCache;
import events.EventNames;
import input.EditConnection;
import insets.OnApplyInsetsListener;
import insets.RelativePadding;
import maps.MapFactory;
import resources.ResourceReader;
import shape.ShapeAppearance;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;

public final class MiscHelper implements EngineFactory, androidx.customview.widget.c_2,
        com.cashfree.pg.network.b_2, EventNames, MapFactory, OnApplyInsetsListener {

  public static MiscHelper instance;
  public final int type;

  public MiscHelper(int type) {
    this.type = type;
  }

  public static MiscHelper fromStyle(Context context, int attrs){
    // A zero style resource id makes checkArgument fail with this message.
    ArgumentChecks.checkArgument(
            attrs != 0,
            "Cannot create a CalendarItemStyle with a styleResId of 0");

    TypedArray styledAttributes =
            context.obtainStyledAttributes(attrs, Styleable.calendarItemStyle);
    // Margin indices 0, 2, 1 and 3 are read as start, top, end and bottom, each defaulting to 0.
    int marginStart =
            styledAttributes.getDimensionPixelOffset( 0, 0);
    int marginTop =
            styledAttributes.getDimensionPixelOffset( 2, 0);
    int marginEnd =
            styledAttributes.getDimensionPixelOffset( 1, 0);
    int marginBottom =
            styledAttributes.getDimensionPixelOffset( 3, 0);
    Rect itemMargins = new Rect(marginStart, marginTop, marginEnd, marginBottom);

    ResourceReader.getColorStateList(
                    context, styledAttributes, 4);
    ResourceReader.getColorStateList(
                    context, styledAttributes, 9);
    ResourceReader.getColorStateList(
                    context, styledAttributes, 7);
    styledAttributes.getDimensionPixelSize(8, 0);

    ShapeAppearance
    .builder(
            context,
            styledAttributes.getResourceId(5, 0),
            styledAttributes.getResourceId(6, 0))
    .build();

    // recycle must come after the last attribute read, since a TypedArray must not be used once
    // recycled.
    styledAttributes.recycle();

    MiscHelper helper = new MiscHelper(8);
    // These checks read the Rect's own int copies, so running them after recycle is fine.
    ArgumentChecks.checkNonNegative(itemMargins.left);
    ArgumentChecks.checkNonNegative(itemMargins.top);
    ArgumentChecks.checkNonNegative(itemMargins.right);
    ArgumentChecks.checkNonNegative(itemMargins.bottom);
    return helper;
  }

  @Override
  public String getEventName() {
    // type 3 selects the native-dismiss-prevented pair; any other value selects the
    // tab-selection-rejected pair.
    switch (type){
      case 3:
        return "topNativeDismissPrevented";
      default:
        return "topTabSelectionRejected";
    }  }

  @Override
  public String getDismissEvent() {
    switch (type){
      case 3:
        return "onNativeDismissPrevented";
      default:
        return "onTabSelectionRejected";
    }  }

  @Override
  public Object createMap() {
    // Unlike EventBridge's sorted map, this map is unordered and rejects null keys and values.
    return new ConcurrentHashMap<>();
  }

  @Override
  public HashMap c() {
    HashMap headers = new HashMap();
    // Both headers declare form encoding, matching the body that f builds.
    headers.put("Content-Type", "application/x-www-form-urlencoded");
    headers.put("Accept", "application/x-www-form-urlencoded");
    return headers;
  }

  @Override
  public byte[] f(com.cashfree.pg.base.e_2 requestBody) throws UnsupportedEncodingException {
    // Builds key=value pairs joined by '&', with each part URL-encoded as UTF-8 and entries with
    // null values skipped. For example, {a: "x y", b: null} gives a=x+y. Pair order follows the
    // returned map's iteration order.
    StringBuilder form = new StringBuilder();
    Map map = requestBody.toMap();
    Set<Map.Entry<String, String>> entrySet = map.entrySet();
    for (Map.Entry<String, String> entry : entrySet) {
      if (entry.getValue() != null) {
        form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        form.append('=');
        form.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        form.append('&');
      }
    }
    // Drops the trailing '&'. A map that is empty or holds only null values yields zero bytes.
    if (form.length() > 0) {
      form.deleteCharAt(form.length() - 1);
    }
    return form.toString().getBytes("UTF-8");
  }

  public StorageCache createPipeline(DiskCacheConfig config) {
    FileStorage fileCache =
            new FileStorage(
                    config.version,
                    config.baseDirectoryPathSupplier,
                    config.baseDirectoryName,
                    config.errorLogger);
    // A new executor is created on every call.
    ExecutorService cacheReadExecutor = Executors.newSingleThreadExecutor();
    // Size limits are passed in minimum, low-disk-space and default order.
    CacheSizeParams cacheWriteExecutor =
            new CacheSizeParams(
                    config.minimumSizeLimit,
                    config.lowDiskSpaceSizeLimit,
                    config.defaultSizeLimit);
    return new StorageCache(
            fileCache,
            config.evictionComparatorSupplier,
            cacheWriteExecutor,
            config.eventListener,
            config.errorLogger,
            cacheReadExecutor);
  }

  @Override
  public A0_2 applyWindowInsets(View view, A0_2 insets, RelativePadding initialPadding) {
    // The inset values are added into initialPadding itself, so the same object accumulates across
    // repeated calls.
    initialPadding.bottom += insets.a();
    boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    int startPadding = insets.b();
    int endPadding = insets.c();
    // In right-to-left layouts the two values swap sides. For example, with b() 10 and c() 20
    // under RTL, start grows by 20 and end by 10.
    initialPadding.start += isRtl ? endPadding : startPadding;
    initialPadding.end += isRtl ? startPadding : endPadding;
    view.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom);
    return insets;
  }

  @Override
  public Object createEngine(String algorithm, Provider provider) throws NoSuchAlgorithmException {
    // A null provider uses the default provider lookup.
    return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
  }

  /**
   * Deletes every EmojiSpan that overlaps a range around a collapsed cursor, and returns whether
   * anything was deleted. cursor and size say how far to reach before and after: with markCursor
   * they count code points, otherwise chars. Null content, negative counts, a missing selection or
   * a non-empty selection all return false with no change.
   */
  public static boolean deleteEmojiAroundCursor(final EditConnection ic, final Editable content,
                                                final int cursor, final int size, final boolean markCursor) {
    boolean deleted = false;
    // indexes and lengths
    int selectionStart;
    int selectionEnd;

    if (content == null || cursor < 0 || size < 0) {
      return deleted;
    }

    // check selection
    selectionStart = Selection.getSelectionStart(content);
    selectionEnd = Selection.getSelectionEnd(content);
    if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
      return deleted;
    }

    if (markCursor) {
      // step back by code points, keeping surrogate pairs together; -1 on a broken pair
      int remainingBefore = Math.max(cursor, 0);
      int textLength = content.length();
      findStart:
      {
        // Walking back, a low surrogate sets expectHigh, and the next char must be a high
        // surrogate for the pair to count as one code point. A lone high surrogate or an unmatched
        // low surrogate invalidates the range. For example, with text 'a😀', selection at 3 and
        // cursor 1, the walk steps over both halves and stops at 1.
        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
          invalidStart:
          while (true) {
            boolean expectHigh = false;
            while (true) {
              if (remainingBefore == 0) {
                break findStart;
              }
              // Running past the start in the middle of a pair is invalid; otherwise the walk
              // stops at 0, having covered fewer code points than asked.
              if (--selectionStart < 0) {
                if (expectHigh) {
                  break invalidStart;
                }
                selectionStart = 0;
                break findStart;
              }
              char ch = content.charAt(selectionStart);
              if (expectHigh) {
                if (!Character.isHighSurrogate(ch)) {
                  break invalidStart;
                }
                remainingBefore--;
                break;
              }
              if (!Character.isSurrogate(ch)) {
                remainingBefore--;
                continue;
              }
              if (Character.isHighSurrogate(ch)) {
                break invalidStart;
              }
              expectHigh = true;
            }
          }
        }
        // This is reached only through invalidStart or a failed bounds check. The -1 signals
        // failure to the check after both walks.
        selectionStart = -1;
      }

      // step forward the same way
      int remainingAfter = Math.max(size, 0);
      int end = content.length();
      findEnd:
      {
        // The forward walk mirrors the backward one: a high surrogate advances and requires a low
        // surrogate next. A stray low surrogate, or a pair cut off by the end of the text, is
        // invalid, while reaching the end between code points simply stops there.
        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
          invalidEnd:
          while (true) {
            boolean expectLow = false;
            while (true) {
              if (remainingAfter == 0) {
                // end carries the result out of the block: the reached position, the text length
                // if the end was hit first, or -1.
                end = selectionEnd;
                break findEnd;
              }
              if (selectionEnd >= end) {
                if (expectLow) {
                  break invalidEnd;
                }
                break findEnd;
              }
              char ch = content.charAt(selectionEnd);
              if (expectLow) {
                if (!Character.isLowSurrogate(ch)) {
                  break invalidEnd;
                }
                remainingAfter--;
                selectionEnd++;
                break;
              }
              if (!Character.isSurrogate(ch)) {
                remainingAfter--;
                selectionEnd++;
                continue;
              }
              if (Character.isLowSurrogate(ch)) {
                break invalidEnd;
              }
              selectionEnd++;
              expectLow = true;
            }
          }
        }
        end = -1;
      }
      selectionEnd = end;
    } else {
      // Without markCursor the range extends by plain chars and is clamped to the text. For
      // example, cursor 5 with the selection at 3 gives start 0.
      selectionStart = Math.max(selectionStart - cursor, 0);
      selectionEnd = Math.min(selectionEnd + size, content.length());
    }
    if (selectionStart == -1 || selectionEnd == -1) {
      // mark cursor, not enough space for size.
      return deleted;
    }
    // The range is then widened to cover each found span completely, so no part of an emoji is
    // left behind.
    final EmojiSpan[] spans = content.getSpans(selectionStart, selectionEnd,
            EmojiSpan.class);
    if (spans != null && spans.length > 0) {
      // found span(es), delete them!
      for (final EmojiSpan span : spans) {
        final int spanStart = content.getSpanStart(span);
        final int spanEnd = content.getSpanEnd(span);

        selectionStart = Math.min(spanStart, selectionStart);
        selectionEnd = Math.max(spanEnd, selectionEnd);
      }
      selectionStart = Math.max(selectionStart, 0);
      selectionEnd = Math.min(selectionEnd, content.length());
      ic.beginBatchEdit();
      content.delete(selectionStart, selectionEnd);
      ic.endBatchEdit();
      deleted = true;
    }
    return deleted;
  }
}
