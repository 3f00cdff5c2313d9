/*
 * Resolves the interstitial's look: a mode id from AdvertiseManager is mapped to a PopupMode
 * holding a background asset name and a close-button asset name. The map is filled lazily on the
 * first getMode call with ids 101 to 105, each a full-screen background with the black close
 * button. Ids without an entry fall back to 101, the gray mode.
 */
package com.renbedor.sdk.popup;

import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.device.SdkLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取插屏模式
 * */
public class PopupModeRegistry {
    
    // 背景图
    private static final String BG_FULL_GRAY   = "cw_bg_full_gray.9.png";
    private static final String BG_FULL_BLACK  = "cw_bg_full_black.9.png";  
    private static final String BG_FULL_BLUE   = "cw_bg_full_blue.9.png";  
    private static final String BG_FULL_GREEN  = "cw_bg_full_green.9.png";
    private static final String BG_FULL_YELLOW = "cw_bg_full_yellow.9.png";
    private static final String BG_FULL_RED    = "cw_bg_full_red.9.png";

    private static final String BG_TOP_GRAY    = "cw_bg_top_gray.9.png";
    private static final String BG_TOP_BLACK   = "cw_bg_top_black.9.png"; 
    private static final String BG_TOP_BLUE    = "cw_bg_top_blue.9.png"; 
    private static final String BG_TOP_GREEN   = "cw_bg_top_green.9.png"; 
    private static final String BG_TOP_YELLOW  = "cw_bg_top_yellow.9.png";
    private static final String BG_TOP_RED     = "cw_bg_top_red.9.png"; 
    
    private static final String BG_BOTTOM_GRAY  = "cw_bg_buttom_gray.9.png";   
    private static final String BG_BOTTOM_BLUE  = "cw_bg_buttom_blue.9.png";   
    private static final String BG_BOTTOM_GREEN = "cw_bg_buttom_green.9.png";
    private static final String BG_BOTTOM_YELLOW = "cw_bg_buttom_yellow.9.png";
    private static final String BG_BOTTOM_RED    = "cw_bg_buttom_red.9.png";
    
    // 按钮图 
    private static final String BACK_BTN_GREY = "cw_back_btn_grey.png";
    private static final String BACK_BTN_WHITE = "cw_back_btn_white.png";   
    
    private static final String CLOSE_BTN_BLACK = "cw_close_btn_black.png";
    private static final String CLOSE_BTN_YELLOW = "cw_close_btn_yellow.png";
    
    private static final String TAG = PopupModeRegistry.class.getSimpleName();
    
    /**
     * A concurrent map, so parallel first calls that both run initModes only re-put identical
     * entries.
     */
    private static Map<Integer, PopupMode> popupModes = new ConcurrentHashMap<Integer, PopupMode>(); 
    
    private static boolean loading = false;
    /**
     * Set only after all five entries are in, so a caller that sees it true finds the map filled.
     */
    private static boolean modesLoaded = false;
    
    private static void initModes() {
        popupModes.put(101, new PopupMode(BG_FULL_GRAY, CLOSE_BTN_BLACK));
        popupModes.put(102, new PopupMode(BG_FULL_BLUE, CLOSE_BTN_BLACK));
        popupModes.put(103, new PopupMode(BG_FULL_GREEN, CLOSE_BTN_BLACK));
        popupModes.put(104, new PopupMode(BG_FULL_YELLOW, CLOSE_BTN_BLACK));
        popupModes.put(105, new PopupMode(BG_FULL_RED, CLOSE_BTN_BLACK));
        modesLoaded = true;
    } 
    
    public static PopupMode getMode() {
        if(!modesLoaded){
            initModes();
        }
        // The id is read each call, so a change in AdvertiseManager takes effect on the next
        // popup. For example, 103 gives the green background, while an unregistered 200 is logged
        // and resolved to 101.
        PopupMode mode = popupModes.get(AdvertiseManager.getPopupModeId());
        if(mode == null) {
            SdkLogger.infoTag(TAG, "没有找到对应的插屏模式, 模式ID = " + AdvertiseManager.getPopupModeId());
            // 默认一个灰色模式
            mode = popupModes.get(101);
        }
        return mode;
    }
    
    
}
