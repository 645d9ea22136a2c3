/*
 * Provides static helpers that format seconds as minutes and seconds, fill
 * WorldChallenge.questSource from string-array resources, and read and write the map, flag and
 * capital scores in a private SharedPreferences file.
 */
package com.welsarex.wqc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.welsarex.wqc.R;
import com.welsarex.wqc.object.Country;
import com.welsarex.wqc.object.WorldChallenge;

public class Utils {
	public static final String TAG = "WorldChallenge";
	// Define shared key(s)
	private static final String APP_SHARED_PREFS = "com.welsarex.wqc"; 
	
	public static String getTimeString(int secs){
		String res = "";
		// Negative input gives an empty string. Otherwise each part is padded to two digits, so
		// 125 gives "02:05", while 6000 gives "100:00" because minutes are not capped.
		if(secs < 0){
			res = "";
		} else {
			int min = secs/60;
			int sec = secs % 60;
			res = (min > 9 ? "" : "0") + min + ":"  + (sec > 9 ? "" : "0") +  sec;
		}
		return res;
	}
	
	public static void createCountriesList(Resources res){
		// Loads only while the list is empty, so repeated calls add no duplicates. The three
		// arrays are matched by position, so the name and capital arrays must be at least as long
		// as the code array.
		if(WorldChallenge.questSource.size() <= 0){		
			String[] code = res.getStringArray(R.array.country_code);
			String[] name = res.getStringArray(R.array.country_name);
			String[] cap = res.getStringArray(R.array.country_capital);
			for(int i = 0 ; i < code.length ; i++){
				Country item = new Country(code[i], name[i], cap[i]);
				WorldChallenge.questSource.add(item);
			}
		}
	}
	
	public static int getMapScore(Context ctx){
    	// Each getter reads its own key and returns 0 when nothing has been stored yet.
    	SharedPreferences appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    	return appSharedPrefs.getInt("map_score", 0);
    }
	public static int getFlagScore(Context ctx){
    	SharedPreferences appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    	return appSharedPrefs.getInt("flag_score", 0);
    }
	public static int getCapScore(Context ctx){
    	SharedPreferences appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    	return appSharedPrefs.getInt("cap_score", 0);
    }
	
	public static void setMapScore(Context ctx, int score){
		SharedPreferences appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		
		prefsEditor.putInt("map_score", score);
		// commit writes synchronously before returning. Each setter overwrites the stored value
		// without comparing it to the previous one.
		prefsEditor.commit();
	}	
	public static void setCapScore(Context ctx, int score){
		SharedPreferences appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		
		prefsEditor.putInt("cap_score", score);
		prefsEditor.commit();
	}
	public static void setFlagScore(Context ctx, int score){
		SharedPreferences appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		
		prefsEditor.putInt("flag_score", score);
		prefsEditor.commit();
	}
	
	/**
	 * Adds the three stored mode scores, each of which is 0 if unset.
	 */
	public static int getTotalScore(Context ctx){		
		return (Utils.getMapScore(ctx) + Utils.getCapScore(ctx) + Utils.getFlagScore(ctx));
	}
}
