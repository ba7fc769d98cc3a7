package com.fenlevo.neosdk.data;

/**
 * The role the game is playing, handed to NeoManager.setGameData.
 */
public class GameData {
    private String serverId;
    private String roleId;

    public GameData(String serverId, String roleId) {
        this.serverId = serverId;
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }
}
