/*
 * Static front for an optional share service: a reflective loader builds the implementation when
 * the class loads, and each wrapper forwards to it only if it exists. Any Throwable from the
 * service is caught and logged, so failures never reach the caller. Helper methods build the JSON
 * strings that callers pass as messages and init parameters, and a table turns integer channel
 * codes into channel names. The stored Activity is kept apart and is not handed to the service by
 * this class.
 */
package com.fenredor.syverio.share;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.SYVERIOLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SYVERIOShareUtils {

    /**
     * Maps integer channel codes to channel names; the codes have gaps, so codes such as 2, 10 or
     * 15 have no entry.
     */
    private static final Map<Integer, String> SHARE_CHANNEL = new HashMap<Integer, String>();

    static {
        SHARE_CHANNEL.put(0, "WEIXIN");
        SHARE_CHANNEL.put(1, "WEIXIN_CIRCLE");
        SHARE_CHANNEL.put(3, "QQ");
        SHARE_CHANNEL.put(4, "QZONE");
        SHARE_CHANNEL.put(5, "TENCENT");  //腾讯微博
        SHARE_CHANNEL.put(6, "SINA");  //新浪微博
        SHARE_CHANNEL.put(7, "SMS");
        SHARE_CHANNEL.put(8, "EMAIL");
        SHARE_CHANNEL.put(9, "RENREN");
        SHARE_CHANNEL.put(11, "TWITTER");
        SHARE_CHANNEL.put(12, "GOOGLEPLUS");
        SHARE_CHANNEL.put(13, "YIXIN");
        SHARE_CHANNEL.put(14, "YIXIN_CIRCLE");
        SHARE_CHANNEL.put(17, "DOUBAN");
        SHARE_CHANNEL.put(18, "EVERNOTE");
        SHARE_CHANNEL.put(19, "FACEBOOK");
        SHARE_CHANNEL.put(20, "LINKEDIN");
        SHARE_CHANNEL.put(21, "PINTEREST");
        SHARE_CHANNEL.put(22, "POCKET");
        SHARE_CHANNEL.put(24, "YNOTE");
        SHARE_CHANNEL.put(26, "FLICKR");
        SHARE_CHANNEL.put(27, "TUMBLR");
        SHARE_CHANNEL.put(29, "INSTAGRAM");
        SHARE_CHANNEL.put(32, "LINE");
        SHARE_CHANNEL.put(33, "WHATSAPP");
        SHARE_CHANNEL.put(34, "KAKAO");
    }

    /**
     * Written by setActivity and read only by getActivity.
     */
    private static Activity activity;

    /**
     * Same shape as the three-argument form, with title and description set to empty strings.
     */
    public static String createImageMedia(String imageUrl) {
        JSONObject jo = new JSONObject();
        jo.put("title", "");
        jo.put("description", "");
        JSONArray imageUrls = new JSONArray();
        jo.put("imageUrls", imageUrls);
        imageUrls.add(imageUrl);
        jo.put("type", "IMAGE");
        return jo.toJSONString();
    }

    public static String createImageMedia(String title, String description, String imageUrl) {
        JSONObject jo = new JSONObject();
        jo.put("title", title);
        jo.put("description", description);
        JSONArray imageUrls = new JSONArray();
        jo.put("imageUrls", imageUrls);
        imageUrls.add(imageUrl);
        jo.put("type", "IMAGE");
        return jo.toJSONString();
    }

    /**
     * Copies every url from the list into imageUrls, in list order.
     */
    public static String createImageMedia(String title, String description, List<String> imageUrl) {
        JSONObject jo = new JSONObject();
        jo.put("title", title);
        jo.put("description", description);
        JSONArray imageUrls = new JSONArray();
        jo.put("imageUrls", imageUrls);
        imageUrls.addAll(imageUrl);
        jo.put("type", "IMAGE");
        return jo.toJSONString();
    }

    /**
     * The keys written here match the KEY_ constants declared in SYVERIOShare.
     */
    public static String createInitParam(String channelId, String zoneId, String serverId, String accountId, String accountName, String roleId, String roleName) {
        JSONObject jo = new JSONObject();
        jo.put("channelId", channelId);
        jo.put("zoneId", zoneId);
        jo.put("serverId", serverId);
        jo.put("accountId", accountId);
        jo.put("accountName", accountName);
        jo.put("roleId", roleId);
        jo.put("roleName", roleName);
        return jo.toJSONString();
    }

    public static String createTextMedia(String title, String description) {
        JSONObject jo = new JSONObject();
        jo.put("title", title);
        jo.put("description", description);
        jo.put("type", "TEXT");
        return jo.toJSONString();
    }

    /**
     * Like the image form, but it also writes webpageUrl and uses type WEBPAGE.
     */
    public static String createWebpageMedia(String title, String description, String imageUrl, String webpageUrl) {
        JSONObject jo = new JSONObject();
        jo.put("title", title);
        jo.put("description", description);
        JSONArray imageUrls = new JSONArray();
        jo.put("imageUrls", imageUrls);
        imageUrls.add(imageUrl);
        jo.put("webpageUrl", webpageUrl);
        jo.put("type", "WEBPAGE");
        return jo.toJSONString();
    }

	private static SYVERIOShare	syverioShare;

	static {
		// Builds the share service from a fixed class name with its no-argument constructor. If
		// the class is absent, cannot be built, or is not a SYVERIOShare, syverioShare stays null
		// and each wrapper below does nothing.
		try {
			// test syverio share service is included
			Object object = Class.forName("com.fenredor.powerking.shareclient.service.SyverioShareAndroidService").newInstance();
			// if the syverio share service instance can be loaded
			if (object instanceof SYVERIOShare) {
				syverioShare = (SYVERIOShare) object;
				SYVERIOLog.logI("XGShare component have initialized.");
			}
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("XGShare component can not be initialized.");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("XGShare component can not be initialized.");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("XGShare component can not be initialized.");
		}
	}

	/**
	 * Turns the integer code into a name through getShareChannel first; a code with no entry, for
	 * example 2, passes a null channel to the service.
	 */
	public static void directShare(int channel, String message) {
		if (syverioShare != null)
			try {
                syverioShare.directShare(getShareChannel(channel), message);
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare directShare have exception:" + e.getMessage(), e);
			}
	}

	public static void directShare(Activity activity, String channel, String message) {
		if (syverioShare != null)
			try {
				syverioShare.directShare(activity, channel, message);
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare directShare have exception:" + e.getMessage(), e);
			}
	}

	public static Activity getActivity() {
		return activity;
	}

    /**
     * Returns null for any code not in the table.
     */
    public static final String getShareChannel(int type) {
        return SHARE_CHANNEL.get(type);
    }

	/**
	 * As in the other wrappers, a null service makes this a no-op, and any Throwable is logged
	 * instead of thrown.
	 */
	public static void init(Activity activity, String appId, String appKey, String initParam) {
		if (syverioShare != null)
			try {
				syverioShare.init(activity, appId, appKey, initParam);
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare init have exception:" + e.getMessage(), e);
			}
    }


	/**
	 * This wrapper and the lifecycle wrappers below each match one Activity callback by name and
	 * use the same null check and logging.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (syverioShare != null)
			try {
				syverioShare.onActivityResult(requestCode, resultCode, data);
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare onActivityResult have exception:" + e.getMessage(), e);
			}
	}

	public static void onDestroy() {
		if (syverioShare != null)
			try {
				syverioShare.onDestroy();
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare onDestroy have exception:" + e.getMessage(), e);
			}
	}

	public static void onPause() {
		if (syverioShare != null)
			try {
				syverioShare.onPause();
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare onPause have exception:" + e.getMessage(), e);
			}
	}

	public static void onRestart() {
		if (syverioShare != null)
			try {
				syverioShare.onRestart();
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare onRestart have exception:" + e.getMessage(), e);
			}
	}

	public static void onResume() {
		if (syverioShare != null)
			try {
				syverioShare.onResume();
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare onResume have exception:" + e.getMessage(), e);
			}
	}

	public static void onStop() {
		if (syverioShare != null)
			try {
				syverioShare.onStop();
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare onStop have exception:" + e.getMessage(), e);
			}
	}

	public static void openShare(Activity activity, String message) {
		if (syverioShare != null)
			try {
				syverioShare.openShare(activity, message);
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare openShare have exception:" + e.getMessage(), e);
			}
	}

	public static void openShare(String message) {
		if (syverioShare != null)
			try {
				syverioShare.openShare(message);
			} catch (Throwable e) {
				SYVERIOLog.logE("XGShare openShare have exception:" + e.getMessage(), e);
			}
	}

	public static void setActivity(Activity activity) {
		SYVERIOShareUtils.activity = activity;
    }
}
