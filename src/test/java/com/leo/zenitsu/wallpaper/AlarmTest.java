/*
 * Follows the daily reminder from scheduling to notification. StartScreen sets an alarm, and the
 * alarm's PendingIntent is handed to AlarmReceiver by hand. The posted notification is checked for
 * a channel and a tap target, and MainActivity is checked for asking notification permission.
 */
package com.leo.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Intent;

import com.leo.zenitsu.wallpaper.alarm.AlarmReceiver;
import com.leo.zenitsu.wallpaper.ui.activity.MainActivity;
import com.leo.zenitsu.wallpaper.ui.activity.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    @Test
    public void startSchedulesDailyAlarmWhoseNotificationOpensTheApp() {
        Robolectric.setupActivity(StartScreen.class);
        Application app = RuntimeEnvironment.getApplication();
        // The alarm must repeat every day, and its saved intent must name AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Calling onReceive with the saved intent does what the alarm would do when it fires.
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The channel must exist, since from Android 8 a notification posted to an unknown channel
        // is not shown.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartScreen.class.getName(), open.getComponent().getClassName());

        // Notifications need the user's leave from Android 13: MainActivity asks for it.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Robolectric records a permission request as a started activity whose extras list the
        // permission names asked for.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getNextStartedActivity()
                .getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
    }
}
