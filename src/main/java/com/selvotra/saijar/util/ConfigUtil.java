/*
 * Reads and writes per-user settings in the private "user_info" SharedPreferences file: login
 * fields, the last located address, a first-launch flag, a saved RealHome object and four short
 * search histories. Each setter writes through editor and commits synchronously, and each getter
 * reads sp with an empty-string or null default, so both must refer to the same file. Histories
 * are Gson JSON arrays of strings under their own keys. Their setters load the list, drop the
 * oldest entry when five are held, append the new one and write the list back. Key strings live in
 * the nested Constants class.
 */
package com.selvotra.saijar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvotra.saijar.pojo.RealHome;
import com.selvotra.saijar.pojo.UserBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfigUtil {

    public SharedPreferences sp;
    public SharedPreferences.Editor editor;
    public Context mContext;
    public String  userId;
    /**
     * Opens the file itself; mContext stays null with this constructor.
     */
    public ConfigUtil(Context context) {
        sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = sp.edit();
    }


    /**
     * Uses the given preferences and editor instead of opening user_info, and keeps the context.
     */
    public ConfigUtil(String userId, SharedPreferences sp, SharedPreferences.Editor editor, Context context) {
        this.sp = sp;
        this.editor = editor;
        this.mContext = context;

    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public SharedPreferences getSp() {
        return sp;
    }

    public void setSp(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * 获取登陆ID
     */
    public String getUserId() {
        // Returns "" when no user is stored, as after loginOut().
        return sp.getString(Constants.USERID, "");
    }

    /**
     * 获取登陆Token
     */
    public String getToken() {
        return sp.getString(Constants.TOKEN, "");
    }

    /**
     * 设置登陆ID
     */
    public void setUserId(String userId) {
        // commit() writes synchronously on the calling thread.
        editor.putString(Constants.USERID, userId).commit();
    }

    /**
     * 设置用户信息
     */
    public  boolean setUserInfo(UserBean.User user){
        // Returns true only when a non-null user was written; null writes nothing and returns
        // false.
        boolean  isLogout =false;
        if(user!=null){
                editor.putString(Constants.USERID, user.getAccount_id());
                editor.putString(Constants.USERNAME, user.getNickname());
                editor.putString(Constants.MOBILE, user.getMobile());
                editor.putString(Constants.USERTYPE, user.getAccount_type());
                editor.putString(Constants.TOKEN, user.getToken());
                // All fields go in one commit, so they are stored together.
                editor.commit();
                isLogout =true;
        }
        return  isLogout;
    }
    /**
     * 获取手机号
     */
    public String getMobile() {
        return sp.getString(Constants.MOBILE, "");
    }

    /**
     * 登出用户
     */
    public  void loginOut(){
        // Keys are overwritten with "" rather than removed, so getters return the same "" as when
        // never set.
        editor.putString(Constants.USERID, "");
        editor.putString(Constants.USERNAME,"");
        editor.putString(Constants.MOBILE, "");
        editor.putString(Constants.USERTYPE, "");
        editor.putString(Constants.TOKEN, "");
        editor.commit();
    }

    public void setPOIHistorySearch(PoiInfo info){
        List<String> list = getPOIHistorySearch();
        if(list==null){list = new ArrayList<>();}
        // Cap of five: with five stored, index 0 (the oldest) is removed before appending, e.g.
        // [a,b,c,d,e] plus f gives [b,c,d,e,f].
        if(list.size()>=5){
            list.remove(0);
        }
        // There is no duplicate check, so the same name searched twice is stored twice.
        list.add(info.name);
        editor.putString(Constants.POI_HISTORY_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public  void clearPoiHistorySearch(){
        // Putting a null value removes the key, so the getter then reads its null default.
        editor.putString(Constants.POI_HISTORY_SEARCH, null);
        editor.commit();
    }
    public  void removePoiHistorySearch(int pos){
        List<String> list = getPOIHistorySearch();
        if(list==null){list = new ArrayList<>();}
        // An index at or past the end is ignored but the list is still written back, so with
        // nothing stored this saves "[]"; pos must not be negative.
        if(list.size()>pos){
            list.remove(pos);
        }
        editor.putString(Constants.POI_HISTORY_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public void setLocation(BDLocation location){
        // A null location leaves the stored one in place.
        if(location!=null) {
            editor.putString(Constants.ADDRESS, location.getAddrStr());
            // Coordinates are stored as decimal strings, so readers must parse them.
            editor.putString(Constants.LATITUDE, location.getLatitude() + "");
            editor.putString(Constants.LONTITUDE, location.getLongitude() + "");
            editor.putString(Constants.CITY, location.getCity());
            editor.putString(Constants.PROVNICE, location.getProvince());
            // The +"" turns a null district into the text "null", while a null address, city or
            // province removes its key and reads back as "".
            editor.putString(Constants.DISTRICT, location.getDistrict()+"");
            editor.commit();

        }
    }

    public  boolean isFirstLuncher(){
        // true until setIsFirstLuncher stores otherwise.
        return sp.getBoolean(Constants.IS_FIRST_LUNCHER, true);
    }
    public void setIsFirstLuncher(boolean isFirst){
        editor.putBoolean(Constants.IS_FIRST_LUNCHER, isFirst).commit();
    }
    public List<String> getPOIHistorySearch(){
        List<String> list = new ArrayList<>();
        String jsonStr  = sp.getString(Constants.POI_HISTORY_SEARCH, null);
        // Nothing stored gives null, not an empty list, so callers must check for null.
        if(Tools.isEmpty(jsonStr)){
            return  null;
        }
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // lose, so Gson builds a list of strings.
        Type listType = new TypeToken<List<String>>(){}.getType();
        list = new Gson().fromJson(jsonStr, listType);
        return  list;
    }
    /**
     * Same storage and null rule as getPOIHistorySearch under HOME_PAGE_SEARCH; getRealSearch and
     * getSceneSearch below differ only in key.
     */
    public List<String> getHomePageSearch(){
        List<String> list = new ArrayList<>();
        String jsonStr  = sp.getString(Constants.HOME_PAGE_SEARCH, null);
        if(Tools.isEmpty(jsonStr)){
            return  null;
        }
        Type listType = new TypeToken<List<String>>(){}.getType();
        list = new Gson().fromJson(jsonStr, listType);
        return  list;
    }
    /**
     * Same five-entry rule as setPOIHistorySearch but stores the given string; setRealSearch and
     * setSceneSearch follow it under their own keys.
     */
    public void setHomePageSearch(String info){
        List<String> list = getHomePageSearch();
        if(list==null){list = new ArrayList<>();}
        if(list.size()>=5){
            list.remove(0);
        }
        list.add(info);
        editor.putString(Constants.HOME_PAGE_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public List<String> getRealSearch(){
        List<String> list = new ArrayList<>();
        String jsonStr  = sp.getString(Constants.REAL_SEARCH, null);
        if(Tools.isEmpty(jsonStr)){
            return  null;
        }
        Type listType = new TypeToken<List<String>>(){}.getType();
        list = new Gson().fromJson(jsonStr, listType);
        return  list;
    }
    public List<String> getSceneSearch(){
        List<String> list = new ArrayList<>();
        String jsonStr  = sp.getString(Constants.SCENE_SEARCH, null);
        if(Tools.isEmpty(jsonStr)){
            return  null;
        }
        Type listType = new TypeToken<List<String>>(){}.getType();
        list = new Gson().fromJson(jsonStr, listType);
        return  list;
    }
    public void setRealSearch(String info){
        List<String> list = getRealSearch();
        if(list==null){list = new ArrayList<>();}
        if(list.size()>=5){
            list.remove(0);
        }
        list.add(info);
        editor.putString(Constants.REAL_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public void setSceneSearch(String info){
        List<String> list = getSceneSearch();
        if(list==null){list = new ArrayList<>();}
        if(list.size()>=5){
            list.remove(0);
        }
        list.add(info);
        editor.putString(Constants.SCENE_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public  void clearHomePageSearch(){
        // Removes the key, as for the POI history; the real and scene clears below do the same.
        editor.putString(Constants.HOME_PAGE_SEARCH, null);
        editor.commit();
    }
    public  void clearRealSearch(){
        editor.putString(Constants.REAL_SEARCH, null);
        editor.commit();
    }
    public  void clearSceneSearch(){
        editor.putString(Constants.SCENE_SEARCH, null);
        editor.commit();
    }
    /**
     * Same bounds rule as removePoiHistorySearch, as are the two removers below.
     */
    public  void removeHomePageSearch(int pos){
        List<String> list = getHomePageSearch();
        if(list==null){list = new ArrayList<>();}
        if(list.size()>pos){
            list.remove(pos);
        }
        editor.putString(Constants.HOME_PAGE_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public  void removeRealSearch(int pos){
        List<String> list = getRealSearch();
        if(list==null){list = new ArrayList<>();}
        if(list.size()>pos){
            list.remove(pos);
        }
        editor.putString(Constants.REAL_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public  void removeSceneSearch(int pos){
        List<String> list = getSceneSearch();
        if(list==null){list = new ArrayList<>();}
        if(list.size()>pos){
            list.remove(pos);
        }
        editor.putString(Constants.SCENE_SEARCH, new Gson().toJson(list));
        editor.commit();
    }
    public String getAddr(){
        return sp.getString(Constants.ADDRESS,"");
    }
    public String getLatitude(){
        return sp.getString(Constants.LATITUDE,"");
    }
    public String getLongitude(){
        return sp.getString(Constants.LONTITUDE,"");
    }
    public String getProvince(){
        return sp.getString(Constants.PROVNICE,"");
    }
    public String getCity(){
        return sp.getString(Constants.CITY,"");
    }
    public RealHome getRealHome(){
        // With nothing stored Gson parses "" and yields null, so callers get null rather than an
        // empty RealHome.
        RealHome realHome = new Gson().fromJson(sp.getString(Constants.REAL_HOME,""),RealHome.class);
        return realHome;
    }

    /**
     * The string is stored unchecked; it must be RealHome JSON for getRealHome to read it back.
     */
    public void setRealHome(String realJson){
        editor.putString(Constants.REAL_HOME,realJson);
        editor.commit();

    }
    public void setRealHome(RealHome real){
        editor.putString(Constants.REAL_HOME,new Gson().toJson(real));
        editor.commit();

    }
    public String getDistrict(){
        return sp.getString(Constants.DISTRICT,"");
    }
    /**
     * Values are the literal keys in the preferences file, so changing one leaves earlier saved
     * data under the old key.
     */
    static class Constants {

        public static final String USERID ="USERID";
        public static final String TOKEN  ="USERTYPE";
        public static final String USERTYPE = "USERTYPE";
        public static final String USERNAME = "USERNAME";

        public static final String ADDRESS ="ADDRESS";
        public static final String LATITUDE ="LATITUDE";
        public static final String LONTITUDE ="LONTITUDE";
        public static final String PROVNICE ="PROVNICE";
        public static final String CITY ="CITY";
        public static final String DISTRICT ="DISTRICT";
        public static final String MOBILE ="MOBILE";

        /**
         * Each of these four keys holds a JSON array string.
         */
        public static final String POI_HISTORY_SEARCH="POI_HISTORY_SEARCH";
        public static final String HOME_PAGE_SEARCH="HOME_PAGE_SEARCH";
        public static final String REAL_SEARCH="REAL_SEARCH";
        public static final String SCENE_SEARCH="SCENE_SEARCH";

        public static final String REAL_HOME="REAL_HOME";
        public static final String IS_FIRST_LUNCHER ="IS_FIRST_LUNCHER";

    }
}
