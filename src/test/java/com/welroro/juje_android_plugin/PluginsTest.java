/*
 * Unit tests for the plugins activity and its static API, run under Robolectric so system services
 * are shadows that record what was asked of them. Each test gets a freshly built, resumed game
 * activity from launchGame, which the first test shows becomes UnityPlayer.currentActivity.
 * Assertions then read back what the shadows saw: started intents and services, scheduled alarms,
 * log lines, vibrator and volume state and spoken text. The intent helpers consume queued entries
 * one at a time, so each test reads them in the order its calls were made.
 */
package com.welroro.juje_android_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /**
     * Rebuilt before every test, so no activity state carries over between tests.
     */
    private plugins activity;

    @Before
    public void launchGame() {
        activity = Robolectric.buildActivity(plugins.class).setup().get();
    }

    private Intent nextStarted() {
        // Pops the oldest activity intent the shadow recorded, so repeated calls walk the launches
        // in order; it gives null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Share calls wrap their intent in a chooser; this checks the outer action and returns the
     * wrapped intent from EXTRA_INTENT.
     */
    private Intent sharedFromChooser() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Collects the messages logged under one tag in order; ShadowLog is reset between tests, which
     * the exact-list checks below rely on.
     */
    private List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void gameScreenIsFullScreenWithThePlayerAsContent() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        // The player must actually hold focus after setup, not merely be focusable.
        assertTrue(content.isFocused());
    }

    @Test
    public void callGalleryOpensAnImageViewer() {
        plugins.Call_gallery();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/*", intent.getType());
    }

    @Test
    public void imageShareSendsTheFixedFileOrTheGivenPath() {
        // img_Share is given another path but still shares the fixed Revenge.png file;
        // img_Share_toPath is the variant whose argument ends up in EXTRA_STREAM.
        plugins.img_Share("/sdcard/other.png");
        Intent fixed = sharedFromChooser();
        assertEquals(Intent.ACTION_SEND, fixed.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/Revenge/Revenge.png")), fixed.getParcelableExtra(Intent.EXTRA_STREAM));

        plugins.img_Share_toPath("/sdcard/other.png");
        assertEquals(Uri.fromFile(new File("/sdcard/other.png")), sharedFromChooser().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareTxtJoinsContentAndUrl() {
        plugins.share_txt("title", "content", "http://example.com");
        Intent shared = sharedFromChooser();
        assertEquals("title", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The content and the URL are joined by a run of spaces, while the title goes in as the
        // subject.
        assertEquals("content          http://example.com", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", shared.getType());
    }

    @Test
    public void callAlarmSchedulesOneWakeupAlarmThirtySecondsAhead() {
        // The clock is read before the call and again after it, so the trigger must fall between
        // before + 30000 and after + 30000.
        long before = System.currentTimeMillis();
        plugins.Call_Alarm();
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 30000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 30000);

        plugins.Cancel_Alarm();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void repeatingAlarmsAreKeptAndCancelledByRequestCode() {
        // Request code 1 is scheduled twice and only two alarms remain, so the second call
        // replaced the first; the earliest is then the 2000 ms one, carrying the one-day interval
        // of the replacing call.
        plugins.Call_Alarm_withParams("1", "1000", "5000");
        plugins.Call_Alarm_withParams("1", "2000", "86400000");
        plugins.Call_Alarm_withParams("2", "3000", "60000");
        assertEquals(2, alarms().getScheduledAlarms().size());
        ScheduledAlarm first = alarms().peekNextScheduledAlarm();
        assertEquals(2000, first.getTriggerAtMs());
        assertEquals(86400000, first.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, first.getType());

        // Cancelling code 1 leaves only code 2's alarm at 3000 ms, so cancellation matches on
        // request code.
        plugins.Cancel_Alarm("1");
        List<ScheduledAlarm> left = alarms().getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(3000, left.get(0).getTriggerAtMs());
    }

    @Test
    public void nonNumericAlarmArgumentsScheduleNothing() {
        // "daily" fails number parsing, and the check after the catch proves the throw comes
        // before anything is scheduled.
        try {
            plugins.Call_Alarm_withParams("1", "1000", "daily");
            throw new AssertionError("no NumberFormatException");
        } catch (NumberFormatException expected) {
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmOpensResultActivityWhichStartsTheGameUntilExitBefores() {
        plugins.Call_Alarm();
        // The alarm's PendingIntent is unwrapped to its saved intent and resolved through the
        // package manager, proving a fired alarm lands on ResultActivity.
        Intent fired = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ResultActivity.class.getName(),
                activity.getPackageManager().resolveActivity(fired, 0).activityInfo.name);

        // Building ResultActivity from that intent stores it in thisActivity and starts the game
        // activity; Exit_befores must then finish it.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, fired).setup().get();
        assertSame(result, ResultActivity.thisActivity);
        assertEquals(plugins.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        plugins.Exit_befores();
        assertTrue(result.isFinishing());
    }

    @Test
    public void lastPlayIsSavedZeroedAndRead() {
        // With nothing saved yet, the first field reads "0" and the other four are empty.
        assertArrayEquals(new String[]{"0", "", "", "", ""}, plugins.get_lastAlarm_datas());
        long before = System.currentTimeMillis();
        plugins.save_lastTime();
        long saved = plugins.get_lastTime();
        // The saved time is bounded by clock reads on either side and must equal the first field
        // of get_lastAlarm_datas as a string.
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
        assertEquals(Long.toString(saved), plugins.get_lastAlarm_datas()[0]);

        plugins.save_lastTime_zero();
        assertEquals(0, plugins.get_lastTime());
    }

    @Test
    public void localDbSavesTimerNumber() {
        // Load, save, load: the exact log list pins each step and the value logged before and
        // after saving; Load_local_DB2 is checked against a fixed array.
        plugins.Load_local_DB();
        plugins.Save_local_DB();
        plugins.Load_local_DB();
        assertEquals(List.of("juje load db", "juje 0", "juje save db", "juje load db", "juje 47"), logs("juje"));
        assertArrayEquals(new String[]{"strings", "(int)44789", "nothings"}, plugins.Load_local_DB2());
    }

    @Test
    public void servicesAreStartedAndStoppedByTheirActions() {
        PackageManager pm = activity.getPackageManager();
        plugins.Start_service();
        // Each started intent is resolved through the package manager, so the check proves which
        // service class it targets; Stop_service must stop Service_go.
        assertEquals(Service_go.class.getName(), pm.resolveService(shadowOf(activity).getNextStartedService(), 0).serviceInfo.name);
        plugins.Start_service_kill();
        assertEquals(Service_kill.class.getName(), pm.resolveService(shadowOf(activity).getNextStartedService(), 0).serviceInfo.name);
        plugins.Stop_service();
        assertEquals(Service_go.class.getName(), pm.resolveService(shadowOf(activity).getNextStoppedService(), 0).serviceInfo.name);
    }

    @Test
    public void serviceKillStopsItselfWhenTheTaskIsRemoved() {
        // startCommand(0, 1) passes flags 0 and start id 1; the service must still be running
        // afterwards.
        Service_kill service = Robolectric.buildService(Service_kill.class).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        // onTaskRemoved is called directly with a null root intent, and it must end in stopSelf.
        service.onTaskRemoved(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void setNowTimeLogsTheTimeWithSecondsCleared() {
        // 1700000022000 ms is 42 s past a whole minute, since 1700000022 mod 60 = 42, so clearing
        // the seconds gives mills - 42000.
        long mills = 1700000022000L;
        plugins.set_nowTime(mills);
        List<String> logged = logs("call");
        // Entries 2 and 3 of the "call" log hold the reading before clearing, entries 6 and 7 the
        // reading after; only these are checked.
        assertEquals("juje get sec: 42", logged.get(2));
        assertEquals("juje get times: " + mills, logged.get(3));
        assertEquals("juje get sec: 0", logged.get(6));
        assertEquals("juje get times: " + (mills - 42000), logged.get(7));
    }

    @Test
    public void vibStartsAndCancelsTheVibrator() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vib takes a duration in milliseconds, which the shadow reports back as 500.
        plugins.Vib(500);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        plugins.Vib_cancel();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void volumeIsSetRaisedAndLowered() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = plugins.get_media_max_Volume();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), max);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), plugins.get_Alarm_max_Volume());

        // Starting two below the maximum leaves room to step up and down by one without reaching
        // the limit.
        plugins.set_media_volume(max - 2);
        plugins.media_volumeUp();
        assertEquals(max - 1, plugins.get_mediaVolume());
        plugins.media_volumeDown();
        assertEquals(max - 2, plugins.get_mediaVolume());
        plugins.set_media_volume_zero();
        assertEquals(0, plugins.get_mediaVolume());

        // The voice-call stream is set to 1 first so the two steps are seen as 2 and then 1.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0);
        plugins.alarm_volumeUp();
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        plugins.alarm_volumeDown();
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_ALARM), plugins.get_AlarmVolume());
    }

    @Test
    public void packageVersionIsTheManifestVersionCode() {
        // The package's version code must be 1.
        assertEquals(1, plugins.get_package_version());
    }

    @Test
    public void ttsSpeaksEnglishAndKoreanThenStops() {
        // iniTTS runs first so the tts_english and tts_korean fields read below are set.
        plugins.iniTTS();
        plugins.tts_english("hello");
        plugins.tts_korean("annyeong");
        ShadowTextToSpeech english = shadowOf(plugins.tts_english);
        ShadowTextToSpeech korean = shadowOf(plugins.tts_korean);
        assertEquals("hello", english.getLastSpokenText());
        assertEquals(Locale.US, english.getCurrentLanguage());
        assertEquals("annyeong", korean.getLastSpokenText());
        assertEquals(Locale.KOREA, korean.getCurrentLanguage());

        // stopTTS must stop both engines, not only the last one that spoke.
        plugins.stopTTS();
        assertTrue(english.isStopped() && korean.isStopped());
    }
}
