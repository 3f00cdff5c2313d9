/*
 * Declares an empty package-private class with no members of its own.
 */
package com.game.sdk.gamepanel;

class Placeholder
{
}
