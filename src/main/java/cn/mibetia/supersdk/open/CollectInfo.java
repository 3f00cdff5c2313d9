/*
 * Carries one role event that the game reports: its type, server, role identity and level, plus an
 * extra string, all fixed at construction.
 */
package cn.mibetia.supersdk.open;

public class CollectInfo {
	/**
	 * SuperCollectRoleData.getCollectRoleDataType yields "createRole" or "loginRole" for this
	 * field, but the constructor accepts any string.
	 */
	private String type;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * An int here, unlike the String level in BindRoleInfo.
	 */
	private int roleLevel;
	private String ext;

	public CollectInfo(String type, String serverId, String serverName, String roleId, String roleName, int roleLevel,
			String ext) {
		this.type = type;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.ext = ext;
	}

	public String getType() {
		return type;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getExt() {
		return ext;
	}
}
