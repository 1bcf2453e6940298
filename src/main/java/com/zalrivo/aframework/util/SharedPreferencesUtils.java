/*
 * Stores and reads string values by key in one private preferences file, opened when the class
 * first loads.
 */
package com.zalrivo.aframework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrivo.aframework.AFApplication;

public class SharedPreferencesUtils {
    static SharedPreferences sharedPreferences;
    static {
        // Runs at class load, so AFApplication's context must exist before any method here is
        // first called.
        sharedPreferences = AFApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
    public static void set(String key, String data){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, data);
        editor.commit();
    }
    public static  String get(String key){
        // Returns null for an absent key.
        return sharedPreferences.getString(key, null);
    }

    public static void remove(String key){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
