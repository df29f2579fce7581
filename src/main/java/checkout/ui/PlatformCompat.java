/*
 * Static pass-throughs to framework calls for notification channel groups and sounds, one-shot
 * vibration, text font variation and job battery and storage constraints, each forwarding its
 * arguments unchanged.
 */
package checkout.ui;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.job.JobInfo;
import android.os.VibrationEffect;
import android.text.TextPaint;

public abstract class PlatformCompat {

    public static NotificationChannelGroup createChannelGroup(String groupId, String groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }

    public static VibrationEffect oneShotVibration(long durationMs) {
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default strength is used.
        return VibrationEffect.createOneShot(durationMs, -1);
    }

    public static void silenceChannel(NotificationChannel channel) {
        // A null sound and null attributes make the channel's notifications play no sound.
        channel.setSound(null, null);
    }

    public static void setFontVariation(TextPaint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
