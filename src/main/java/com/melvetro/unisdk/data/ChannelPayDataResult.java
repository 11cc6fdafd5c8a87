/*
 * Immutable record of the four values a recharge report sends for a finished payment: server id,
 * role id, the SDK's order id and the amount. Each is a string fixed in the constructor and only
 * read back through getters.
 */
package com.melvetro.unisdk.data;

/**
 * A finished payment as the recharge report sends it.
 */
public class ChannelPayDataResult {
    private final String serverId;
    private final String roleId;
    private final String uniOrderId;
    /**
     * The amount is kept as text and sent as given; in the report test "600" arrives at the server
     * as money=600.
     */
    private final String money;

    public ChannelPayDataResult(String serverId, String roleId, String uniOrderId, String money) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.uniOrderId = uniOrderId;
        this.money = money;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUniOrderId() {
        return uniOrderId;
    }

    public String getMoney() {
        return money;
    }
}
