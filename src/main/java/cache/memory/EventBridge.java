/*
 * Implements several unrelated interfaces in one class, with the int type choosing which event
 * names getEventName and getDismissEvent return. It supplies JSON request headers and UTF-8 body
 * bytes, a database open helper built field by field from a config, a fixed i0_2 result, two empty
 * scroll callbacks, a completion logger, a sorted concurrent map and a Cipher lookup. The last
 * three methods derive image cache keys from an ImageRequest: one from the source URI alone, one
 * that adds resize, rotation and decode options, and one that also adds postprocessor identity.
 */
package cache.memory;

import android.net.Uri;
import android.util.Log;

import androidx.core.view.y_2;
import androidx.fragment.app.i0_2;
import androidx.lifecycle.S_2;
import androidx.lifecycle.V_2;

import cachecore.CacheKey;
import cachecore.SimpleCacheKey;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.faizal.OtpVerify.OtpVerifyModule;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import crypto.EngineFactory;
import events.EventNames;
import maps.MapFactory;
import sqlframework.FrameworkOpenHelper;
import sqlsupport.OpenHelper;
import sqlsupport.OpenHelperConfig;
import sqlsupport.OpenHelperFactory;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class EventBridge implements EngineFactory, y_2, V_2,
        com.cashfree.pg.network.b_2, OnCompleteListener, EventNames, MapFactory, OpenHelperFactory {

  public static EventBridge instance;
  /**
   * type 3 picks the dismiss event pair; any other value picks the tab-selection-prevented pair.
   */
  public final int type;

  public EventBridge(int type) {
    this.type = type;
  }

  @Override
  public HashMap c() {
    HashMap headers = new HashMap();
    // Both headers declare JSON, matching the body that f produces.
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");
    return headers;
  }

  @Override
  public byte[] f(com.cashfree.pg.base.e_2 requestBody) throws UnsupportedEncodingException {
    // The body is the request's JSON text encoded as UTF-8. Java platforms must support UTF-8, so
    // the declared UnsupportedEncodingException does not occur for this name.
    return requestBody.toJSON().toString().getBytes("UTF-8");
  }

  @Override
  public OpenHelper createRequest(OpenHelperConfig clientRequest) {
    // Every config field is passed straight through, and no defaults are filled in here.
    return new FrameworkOpenHelper(clientRequest.context, clientRequest.name, clientRequest.callback,
            clientRequest.useNoBackupDirectory, clientRequest.allowDataLossOnRecovery);
  }

  @Override
  public S_2 b(Class viewModelClass) {
    // The requested class is ignored, and every call returns a new i0_2 built with true.
    return new i0_2(true);
  }

  @Override
  public void onScrollProgress(int dy, int viewWidth, int itemWidth, int nearestPosition) {
  }

  @Override
  public void onScrollLimit(int direction, int currentPosition, int endPosition, boolean limitWarningTriggered) {
  }

  @Override
  public void onComplete(Task task) {
      // Logs at error level whatever the task outcome, because the task result is not inspected.
      Log.e(OtpVerifyModule.c(), "sms listener complete");
  }

  @Override
  public String getEventName() {
    switch (type){
      case 3:
        return "topDismiss";
      default:
        return "topTabSelectionPrevented";
    }
  }

  @Override
  public String getDismissEvent() {
    switch (type){
      case 3:
        return "onDismiss";
      default:
        return "onTabSelectionPrevented";
    }
  }

  @Override
  public Object createMap() {
    // ConcurrentSkipListMap keeps keys sorted; without a comparator, keys that are not mutually
    // comparable throw ClassCastException on insert.
    return new ConcurrentSkipListMap<>();
  }

  @Override
  public Object createEngine(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
    // A null provider falls back to the default provider lookup instead of failing.
    return provider == null
            ? Cipher.getInstance(transformation)
            : Cipher.getInstance(transformation, provider);
  }

  /**
   * Only the source URI string forms the key, so requests that differ only in resize or
   * postprocessing get keys built from the same string. callerContext is not used.
   */
  public SimpleCacheKey buildCacheKey(ImageRequest imageRequest, Object callerContext) {
    final Uri sourceUri = imageRequest.getSourceUri();
    return new SimpleCacheKey(sourceUri.toString());
  }

  public BitmapCacheKey buildCacheRequest(
          ImageRequest imageRequest, Object callerContext) {
    // Both postprocessor arguments are null here, so this key does not reflect any postprocessor
    // on the request.
    BitmapCacheKey cacheKey = new BitmapCacheKey(
            imageRequest.getSourceUri().toString(),
            imageRequest.getResizeOptions(),
            imageRequest.getRotationOptions(),
            imageRequest.getImageDecodeOptions(),
            null,
            null);
    cacheKey.callerContext = callerContext;
    return cacheKey;
  }

  public BitmapCacheKey buildPostprocessedRequest(
          ImageRequest imageRequest, Object callerContext) {
    final Postprocessor postprocessor = imageRequest.getPostprocessor();
    final CacheKey postprocessorCacheKey;
    final String postprocessorName;
    // Without a postprocessor, both parts stay null and the key is built with the same arguments
    // buildCacheRequest would use.
    if (postprocessor != null) {
      postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
      // The class name is recorded next to the postprocessor's own cache key, so two postprocessor
      // classes returning equal keys still produce different constructor arguments.
      postprocessorName = postprocessor.getClass().getName();
    } else {
      postprocessorCacheKey = null;
      postprocessorName = null;
    }
    BitmapCacheKey cacheKey = new BitmapCacheKey(
            imageRequest.getSourceUri().toString(),
            imageRequest.getResizeOptions(),
            imageRequest.getRotationOptions(),
            imageRequest.getImageDecodeOptions(),
            postprocessorCacheKey,
            postprocessorName);
    cacheKey.callerContext = callerContext;
    return cacheKey;
  }
}
