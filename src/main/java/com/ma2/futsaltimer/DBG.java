/*
 * Logging entry points whose bodies are all empty, so each call anywhere in the app does nothing,
 * whatever its arguments.
 */
package com.ma2.futsaltimer;

import java.util.List;

public class DBG {
    private final static boolean debug=false;

	public static void Log(String msg) {
	}
	public static void Log(String tag,String msg) {
	}
	public static void ErrorLog(String tag,String msg) {
	}
	public static void LogList(String tag,List<String> list){
	}
	public static void LogArray(String tag,String str[][]){
	}
	public static void printStackTrace(String tag){
	}
}
