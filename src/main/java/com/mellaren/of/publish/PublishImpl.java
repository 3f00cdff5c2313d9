/*
 * Publishing implementation that turns on analytics before base initialization, derives the
 * channel name from the package name, and hands login, payment, quit and event tracking to COK.
 * Each of the three event hooks runs the base behaviour first.
 */
package com.mellaren.of.publish;

import com.mellaren.of.kings.COK;

import org.dalvaria.stac.empire.pay.PayItemData;
import org.dalvaria.stac.empire.publish.AbstractPublishImpl;
import org.dalvaria.util.GameContext;

public class PublishImpl extends AbstractPublishImpl {

	@Override
	public void initlize() {
		// Set before super.initlize() so the flag is already true when base initialization runs.
		miAnalyticsEnabled = true;
		
		super.initlize();
	}

	@Override
	public String getPublishChannel() {
		String packageName = GameContext.getGameInstance().getPackageName();
		String[] packageNameSplit = packageName.split("\\.");
		// Takes the fourth dot-separated segment: a package a.b.c.d.e gives cn_d. A name with
		// fewer than four segments throws ArrayIndexOutOfBoundsException.
		String channelType = packageNameSplit[3];
		return "cn_"+ channelType;
	}
	
	/**
	 * 执行平台登录 
	 */
	@Override
	public void doPlatformLogin() {
		COK.doLogin();
	}
	
	@Override
	public void doPay(PayItemData payData) {
		COK.doPay(payData);
	}		

	@Override
	public boolean needPlatformQuit() {
		return COK.needPlatformQuit();
	}
	
	@Override
	public void doPlatformQuit() {
		COK.doPlatformQuit();
	}
	
	@Override
	public void triggerEventCompletedRegistration() {
		super.triggerEventCompletedRegistration();
	
		COK.triggerEventCompletedRegistration();
	}
	
	@Override
	public void triggerEventLoginComplete(String playerId, String playerName, String level) {
		super.triggerEventLoginComplete(playerId, playerName, level);
		
		COK.triggerEventLoginComplete(playerId, playerName, level);
	}
	
	@Override
	public void triggerEventAchievedLevel(int newLevel) {
		super.triggerEventAchievedLevel(newLevel);
		
		COK.triggerEventAchievedLevel(newLevel);
	}
	
	
	
	
	
}
