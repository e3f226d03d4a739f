/*
 * Stand-in for Lua's side of the Cocos2d-x Lua bridge (the engine can't be had here): it keeps
 * what each Lua function id was called with and whether the id was released.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
	private static final Map<Integer, List<String>> sCalls = new HashMap<Integer, List<String>>();
	private static final Set<Integer> sReleased = new HashSet<Integer>();

	public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
		if (sReleased.contains(luaFunctionId)) return -1;
		received(luaFunctionId).add(value);
		return 0;
	}

	public static synchronized int releaseLuaFunction(int luaFunctionId) {
		sReleased.add(luaFunctionId);
		return 0;
	}

	/** What the Lua function with this id was called with, in order. */
	public static synchronized List<String> received(int luaFunctionId) {
		if (!sCalls.containsKey(luaFunctionId)) sCalls.put(luaFunctionId, new ArrayList<String>());
		return sCalls.get(luaFunctionId);
	}

	public static synchronized boolean isReleased(int luaFunctionId) {
		return sReleased.contains(luaFunctionId);
	}
}
