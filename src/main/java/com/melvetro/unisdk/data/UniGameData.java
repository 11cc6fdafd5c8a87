/*
 * Mutable holder of one role's data: six named fields plus a map for any further key/value pairs.
 * Every field stays null until set. Only role id, role name and server id have getters, so the
 * other fields can be read only through toString, which prints "null" for any field not yet set
 * and the map's entries in HashMap order.
 */
package com.melvetro.unisdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's role data as the SDK reports it: the named role fields and any further key/value
 * pairs given through setData.
 */
public class UniGameData {
    private String accountId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * setData with a key that is already present replaces its value; HashMap also accepts a null
     * key or value.
     */
    private final Map<String, String> data = new HashMap<String, String>();

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    @Override
    public String toString() {
        return "UniGameData{accountId=" + accountId + ", roleId=" + roleId + ", roleLevel=" + roleLevel
                + ", roleName=" + roleName + ", serverId=" + serverId + ", serverName=" + serverName
                + ", data=" + data + "}";
    }
}
