/*
 * Stand-in for the game host's common activity: at start it initializes the publish channel, as the game does.
 */
package org.dalvaria.stac.empire.common.activity;

import android.os.Bundle;

import org.dalvaria.IF.IF;

public abstract class CommonActivity extends IF {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPublishImpl().initlize();
    }
}
