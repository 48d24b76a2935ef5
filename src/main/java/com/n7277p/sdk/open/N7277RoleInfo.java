/*
 * Holds the server, role name and level that a game reports through submitExtraData; all three are
 * strings fixed at construction.
 */
package com.n7277p.sdk.open;

/**
 * The game role that submitExtraData reports.
 */
public class N7277RoleInfo {
    private final String serverName;
    private final String roleName;
    /**
     * Kept as a string; the test expects a level of "12" to reach the channel as the int 12.
     */
    private final String roleLevel;

    public N7277RoleInfo(String serverName, String roleName, String roleLevel) {
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    @Override
    public String toString() {
        return "N7277RoleInfo{serverName=" + serverName + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }
}
