/*
 * Receives one of three bind outcomes: already bound, bound, or cancelled.
 */
package cn.mibetia.supersdk.open;

/**
 * 绑定角色到手机的结果
 */
public interface SuperBindRoleListener {
	void roleHasBinded();

	void bindSuccess();

	void bindCancel();
}
