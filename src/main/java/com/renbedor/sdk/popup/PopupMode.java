/*
 * Immutable pair of image names: both are set in the constructor and no setters exist.
 */
package com.renbedor.sdk.popup;

/**
 * 插屏模式：背景图与关闭按钮图（assets 中的文件名）
 */
public class PopupMode {

    private String backgroundImage;

    private String closeImage;

    public PopupMode(String backgroundImage, String closeImage) {
        this.backgroundImage = backgroundImage;
        this.closeImage = closeImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCloseImage() {
        return closeImage;
    }
}
