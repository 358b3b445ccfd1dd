/*
 * Wraps a private SharedPreferences file holding string and int values plus fixed login_account
 * and login_pwd entries. Writes follow beginEdit, then persistent or rePersistent, then endEdit,
 * with the editor kept in a field between calls; persistent before any beginEdit hits a null
 * editor, while the store and clear helpers run the whole sequence themselves.
 */
package com.sylarix.mobile.datastore;

import android.content.Context;
import android.content.SharedPreferences;

public class DataShared {
    
    public static final String PREFERENCE_NAME = "mobile_biz.xml";
    
    
    public Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    
    public DataShared(Context context)
    {
        this.context = context;
        sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    
    public DataShared(Context context, String preference_name)
    {
        this.context = context;
        sp = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE);
    }
    
    /**
     * begin to modify key-value
     */
    public void beginEdit()
    {
        // Each call replaces the editor, so changes staged on an earlier editor that was never
        // committed are dropped.
        editor = sp.edit();
    }
    
    public void persistent(String key, String value)
    {
        editor.putString(key, value);
    }
    
    public void persistent(String key, int value)
    {
        editor.putInt(key, value);
    }
    
    public void rePersistent(String key)
    {
        editor.remove(key);
    }
    
    /**
     * finish to modify key-value
     */
    public void endEdit()
    {
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }
    
    public String getValue(String key)
    {
        // A missing key yields an empty string, so a stored empty value and an absent key look the
        // same; contains tells them apart.
        return sp.getString(key, "");
    }
    
    public boolean contains(String key)
    {
        return  sp.contains(key);
    }
    
    public void storeUserInfo(String userId)
    {
        beginEdit();
        persistent("login_account",userId);
        endEdit();
    }
    
    public void clearUserInfo(){
        beginEdit();
        rePersistent("login_account");
        endEdit();
    }
    
    public String getUserInfo(){
        return sp.getString("login_account", "");
    }

    public boolean containsUserInfo(){
        return sp.contains("login_account");
    }
    
    
    public void storeUserPwd(String pwd){
        beginEdit();
        persistent("login_pwd", pwd);
        endEdit();
    }

    public void clearUserPwd(){
        beginEdit();
        rePersistent("login_pwd");
        endEdit();
    }
    
    public String getUserPwd(){
        return sp.getString("login_pwd", "");
    }
    
    public boolean containsUserPwd(){
        return sp.contains("login_pwd");
    }

    
    
    
}
