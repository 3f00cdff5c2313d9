/*
 * Names the two role-binding requests: a first bind, and changing the bound phone.
 */
package cn.mibetia.supersdk.model;

public enum BindAction {
	bind, changeBindPhone
}
