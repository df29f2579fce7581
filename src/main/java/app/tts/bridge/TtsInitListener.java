/*
 * Callback for text-to-speech engine start-up: under a lock on the collection returned by d, it
 * passes whether status equals 0 to f, hands each queued Promise to g, then clears the collection
 * so none is handled twice.
 */
package app.tts.bridge;

import android.speech.tts.TextToSpeech;

import com.facebook.react.bridge.Promise;

import net.no_mad.tts.TextToSpeechModule;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TextToSpeechModule module;

    public TtsInitListener(TextToSpeechModule module2) {
        this.module = module2;
    }

    @Override
    public final void onInit(int status) {
        synchronized (TextToSpeechModule.d(this.module)) {
            TextToSpeechModule.f(this.module, Boolean.valueOf(status == 0));
            for (Promise promise : TextToSpeechModule.d(this.module)) {
                TextToSpeechModule.g(this.module, promise);
            }
            TextToSpeechModule.d(this.module).clear();
        }
    }
}
