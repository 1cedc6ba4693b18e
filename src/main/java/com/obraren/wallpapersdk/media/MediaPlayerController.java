package com.obraren.wallpapersdk.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

/**
 * android原生播放器
 */
public class MediaPlayerController extends VideoPlayerBase {

	/**
	 * All player commands go through this handler, so they run in order on the "media_player"
	 * thread and not on the caller's thread.
	 */
	private Handler handler;
	private MediaPlayer mediaPlayer;

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// The flag is set before the start message is sent, because message 8 only starts a
			// prepared player. Preparing therefore leads to playback on its own.
			prepared = true;
			handler.sendEmptyMessage(8);
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Completion triggers message 64, which seeks to 0 and starts again, so the video
			// loops.
			handler.sendEmptyMessage(64);
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false lets MediaPlayer go on to call the completion listener after an
			// error.
			return false;
		}
	};
	/**
	 * Each controller owns one thread that is started in the constructor; release() quits it once
	 * the queued commands have run.
	 */
	private HandlerThread handlerThread = new HandlerThread("media_player");


	public MediaPlayerController() {
		handlerThread.start();
		handler = new PlayerHandler(handlerThread.getLooper());
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (videoSizeListener != null) {
					videoSizeListener.onVideoSizeChanged(width, height);
				}
			}
		});
	}

	@Override
	public void release() {
		handler.sendEmptyMessage(32);
		handlerThread.quitSafely();
	}

	@Override
	public void prepare() {
		// If no data source is set, nothing is queued and prepared stays false.
		if (TextUtils.isEmpty(dataSource)) {
			return;
		}
		handler.sendEmptyMessage(2);
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void setSurface(Surface surface) {
		// Called directly on the player, not through the handler, so it can run before commands
		// that are still queued.
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
	}

	@Override
	public void stop() {
		// Queued like start, pause, release and reset; it takes effect later on the player thread,
		// not when this returns.
		handler.sendEmptyMessage(4);
	}

	@Override
	public void reset() {
		handler.sendEmptyMessage(128);
	}

	@Override
	public void setVolume(float left, float right) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(left, right);
		}
	}

	@Override
	public void start() {
		handler.sendEmptyMessage(8);
	}

	@Override
	public void pause() {
		handler.sendEmptyMessage(16);
	}

	@Override
	public boolean isPlaying() {
		boolean result = false;
		// The isPrepared() check keeps MediaPlayer.isPlaying() from being called on a player that
		// is not prepared, and any exception counts as not playing.
		if (mediaPlayer != null && isPrepared()) {
			try {
				result = mediaPlayer.isPlaying();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	// Runs the player commands on the "media_player" thread: 2 prepare, 4 stop, 8 start,
	// 16 pause, 32 release, 64 restart after completion, 128 reset.
	class PlayerHandler extends Handler {

		public PlayerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					if (mediaPlayer != null) {
						try {
							// Back to the idle state first, so a second prepare, or one after stop,
							// can set the data source again.
							mediaPlayer.reset();
							prepared = false;
							mediaPlayer.setDataSource(dataSource);
							mediaPlayer.prepareAsync();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				case 4:
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						prepared = false;
					}
					break;
				case 8:
					if (mediaPlayer != null && isPrepared()) {
						mediaPlayer.start();
					}
					break;
				case 16:
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
					}
					break;
				case 32:
					if (mediaPlayer != null) {
						// The reference is dropped, so later commands skip the released player.
						mediaPlayer.release();
						mediaPlayer = null;
						prepared = false;
					}
					break;
				case 128:
					if (mediaPlayer != null) {
						try {
							// Stop only if playing, then reset, which puts the player back into
							// the idle state so a new data source can be set.
							if (isPlaying()) {
								mediaPlayer.stop();
							}
							mediaPlayer.reset();
						} catch (Exception e) {
							e.printStackTrace();
						}
						prepared = false;
					}
					break;
				case 64:
					if (mediaPlayer != null) {
						try {
							mediaPlayer.seekTo(0);
							mediaPlayer.start();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
	}
}
