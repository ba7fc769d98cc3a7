package com.ixsazo.neo_user.data;

/**
 * A role of the account in this game, offered in the role list to receive a binding reward.
 */
public class RoleData {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * The text of the role list.
     */
    @Override
    public String toString() {
        return roleName + " - " + serverName;
    }
}
