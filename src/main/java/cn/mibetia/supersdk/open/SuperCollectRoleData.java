/*
 * getCollectRoleDataType returns the constant's own name, so loginRole gives "loginRole".
 */
package cn.mibetia.supersdk.open;

public enum SuperCollectRoleData {
	createRole, loginRole;

	public static String getCollectRoleDataType(SuperCollectRoleData data) {
		return data.name();
	}
}
