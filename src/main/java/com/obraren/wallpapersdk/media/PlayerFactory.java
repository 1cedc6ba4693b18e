/*
 * Creates video players: every path returns a new MediaPlayerController, whatever the type or
 * context.
 */
package com.obraren.wallpapersdk.media;

import android.content.Context;

public class PlayerFactory {

	public static VideoPlayerBase createPlayer(Context context) {
		return new MediaPlayerController();
	}

	public static VideoPlayerBase createPlayerForType(int type, Context context) {
		// Type 2 and any other type give the same player.
		if (type == 2) {
			return new MediaPlayerController();
		}
		return new MediaPlayerController();
	}

}
