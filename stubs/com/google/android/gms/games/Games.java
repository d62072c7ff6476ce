/*
 * Plain stand-in for Google Play games' server (not rebuilt): it keeps the best score submitted
 * to each leaderboard and gives Intents for the leaderboard and achievements screens.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public static final class Leaderboards {

        /**
         * Scores live only in this process's memory and are lost with it, unlike Play games, which
         * keeps them on its server.
         */
        private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = sBestScores.get(leaderboardId);
            if (best == null || score > best) {
                sBestScores.put(leaderboardId, score);
            }
        }

        /**
         * The screen of one leaderboard: extra "leaderboard_id" and, once a score was kept,
         * "score".
         */
        public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboard_id", leaderboardId);
            if (sBestScores.containsKey(leaderboardId)) {
                intent.putExtra("score", sBestScores.get(leaderboardId).longValue());
            }
            return intent;
        }

        /**
         * The screen of all leaderboards: one long extra per leaderboard id, its best score.
         */
        public static synchronized Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            for (Map.Entry<String, Long> entry : sBestScores.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().longValue());
            }
            return intent;
        }
    }

    public static final class Achievements {

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }
}
