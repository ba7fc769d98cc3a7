package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * The account's games from the server: the last one played, the ones played recently and the
 * recommended ones.
 */
public class GameInfoData {
    private RecentlyListDTO recentlyList;
    private List<GameData> recentPlayList;
    private List<GameData> recommendList;

    public RecentlyListDTO getRecentlyList() {
        return recentlyList;
    }

    public List<GameData> getRecentPlayList() {
        return recentPlayList;
    }

    public List<GameData> getRecommendList() {
        return recommendList;
    }

    /**
     * The last game played, with the role and server, the sign-in time (epoch ms), its page and
     * its recharge address.
     */
    public static class RecentlyListDTO {
        private String gameName;
        private String roleName;
        private String serverName;
        private long lastLoginTime;
        private String iconUrl;
        private String gameUrl;
        private String lastRechargeUrl;

        public String getGameName() {
            return gameName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getServerName() {
            return serverName;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getLastRechargeUrl() {
            return lastRechargeUrl;
        }
    }

    /**
     * A game: its name, icon, banner image and page.
     */
    public static class GameData {
        private String gameName;
        private String iconUrl;
        private String imageUrl;
        private String gameUrl;

        public String getGameName() {
            return gameName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getGameUrl() {
            return gameUrl;
        }
    }
}
