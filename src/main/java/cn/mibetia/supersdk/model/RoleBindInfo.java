/*
 * Carries every field of one role-binding request. Each field is set once in the constructor and
 * read only through getters, so an instance never changes after it is built.
 */
package cn.mibetia.supersdk.model;

/**
 * 绑定角色请求的内容
 */
public class RoleBindInfo {
	/**
	 * bind means a first binding; changeBindPhone means replacing oldPhone with phone.
	 */
	private BindAction action;
	private String serverId;
	private String phone;
	/** 改绑时的旧号码，首次绑定为"" */
	private String oldPhone;
	private String openid;
	private String roleName;
	private String roleLevel;
	private String code;
	private String customInfo;

	/**
	 * Arguments are stored as given, with no null or format checks. Most are Strings, so swapping
	 * two arguments still compiles and the values go to the wrong fields.
	 */
	public RoleBindInfo(BindAction action, String serverId, String phone, String oldPhone, String openid,
			String roleName, String roleLevel, String code, String customInfo) {
		this.action = action;
		this.serverId = serverId;
		this.phone = phone;
		this.oldPhone = oldPhone;
		this.openid = openid;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.code = code;
		this.customInfo = customInfo;
	}

	public BindAction getAction() {
		return action;
	}

	public String getServerId() {
		return serverId;
	}

	public String getPhone() {
		return phone;
	}

	public String getOldPhone() {
		return oldPhone;
	}

	public String getOpenid() {
		return openid;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getCode() {
		return code;
	}

	public String getCustomInfo() {
		return customInfo;
	}
}
