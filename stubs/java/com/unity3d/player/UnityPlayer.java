/*
 * Stand-in for the Unity host: the activity that Unity runs the game in.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Holds only currentActivity; Unity's class also offers UnitySendMessage.
 */
public class UnityPlayer {

	public static Activity currentActivity;
}
