/*
 * Keeps two one-way boolean flags, agreement read and visited, in a private preferences file,
 * reached through a lazily created shared instance.
 */
package com.zalrivo.orangebaby.db;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalSharedpfUtils {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static GlobalSharedpfUtils instance = null;

    public GlobalSharedpfUtils(Context context){
        this.preferences = context.getSharedPreferences("globalInfo", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public static GlobalSharedpfUtils getInstance(Context context){
        if(instance == null){
            synchronized (GlobalSharedpfUtils.class){
                if(instance == null){
                    // Later calls reuse the preferences opened with the first caller's context;
                    // their own context is not used.
                    instance = new GlobalSharedpfUtils(context);
                }
            }
        }
        return instance;
    }


    public void setAgreementRead(){
        // No method here sets either flag back to false, so once written they read true from then
        // on.
        editor.putBoolean("isAgreementRead",true);
        editor.apply();
    }

    public boolean isAgreementRead(){
        return preferences.getBoolean("isAgreementRead",false);
    }


    public void setVisited(){
        editor.putBoolean("isVisited",true);
        editor.apply();
    }

    public boolean isVisited(){
        return preferences.getBoolean("isVisited",false);
    }
}
