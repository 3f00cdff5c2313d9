/*
 * Holds the server id, role name, role level and custom info that the game passes in to bind a
 * role; all four are Strings fixed at construction.
 */
package cn.mibetia.supersdk.open;

/**
 * 要绑定到手机的角色
 */
public class BindRoleInfo {
	private String serverid;
	private String rolename;
	private String roleLevel;
	private String custominfo;

	public BindRoleInfo(String serverid, String rolename, String roleLevel, String custominfo) {
		this.serverid = serverid;
		this.rolename = rolename;
		this.roleLevel = roleLevel;
		this.custominfo = custominfo;
	}

	public String getServerid() {
		return serverid;
	}

	public String getRolename() {
		return rolename;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getCustominfo() {
		return custominfo;
	}
}
