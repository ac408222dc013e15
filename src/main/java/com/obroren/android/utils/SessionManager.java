/*
 * Stores and reads string values by key in one private SharedPreferences file, which every
 * SessionManager instance shares.
 */
package com.obroren.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager
{
    Context context;
    SharedPreferences sharedPreferences;
    String Preferance="Compassion";

    public  SessionManager(Context context)
    {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Preferance,Context.MODE_PRIVATE);
    }

    public void setKey(String key, String value)
    {
        // apply updates memory at once and disk in the background, so a following getString
        // already sees the value.
        sharedPreferences.edit().putString(key,value).apply();
    }

    public enum key
    {
        Mobileno, Password, Address, Name, CourseId, DeviceId, Checked,UserName,isLoggedIn
    }

    public String getString(String key)
    {
        // Returns null for a key never set.
        return sharedPreferences.getString(key, null);

    }
}
