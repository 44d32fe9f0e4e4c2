/*
 * Holds preference file and key names as static strings; PrefsName names the file that Play1ans
 * opens for its settings.
 */
package ru.torvetra.evrika;

public class PreferencesKeys
{
	static public String PrefsName 					= "mysettings";
	static public String PrefsShowiOS 				= "Showgramotei";
	static public String UserName 					= "Name";
	static public String PrefsShowRateDialog 		= "ShowRateDialog";
    static public String APP_Start					= "Start";
    static public String PrefsGame					= "Game";
    static public String Music						= "Music";
}
