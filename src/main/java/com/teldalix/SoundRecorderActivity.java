/*
 * Records microphone audio into one fixed file, plays it back, and returns its path to the caller.
 * The buttons step through start, stop, then play or save. Start creates a MediaRecorder and sets
 * isStart; stop and onPause both stop and release it. Save returns result code 1 with the path.
 * The intent must carry a text_content extra, which is shown in the text_context view.
 */
package com.teldalix;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class SoundRecorderActivity extends Activity
{
	/*
	 * 该类实现录音功能
	 */
	private Button btnStart = null;

	private Button btnStop = null;

	private Button btnPlay = null;

	private Button saveSound = null;
	
	private MediaRecorder mMediaRecorder = null;

	private File recAudioFile;

	private String sdcardPath = "/mnt/sdcard/";

	/**
	 * True only between a successful start and the next stop; MediaRecorder.stop is called only
	 * when this is set, because stopping a recorder that never started throws.
	 */
	private boolean isStart = false;

	private MusicPlayer mPlayer;

	private TextView text_context_view;
	private String text_content;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this.getApplication(), "sound"));
        text_context_view = (TextView) findViewById(ResourceUtil.getId(
        		this.getApplication(), "text_context"));
        Bundle bundle = this.getIntent().getExtras();		
        text_content = bundle.getString("text_content");
		text_context_view.setText(text_content);
        setupViews();
    }

	private void setupViews()
	{
		btnStart = (Button) findViewById(ResourceUtil.getId(
        		this.getApplication(), "start"));
		btnStop = (Button) findViewById(ResourceUtil.getId(
        		this.getApplication(), "stop"));
		btnPlay = (Button) findViewById(ResourceUtil.getId(
        		this.getApplication(), "play"));
		saveSound = (Button) findViewById(ResourceUtil.getId(
        		this.getApplication(), "savesound"));

		// 初始化，只让录音可按

		btnStop.setEnabled(false);

		btnPlay.setEnabled(false);
		
		saveSound.setEnabled(false);

		btnStart.setOnClickListener(new Button.OnClickListener()
		{

			public void onClick(View view)
			{

				startRecorder();

				// Disabling start while recording keeps a second click from creating another
				// MediaRecorder and losing the reference to the live one.
				btnStart.setEnabled(false);

				btnStop.setEnabled(true);

			}
		});

		btnStop.setOnClickListener(new Button.OnClickListener()
		{

			public void onClick(View view)
			{

				stopRecorder();

				btnStart.setEnabled(true);

				// Play and save stay disabled until a recording has been stopped.
				btnPlay.setEnabled(true);
				
				saveSound.setEnabled(true);

			}
		});
		
		btnPlay.setOnClickListener(new Button.OnClickListener()
		{

			public void onClick(View view)
			{

				mPlayer = new MusicPlayer(SoundRecorderActivity.this);

				mPlayer.playMicFile(recAudioFile);

			}
		});
		
		saveSound.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View view)
			{
				saveSound();
			}
		});
		
		// Resolves to /mnt/sdcard/jit/new.amr; every recording overwrites this one file.
		recAudioFile = new File(sdcardPath, "/jit/" + "new.amr");

	}

	private void startRecorder()
	{

		mMediaRecorder = new MediaRecorder();

		// 删除上一次的录音文件
		if (recAudioFile.exists())
			recAudioFile.delete();

		// MediaRecorder needs this order: audio source, output format, encoder, output file, then
		// prepare and start. Setting them out of order throws IllegalStateException.
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风

		mMediaRecorder
				.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

		// 设置音频编码
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

		mMediaRecorder.setOutputFile(recAudioFile.getAbsolutePath());

		// 准备、开始
		try
		{
			mMediaRecorder.prepare();

			mMediaRecorder.start();

			isStart = true;

		}
		catch (IllegalStateException e)
		{
			// If prepare or start fails, the error is only printed and isStart stays false, so
			// stopRecorder skips stop and just releases the recorder.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	private void stopRecorder()
	{

		if (mMediaRecorder != null)
		{

			if (isStart)
				mMediaRecorder.stop();

			isStart = false;

			mMediaRecorder.release();

			mMediaRecorder = null;

		}

	}
	
	private void saveSound()
	{
			
			Intent intent = new Intent(SoundRecorderActivity.this, OpenFileActivity.class);

			Bundle recBundle = new Bundle();

			// The string is /mnt/sdcard//jit/new.amr, the same file as recAudioFile written with a
			// doubled slash.
			recBundle.putString("recAudioFile", sdcardPath + "/jit/" + "new.amr" );

			intent.putExtras(recBundle);

			// 记录码为1
			
			setResult(1, intent);

			finish();
	}

	@Override
	protected void onPause()
	{

		// Leaving the screen stops and releases the recorder just as stopRecorder does, so the
		// microphone is not held while the activity is paused.
		if (mMediaRecorder != null)
		{

			// 离开界面时停止录音并释放录音器

			if (isStart)
				mMediaRecorder.stop();

			isStart = false;

			mMediaRecorder.release();

			mMediaRecorder = null;

		}

		super.onPause();

	}

}
