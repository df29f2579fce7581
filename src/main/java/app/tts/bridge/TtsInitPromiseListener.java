/*
 * Same start-up handling as TtsInitListener, plus it resolves the one promise given at
 * construction.
 */
package app.tts.bridge;

import android.speech.tts.TextToSpeech;

import com.facebook.react.bridge.Promise;

import net.no_mad.tts.TextToSpeechModule;

public final class TtsInitPromiseListener implements TextToSpeech.OnInitListener {
    public final TextToSpeechModule module;
    public final Promise promise;

    public TtsInitPromiseListener(TextToSpeechModule module2, Promise promise2) {
        this.module = module2;
        this.promise = promise2;
    }

    @Override
    public final void onInit(int status) {
        synchronized (TextToSpeechModule.d(this.module)) {
            // Status 0 is TextToSpeech.SUCCESS, so any other status passes false.
            TextToSpeechModule.f(this.module, Boolean.valueOf(status == 0));
            for (Promise promise2 : TextToSpeechModule.d(this.module)) {
                TextToSpeechModule.g(this.module, promise2);
            }
            TextToSpeechModule.d(this.module).clear();
            // Resolved inside the lock and after the queued promises, with the value from e read
            // after f has run.
            this.promise.resolve(TextToSpeechModule.e(this.module));
        }
    }
}
