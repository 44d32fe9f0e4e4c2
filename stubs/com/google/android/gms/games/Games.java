// Stand-in for Google Play Games (not served here): with no sign-in there is no one to
// unlock achievements or submit scores for, so the calls do nothing.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static class Achievements {
		/**
		 * Play Games would unlock it for the signed-in player.
		 */
		public static void unlock(GoogleApiClient client, String id) {
		}
	}

	public static class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		}
	}
}
