/*
 * ARGB colour constants for UI drawing. As interface fields they are implicitly public, static and
 * final, so implementers or static references share the same values.
 */
package cn.mibetia.supersdk.util;

/**
 * Color constants.
 * All values are ARGB in hexadecimal notation (0xAARRGGBB).
 */
public interface ThemeColors {

    int COLOR_GRAY = 0xFF959395;
    int COLOR_DARK_BROWN = 0xFF6B1900;
    int COLOR_DARK_RED = 0xFF891F02;
    int COLOR_SLATE = 0xFF525252;

    // ── Primary palette ──────────────────────────────────────
    int COLOR_WHITE = 0xFFFFFFFF;
    int COLOR_BLACK = 0xFF000000;
    int COLOR_GREEN = 0xFF00FF00;
    int COLOR_BLUE_GRAY = 0xFF415F91;
    int COLOR_RED = 0xFFFF0000;

    // ── UI surface colors ────────────────────────────────────
    int COLOR_SILVER = 0xFF898989;
    int COLOR_LIGHT_GRAY = 0xFFDFDFDF;
    /**
     * Alpha 0xBC is 188 of 255, about 74% opaque, over the same gray as COLOR_LIGHT_GRAY.
     */
    int COLOR_OVERLAY = 0xBCDFDFDF;
    int COLOR_PALE = 0xFFCECECE;
    int COLOR_DIM = 0xFF676767;
    int COLOR_TRANSPARENT = 0x00000000;

    int COLOR_NAVY = 0xFF2364A5;
    int COLOR_TEAL = 0xFF013C6B;
    int COLOR_STEEL = 0xFF76E2F6;
    int COLOR_LIGHT_GREEN = 0xFF33FF33;

    /**
     * An alias holding exactly the value of COLOR_GRAY.
     */
    int COLOR_GRAY_2 = COLOR_GRAY;
}
