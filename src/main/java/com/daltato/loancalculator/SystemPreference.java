package com.daltato.loancalculator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single process-wide wrapper over the "dm_apps_loan_cal" preferences file. Keys used are
 * "language" and "ads".
 */
public class SystemPreference {

    //Value or Reference to previous System Preference
    private static SystemPreference yourPreference;

    //Reference to Shared Preference
    private final SharedPreferences sharedPreferences;

    //private constructor
    private SystemPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("dm_apps_loan_cal", Context.MODE_PRIVATE);
    }

    //Get SystemPreference Instance
    public static SystemPreference getInstance(Context context) {
        if (yourPreference == null) {
            // Only the first caller's context is used. Callers pass the application context.
            yourPreference = new SystemPreference(context);
        }
        return yourPreference;
    }

    //save string id
    public void saveId(String key,String id){
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putString(key,id);
        // apply writes to disk in the background. getId sees the new value at once.
        editor.apply();
    }

    //get string id, or empty if missing
    public String getId(String key){
        if(sharedPreferences!=null){
            return sharedPreferences.getString(key,"");
        }
        return "";
    }

}
