/*
 * Posts and cancels the app's notifications through the system NotificationManager. A Model is
 * filled in by the caller, and sendOut turns its sound name into a raw resource. It then picks a
 * notification channel for that sound, creating the channel on Android O and later if it does not
 * exist yet, and posts the notification under the model's id. Because posts are keyed by id, a
 * later post with the same id replaces the shown one, and cancelNotification removes it by that
 * same id.
 */
package com.taltevo.android.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.taltevo.android.R;

/**
 * The app's notifications: a new one with the id of one shown replaces it.
 */
public class NotificationUtils {
    /**
     * Base channel id, used when no sound resolves. A sound named ding would get its own channel
     * "message_ding".
     */
    private static final String CHANNEL_MESSAGE = "message";

    /**
     * One notification: its id, text, what tapping it opens, and the sound to play (the name of a
     * raw sound of the app; the default sound when none).
     */
    public static class Model {
        public int id;
        public String title;
        public String content;
        public PendingIntent action;
        public String soundChannel;

        /**
         * Resolves the sound, makes sure the channel exists, then builds and posts the
         * notification; the fields must be set before this is called.
         */
        public void sendOut(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a NotificationManager nothing is posted and no error is reported.
            if (manager == null) {
                return;
            }
            String channelId = CHANNEL_MESSAGE;
            // getIdentifier returns 0 when no raw resource has that name, so an unknown name falls
            // back to the default sound, as null or empty does.
            int soundId = TextUtils.isEmpty(soundChannel) ? 0
                    : context.getResources().getIdentifier(soundChannel, "raw", context.getPackageName());
            Uri sound = soundId == 0 ? null
                    : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + soundId);
            if (sound != null) {
                // On Android O and later a channel's sound is fixed once the channel is created,
                // so each custom sound needs a channel id of its own.
                channelId = CHANNEL_MESSAGE + "_" + soundChannel;
            }
            // The channel is created only on first use; later calls reuse it with whatever
            // settings it already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.notification_channel_message), NotificationManager.IMPORTANCE_HIGH);
                if (sound != null) {
                    channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                }
                manager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(action)
                    .setAutoCancel(true);
            // The sound set on the builder covers systems before O, which have no channels.
            if (sound != null) {
                builder.setSound(sound);
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
            // Posting with an id already on screen replaces that notification instead of adding a
            // second one.
            manager.notify(id, builder.build());
        }
    }

    /**
     * Removes the notification posted under this id, the same value as Model.id; does nothing when
     * no manager is available.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
