/*
 * Static, changeable settings for the UC game SDK: three ids and a debug switch.
 */
package com.k3k.game;

public class UCSdkConfig {
    public static int cpId = 56624;
    public static int gameId =  726998;
    public static int serverId = 0;

    public static boolean debugMode = false;
	
}
