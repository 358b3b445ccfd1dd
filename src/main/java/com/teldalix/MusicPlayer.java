/*
 * Plays one recorded audio file with a new MediaPlayer per call, releasing that player when
 * playback completes or when setup throws, and shows a short toast on failure.
 */
package com.teldalix;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.File;

/**
 * 播放录音文件，播完释放
 */
public class MusicPlayer {

	private Context context;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	public void playMicFile(File file) {
		// Each call owns its player, so calls that overlap play side by side rather than replacing
		// each other.
		final MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
			player.start();
		} catch (Exception e) {
			player.release();
			Toast.makeText(context, "录音播放失败", Toast.LENGTH_SHORT).show();
		}
	}
}
