/*
 * Hosts a Unity player full screen and forwards its lifecycle, focus, configuration and key events
 * to it. It also offers public static helpers that act through UnityPlayer.currentActivity:
 * gallery and share intents, wake-up alarms, a small preferences store, service start and stop,
 * vibration, stream volumes, package version and text-to-speech. The static audio and vibe fields
 * are filled in onCreate, and the two speech engines are made in iniTTS, so helpers that use them
 * need those calls first. Alarm helpers match each other by request code, and the storage helpers
 * share one preferences file.
 */
package com.welroro.juje_android_plugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * Besides being the launched activity, the class serves as a namespace of static calls, so most
 * helpers never touch the instance fields.
 */
public class plugins extends Activity {

	private UnityPlayer mUnityPlayer;

    //미디어 컨트롤 할수 있는 클래스 GET유니티액티비티
    private static AudioManager audio;

    /**
     * Like audio, this is taken once in onCreate, when the player exists, and reused by Vib and Vib_cancel.
     */
    private static Vibrator vibe;

    static TextToSpeech tts_english;
    static TextToSpeech tts_korean;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// The theme and no-title feature are applied before any content view is set, because
		// requesting a window feature after setContentView throws.
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mUnityPlayer = new UnityPlayer(this);
		// Vib, Vib_cancel and every volume helper dereference these statics, so calling them
		// before this line has run throws NullPointerException.
		audio = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
		vibe = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// The player's own settings decide full screen, and it defaults to hiding the status bar
		// when the key is absent.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
		{
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

        boolean trueColor8888 = false;
		// If gles_mode is missing, 1 is passed; colour depth is fixed to the non-8888 mode by the
		// local flag.
		mUnityPlayer.init (mUnityPlayer.getSettings ().getInt ("gles_mode", 1), trueColor8888);

		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		// Focus goes to the player view so that key and touch input reach the game at once.
		playerView.requestFocus();

	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		super.onDestroy();
		mUnityPlayer.quit();
		// The speech engines are released with the game screen.
		if (tts_english != null) tts_english.shutdown();
		if (tts_korean != null) tts_korean.shutdown();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();

		// When the activity is closing rather than just leaving the foreground, the player is shut
		// down here as well as paused.
		if(isFinishing()) {
			mUnityPlayer.quit();
		}
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass key events straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.onKeyUp(keyCode, event); }
	/**
	 * Both key handlers return the player's result, so a key the player does not consume still
	 * falls through to the normal activity handling.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.onKeyDown(keyCode, event); }

    /*사진 선택 창 띄우기*/
    public static void Call_gallery()
    {
        Log.e("call","gallery");
        // Starting the activity is posted to the UI thread, so this returns before the viewer
        // opens, whatever thread calls it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("image/*");
                UnityPlayer.currentActivity.startActivity(intent);
            }
        });

    }

    // Shares the fixed image file; inPath is only logged
    public static void img_Share(final String inPath)
    {
        Log.e("share", "juje " + inPath);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                File file = new File("/sdcard/Revenge/Revenge.png");

                // The send intent carries a file URI in EXTRA_STREAM, and the chooser lets the
                // user pick the receiving app on each call.
                Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("image/jpg");

                Uri mSaveImageUri = Uri.fromFile(file);
                it.putExtra(Intent.EXTRA_STREAM, mSaveImageUri);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                UnityPlayer.currentActivity.startActivity(Intent.createChooser(it, "Choose"));

            }
        });

    }
    /**
     * Same as img_Share, but it shares the file at inPath, so the caller must pass a full path to
     * an existing image.
     */
    public static void img_Share_toPath(final String inPath)
    {
        Log.e("share", "juje " + inPath);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                File file = new File(inPath);

                Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("image/jpg");

                Uri mSaveImageUri = Uri.fromFile(file);
                it.putExtra(Intent.EXTRA_STREAM, mSaveImageUri);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                UnityPlayer.currentActivity.startActivity(Intent.createChooser(it, "Choose"));

            }
        });

    }

    /*안드로이드 알람*/

    public static void Call_Alarm()
    {
        Log.e("juje","call alarm");
        // Call_Alarm takes the alarm service from a Context constant that this class inherits
        // through Activity.
        AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.welroro.juje_android_plugin.ResultActivity");
        // Request code 0 with this action is what Cancel_Alarm() recreates, and a PendingIntent
        // matches on both, so that cancel removes this alarm.
        PendingIntent pIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, intent, 0);

        // fires 30 seconds from now
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30000, pIntent);

    }

    /**
     * This cancels only the alarm made by Call_Alarm or by Call_Alarm_withParams with request code
     * "0", since other codes give different PendingIntents.
     */
    public static void Cancel_Alarm()
    {
        Log.e("juje","cancel alarm");
        AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.welroro.juje_android_plugin.ResultActivity");

        PendingIntent pIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, intent, 0);

        alarmManager.cancel(pIntent);

    }

    public static void Cancel_Alarm(String request_code_str)
    {
        // A non-numeric or empty string throws NumberFormatException here before anything is
        // cancelled.
        int request_code = Integer.parseInt(request_code_str);

        Intent intent = new Intent("com.welroro.juje_android_plugin.ResultActivity");
        PendingIntent pIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, request_code, intent, 0);

        AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pIntent);

    }

    /**
     * All three values arrive as decimal strings; target_mills is a wall-clock time in epoch
     * milliseconds and period_mills the gap between repeats, so "3", now + 60000, "86400000" fires
     * in a minute and then daily under code 3.
     */
    public static void Call_Alarm_withParams(
            String request_code_str,
            String  target_mills_str,
            String  period_mills_str
            )
    {
        int request_code = Integer.parseInt(request_code_str);
        long target_mills = Long.parseLong(target_mills_str);
        long period_mills = Long.parseLong(period_mills_str);
        Log.e("juje","juje call alarm");

        Log.e("juje","juje target mills: " + target_mills_str);
        Log.e("juje","juje now mills: " + Long.toString(System.currentTimeMillis()) );


        AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.welroro.juje_android_plugin.ResultActivity");
        // The request code keeps alarms apart: calling again with the same code and action
        // replaces the earlier schedule, and Cancel_Alarm with that code removes it.
        PendingIntent pIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, request_code, intent, 0);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,target_mills,period_mills,pIntent);
    }

    /*내부 저장소 쓰기 읽기 */

   public static void save_lastTime()
   {
       Log.e("juje","juje save save_lastTime");
       // Every storage helper opens the same "Alarm1_Vars" file, which is how the saved time
       // reaches get_lastTime and get_lastAlarm_datas.
       SharedPreferences pref = UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars", UnityPlayer.currentActivity.MODE_MULTI_PROCESS);
       SharedPreferences.Editor editor = pref.edit();

       long nowMills = System.currentTimeMillis();
       editor.putLong("last play",nowMills);
       // commit writes synchronously on the calling thread, and its success flag is ignored.
       editor.commit();
   }

    public static void save_lastTime_zero()
    {
        Log.e("juje","juje save save_lastTime");
        SharedPreferences pref = UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars", UnityPlayer.currentActivity.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        // Zero is also the default that get_lastTime returns when nothing was stored, so a reader
        // cannot tell a cleared time from a never-saved one.
        editor.putLong("last play",0);
        editor.commit();
    }

    public static long get_lastTime()
    {
        Log.e("juje","juje load save_lastTime");
        SharedPreferences pref= UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars", UnityPlayer.currentActivity.MODE_MULTI_PROCESS);

        return pref.getLong("last play",0);
    }

    public static String[] get_lastAlarm_datas()
    {
        // Index 0 holds the last play time as decimal text ("0" when unset); indexes 1 to 4 hold
        // the stored code, content type, infos and title, each "" when absent.
        String[] last_alarm_datas = new String[5];
        SharedPreferences pref= UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars", UnityPlayer.currentActivity.MODE_MULTI_PROCESS);

        last_alarm_datas[0] = Long.toString(pref.getLong("last play",0));
        last_alarm_datas[1] = pref.getString("last_alarm_code","");
        last_alarm_datas[2] = pref.getString("last_contentType","");
        last_alarm_datas[3] = pref.getString("last_alarm_infos","");
        last_alarm_datas[4] = pref.getString("last_alarm_title","");

        return last_alarm_datas;
    }

    public static void Save_local_DB()
    {
        Log.e("juje","juje save db");
        SharedPreferences pref = UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars", UnityPlayer.currentActivity.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        // Writes a fixed string under "Timer number", which Load_local_DB and Load_local_DB2 read
        // back with "0" as default.
        editor.putString("Timer number","47");
        editor.commit();
    }
    public static void Load_local_DB()
    {
        Log.e("juje","juje load db");
        SharedPreferences pref= UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars", UnityPlayer.currentActivity.MODE_MULTI_PROCESS);

        String outPut = pref.getString("Timer number","0");

        Log.e("juje","juje " + outPut);

    }

    public static String[] Load_local_DB2()
    {
        Log.e("juje","juje2 load db");
        SharedPreferences pref= UnityPlayer.currentActivity.getSharedPreferences("Alarm1_Vars",UnityPlayer.currentActivity.MODE_MULTI_PROCESS);

        String outPut = pref.getString("Timer number", "0");

        Log.e("juje","juje2 " + outPut);

        return new String[]{"strings","(int)44789","nothings"};

    }

    public static void testDBs(String aa, String bb)
    {
        // A null argument throws NullPointerException on toString.
        Log.e("juje","juje check values1 " + aa.toString());
        Log.e("juje","juje check values2 " + bb.toString());
    }

    public static void Start_service()
    {
        Log.e("call","juje call service");
        Intent intent = new Intent("com.welroro.juje_android_plugin.Service_go");
        // Setting the package makes the action resolve only inside this app.
        intent.setPackage(UnityPlayer.currentActivity.getPackageName());
        UnityPlayer.currentActivity.startService(intent);
    }

    public static void Start_service_kill()
    {
        Log.e("call","juje call service");
        // This starts the service registered for the Service_kill action; Stop_service stops only
        // the Service_go one.
        Intent intent = new Intent("com.welroro.juje_android_plugin.Service_kill");
        intent.setPackage(UnityPlayer.currentActivity.getPackageName());
        UnityPlayer.currentActivity.startService(intent);
    }

    public static void Stop_service()
    {
        Log.e("call","juje stop service");
        Intent intent = new Intent("com.welroro.juje_android_plugin.Service_go");
        intent.setPackage(UnityPlayer.currentActivity.getPackageName());
        UnityPlayer.currentActivity.stopService(intent);
    }

    public static void get_now_Time()
    {
        long now_time = System.currentTimeMillis();

        // A new Date holds the current time, so both log lines show nearly the same millisecond
        // count.
        Date dates = new Date();

        Log.e("call","juje current Mill: " + Long.toString(now_time));

        Log.e("call","juje get Time: " + Long.toString(dates.getTime()));

    }


    /**
     * Only logs the time fields of mills before and after zeroing its seconds.
     */
    public static void set_nowTime(long mills)
    {
        Date dates= new Date();
        dates.setTime(mills);

        Log.e("call","juje get hour: " + dates.getHours());
        Log.e("call","juje get mins: " + dates.getMinutes());
        Log.e("call","juje get sec: " + dates.getSeconds());
        Log.e("call","juje get times: " + dates.getTime());


        // Zeroing seconds keeps the milliseconds, so for a time 45.250 s into a minute getTime
        // drops by 45000 and still ends in 250.
        dates.setSeconds(0);

        Log.e("call","juje get hour: " + dates.getHours());
        Log.e("call","juje get mins: " + dates.getMinutes());
        Log.e("call","juje get sec: " + dates.getSeconds());
        Log.e("call","juje get times: " + dates.getTime());

    }


    public static void Vib(long mills)
    {
        // mills is the vibration length in milliseconds.
        vibe.vibrate(mills);
    }
    public static void Vib_cancel()
    {
        vibe.cancel();
    }

    /**
     * Results are stream index steps, from 0 up to the matching max volume getter.
     */
    public static int get_AlarmVolume()
    {
        return audio.getStreamVolume(AudioManager.STREAM_ALARM);
    }
    public static int get_Alarm_max_Volume()
    {
        return audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
    }
    public static int get_mediaVolume()
    {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int get_media_max_Volume()
    {
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void  set_media_volume_zero()
    {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC,0,0);
    }

    public static void set_media_volume(int target_volume) {
        Log.e("juje", "juje, volume, int set_media_volume");
        // Flag 0 changes the level without showing the system volume panel, unlike the up and down
        // helpers below.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC,target_volume,0);
    }
    public static void media_volumeUp()
    { audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
    }
    public static void media_volumeDown()
    {
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
    }
    public static void alarm_volumeUp()
    { audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
    }
    public static void alarm_volumeDown()
    { audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
    }



    public static int get_package_version()
    {
        int versionCode=0;
        try {
            // Flags 0 asks for no extra package details; only versionCode is read.
            PackageInfo packageInfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);

             versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the trace is printed and the initial 0 is returned.
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Finishes ResultActivity.thisActivity. If that field is null, this throws
     * NullPointerException.
     */
    public static void Exit_befores()
    {

        ResultActivity.thisActivity.finish();
    }

   /**
    * This must run before stopTTS or either speak method, because those dereference the static
    * engines. No init listener is passed, so nothing here waits for the engines to become ready.
    * Engines from an earlier call are shut down first, releasing their service connections.
    */
   public static void iniTTS()
    {
        if (tts_english != null) tts_english.shutdown();
        if (tts_korean != null) tts_korean.shutdown();
        tts_english = new TextToSpeech(UnityPlayer.currentActivity,null);
        tts_korean = new TextToSpeech(UnityPlayer.currentActivity,null);
    }

    public static void stopTTS()
    {
        // Stopping drops what each engine is saying and everything queued behind it.
        tts_english.stop();
        tts_korean.stop();
    }

    public static void tts_english(String str)
    {
        // The language is set again before each utterance, and QUEUE_ADD puts the text after any
        // speech still pending on this engine rather than cutting it off.
        tts_english.setLanguage(Locale.US);
        tts_english.speak(str, TextToSpeech.QUEUE_ADD, null);
    }

    public static void tts_korean(String str)
    {
        // Uses the Korean engine with the Korean locale, queued the same way as the English one.
        tts_korean.setLanguage(Locale.KOREA);
        tts_korean.speak(str, TextToSpeech.QUEUE_ADD, null);
    }

    public static void share_txt(String title, String content, String url)
    {
        // Unlike the image share helpers, this starts the chooser on the calling thread without
        // posting to the UI thread.
        Intent msg = new Intent(Intent.ACTION_SEND);
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra(Intent.EXTRA_SUBJECT, title);
        // The URL is appended to the content after ten spaces, so "Hi" and "x.y" become "Hi
        // x.y".
        msg.putExtra(Intent.EXTRA_TEXT, content+"          "+url);
        msg.setType("text/plain");
        UnityPlayer.currentActivity.startActivity(Intent.createChooser(msg, "Share"));

    }

}
