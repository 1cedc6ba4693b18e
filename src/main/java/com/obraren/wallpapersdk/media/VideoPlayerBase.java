package com.obraren.wallpapersdk.media;

import android.view.Surface;

/**
 * 视屏播放器基类
 */

public abstract class VideoPlayerBase {
	/**
	 * Called with the size the player reports for the video.
	 */
	public interface VideoSizeListener {
		void onVideoSizeChanged(int width, int height);
	}

	protected String dataSource;
	/**
	 * Set to true once the player has finished preparing, and back to false on prepare, stop, release
	 * or reset.
	 */
	protected boolean prepared = false;
	protected VideoSizeListener videoSizeListener;

	public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
		this.videoSizeListener = videoSizeListener;
	}

	/**
	 * 设置数据源
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 释放资源
	 */
	public abstract void release();

	/**
	 * 准备播放
	 */
	public abstract void prepare();

	/**
	 * 是否准备完毕
	 */
	public abstract boolean isPrepared();

	/**
	 * 设置播放控件
	 */
	public abstract void setSurface(Surface surface);

	/**
	 * 停止播放
	 */
	public abstract void stop();

	/**
	 * 重置资源
	 */
	public abstract void reset();

	/**
	 * 调整音量
	 */
	public abstract void setVolume(float left, float right);

	/**
	 * 开始播放
	 */
	public abstract void start();

	/**
	 * 暂停播放
	 */
	public abstract void pause();

	/**
	 * 是否正在播放
	 */
	public abstract boolean isPlaying();
}
