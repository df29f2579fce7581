/*
 * Turns Android utterance progress callbacks for a TextToSpeechModule into calls to i with an
 * event name and the utterance id, while range progress goes through h as a map. Finish, cancel
 * and error share one pattern: abandon audio focus when c is true, then emit.
 */
package app.tts.bridge;

import android.speech.tts.UtteranceProgressListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import net.no_mad.tts.TextToSpeechModule;

public final class TtsUtteranceListener extends UtteranceProgressListener {
    public final TextToSpeechModule module;

    public TtsUtteranceListener(TextToSpeechModule module2) {
        this.module = module2;
    }

    @Override
    public final void onStart(String utteranceId) {
        TextToSpeechModule.i(this.module, "tts-start", utteranceId);
    }

    @Override
    public final void onDone(String utteranceId) {
        // Focus is given up before tts-finish is emitted, passing a's result to abandonAudioFocus
        // on b's result.
        if (TextToSpeechModule.c(this.module)) {
            TextToSpeechModule.b(this.module).abandonAudioFocus(TextToSpeechModule.a(this.module));
        }
        TextToSpeechModule.i(this.module, "tts-finish", utteranceId);
    }

    @Override
    public final void onStop(String utteranceId, boolean interrupted) {
        // A stopped utterance reports tts-cancel whether or not interrupted is true.
        if (TextToSpeechModule.c(this.module)) {
            TextToSpeechModule.b(this.module).abandonAudioFocus(TextToSpeechModule.a(this.module));
        }
        TextToSpeechModule.i(this.module, "tts-cancel", utteranceId);
    }

    @Override
    public final void onError(String utteranceId) {
        if (TextToSpeechModule.c(this.module)) {
            TextToSpeechModule.b(this.module).abandonAudioFocus(TextToSpeechModule.a(this.module));
        }
        TextToSpeechModule.i(this.module, "tts-error", utteranceId);
    }

    @Override
    public final void onRangeStart(String utteranceId, int start, int end, int frame) {
        // start and end are character offsets into the utterance text and frame is an audio frame
        // index, as the Android callback defines them; all four values go into one map.
        WritableMap event = Arguments.createMap();
        event.putString("utteranceId", utteranceId);
        event.putInt("start", start);
        event.putInt("end", end);
        event.putInt("frame", frame);
        TextToSpeechModule.h(this.module, event);
    }
}
