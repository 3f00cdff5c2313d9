/*
 * Lists the kinds of verification-code send; bind is the only one.
 */
package cn.mibetia.supersdk.model;

public enum SendCodeType {
	bind
}
