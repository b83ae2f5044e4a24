/*
 * Gives a short vibration and plays the default notification sound once, unless that sound is
 * already playing. On devices whose manufacturer string matches the checked brand, a background
 * thread stops the tone after three seconds. Any exception is printed and swallowed.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

public final class ViberateAndPlayUtil {
	public static void viberateAndPlayTone(final Context context) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		try {
			// The pattern is in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120. A repeat
			// index of -1 means it runs once.
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
			final Ringtone ringtone = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (null == ringtone) {
				return;
			}
			if(!ringtone.isPlaying()) {
				String deviceBrand = android.os.Build.MANUFACTURER;
				ringtone.play();
				// Samsung devices keep playing the tone, so stop it after 3 seconds
				if (null != deviceBrand && deviceBrand.toLowerCase().contains("samsung")) {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(3000);
								if (ringtone.isPlaying()) {
									ringtone.stop();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
