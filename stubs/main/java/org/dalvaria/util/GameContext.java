/*
 * Stand-in for the game host's context holder.
 */
package org.dalvaria.util;

import org.dalvaria.IF.IF;

public class GameContext {
    public static IF getGameInstance() {
        return IF.getInstance();
    }
}
