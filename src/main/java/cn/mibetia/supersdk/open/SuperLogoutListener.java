/*
 * Two logout outcomes, onGameExit and onGamePopExitDialog, each with no arguments.
 */
package cn.mibetia.supersdk.open;

public interface SuperLogoutListener {
	void onGameExit();

	void onGamePopExitDialog();
}
