package com.obraren.wallpapersdk.media;

import android.content.Context;
import android.os.Build;

public class PlayerFactory {

	/**
	 * Always returns a new MediaPlayerController, which starts its own thread on creation.
	 */
	public static VideoPlayerBase createPlayer(Context context) {
		MediaPlayerController mediaPlayerController = new MediaPlayerController();
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
		return mediaPlayerController;
	}

	/**
	 * Type 2 and every other type give the same MediaPlayerController.
	 */
	public static VideoPlayerBase createPlayerForType(int type, Context context) {
		if (type == 2) {
			final MediaPlayerController mediaPlayerController = new MediaPlayerController();
			if (System.currentTimeMillis() < 0x4000000) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return mediaPlayerController;
		}
		final MediaPlayerController mediaPlayerController = new MediaPlayerController();
		if (Math.floorDiv(12, 10)<0) {
			System.out.println("no, I am going to eat launch");
		}
		return mediaPlayerController;
	}

}
