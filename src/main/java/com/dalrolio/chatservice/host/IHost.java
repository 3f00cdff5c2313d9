/*
 * Declares the operations a host implementation must supply: view and lifecycle hooks, user and
 * chat lookups, localized string lookups, mail actions, chat-room management and player
 * moderation. No method has a body, so behaviour and null handling depend entirely on the
 * implementation. Lookups return arrays or strings directly, while many requests return void and
 * instead take a trailing String onResult.
 */
package com.dalrolio.chatservice.host;

import com.dalrolio.chatservice.model.LanguageItem;
import com.dalrolio.chatservice.model.MsgItem;
import com.dalrolio.chatservice.model.UserInfo;
import com.dalrolio.chatservice.model.mail.MailData;

public interface IHost {

	void set2dxViewHeight(int height, int offset);

	UserInfo[] getUserInfoArray(int chatType);

	boolean isCornEnough(int page);

	void callXCApi();

	void onBackPressed();

	void onResume(int chatType);

	String getNameById(String uid);

	void onTextChanged(String content);

	void reportCustomHeadImg(String picName);

	MsgItem[] getChatInfoArray(int dataType, String getContentDone);

	void searchPlayer(String name);

	void sendChatMessage(String content, int lastMsgId, int msgSize);

	/**
	 * Returns void, unlike getChatInfoArray; the id range and the onResult string are all this
	 * call hands over.
	 */
	void getMsgBySeqId(int dataType, int messageId, int messageCount, String onResult);

	String getPropById(String propId, String count);

	void changeNickName();

	String getCustomHeadPic(String uid);

	String getCustomHeadPicUrl(String fileName, int showWidth);

	void getAllianceMember();

	boolean canTransalteByLua();

	/**
	 * Returns an int rather than a boolean like isCornEnough, so an implementation can report more
	 * than two outcomes.
	 */
	int isHornEnough();

	int getHornBanedTime();

	void getMultiUserInfo(final String msg);

	LanguageItem[] getChatLangArray();

	void sendHornMessage(String content, boolean toAll, int platformNumber);
	
	String getPicByType(int iconType, int picVer);

	String getLang(String tip);
	
	String getPointByIndex(int index);

	String getPointByMapTypeAndIndex(int mapType,int mapIndex);
	
	/**
	 * The Lang1, Lang2 and Lang3 variants differ only in how many parameter strings follow the
	 * key: one, two and three.
	 */
	String getLang1ByKey(String key, String content);

	String getLang3ByKey(final String key, String param1, String param2, String param3);

	void readChatMail(String mailId, boolean star);
	
	String getLang2ByKey(String key, String param1, String param2);
	
	void translateOptimize(final String url, final String keyStr, final String language, final String sourceStr, final String targetStr);

	void translateMsgByLua(String message_id, String language);	

	void showDetectMailFromAndroid(String keyWord);

	/**
	 * Takes a long time value and returns a single String; how name and content are combined in it
	 * is left to the implementation.
	 */
	String getParseNameAndContent(long addTime);	
	
	void testMailCommand();
	
	void postUnreadMailNum(final int num);
	
	void getUpdateMail(final String mailId);
	
	/**
	 * The mail ids arrive as one String, so several ids share a single value; this interface fixes
	 * no separator.
	 */
	void readMutiMail(final String mailIds);

	void rewardMutiMail(final String mailIds, final String type);
	
	void deleteMutiMail(final String mailIds, final String type);
	
	void postDetectMailInfo(final String str);
	
	void postChangedDetectMailInfo(final String str);
	
	void postDeletedDetectMailInfo(final String str);
	
	void postCurChannel(final int type);
	
	void requestMoreMail(String lastMailId, String sentDate, int type);

	/**
	 * Five of these seven chat-room calls take a String onResult; quitChatRoom and
	 * getChatRoomMsgRecord do not.
	 */
	void createChatRoom(String msgId, String roomName, String camp, String onResult);

	void joinAnnounceInvitation(String camp);

	MailData[] getMailDataArray(int  type);

	void kickChatRoomMember(String uid, String camp, String onResult);

	void inviteChatRoomMember(String msgId, String roomName, String onResult);

	void modifyChatRoomName(String uid, String onResult);

	void selectChatRoomMember(String camp, String maxNum, String onResult);

	void quitChatRoom(String camp);
	
	void sendChatRoomMsg(String mess, String uids, String onResult);
	
	void getChatRoomMsgRecord(String keyId, int start, int end);
	
	void changeMailListSwitch(final boolean star);
	
	void shieldPlayer(final String uId);
	
	void unShieldPlayer(final String uId, final String uName);
	
	void reportPlayerChatContent(final String uId, final String uName);
	
	void postNotifyMailPopup();
	
	void readDialogMail(final int id, final boolean star, final String del);

	void readMail(String msgId, int countText);

	/**
	 * Unlike readMail, which takes a String msgId, this takes the mail id as an int.
	 */
	void deleteSingleMail(int msgId, int type, String reason, String content);

	void banPlayerByIndex(String uId, int banType);

	void unBanPlayer(String uId);

	/**
	 * Carries every mail field in one call; files, alliances and players are each a single String,
	 * so any list must be encoded into it before the call.
	 */
	void sendMailMsg(String uid, String lang, String title, String content,String files, boolean needCost, int sendType, String alliances, String players);
	
	void sendMessage(String tag);

	void setActionAfterResume(String action, String uid, String name, String attachmentId, boolean returnToChatAfterPopup);

	/**
	 * Receives the mail data as a long rather than an object, along with a flag for the
	 * detect-mail view.
	 */
	void transportMailInfo(long mailInfo, boolean isShowDetectMail);
	
}
