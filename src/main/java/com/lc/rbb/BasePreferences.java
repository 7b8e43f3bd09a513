/*
 * Wraps a key-value store named "rbb" with typed save and read pairs for the login session,
 * profile, real-name and payment details, and location. Each pair shares one literal key, so a
 * value is only read back by the getter using the same string. String reads fall back to "" when
 * nothing is stored, except lat and lng, which fall back to "0". Boolean flags fall back to false.
 * The actual storage is done by the inherited putString, getString, putBoolean and getBoolean.
 */
package com.lc.rbb;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {
    public BasePreferences(AppApplication appApplication) {
        // The store name is always the fixed "rbb", whatever application object is passed in.
        super("rbb");
    }

    /**
     * Stored under the key "tokents", which is separate from the "token" key used by saveToken and
     * getToken.
     */
    public void saveTToken(String tokents) {
        putString("tokents", tokents);
    }

    public String getTToken() {
        return getString("tokents", "");
    }

    public void saveToken(String token) {
        putString("token", token);
    }

    public String getToken() {
        return getString("token", "");
    }

    /**
     * The avatar is kept under the plain key "image", which getAvater reads back.
     */
    public void saveAvater(String image) {
        putString("image", image);
    }

    public String getAvater() {
        return getString("image", "");
    }

    public void saveCustomerService(String customer_service) {
        putString("customer_service", customer_service);
    }

    public String getCustomerService() {
        return getString("customer_service", "");
    }

    public void saveIsReal(String isreal) {
        putString("isreal", isreal);
    }

    public String readIsReal() {
        return getString("isreal", "");
    }

    public void saveUseId(String userid) {
        putString("userid", userid);
    }

    public String readUserId() {
        return getString("userid", "");
    }

    /**
     * Despite the parameter name, the value goes to the "phone" key that readPhone reads.
     */
    public void savePhone(String userid) {
        putString("phone", userid);
    }

    public String readPhone() {
        return getString("phone", "");
    }

    /**
     * Writes "nickname"; its reader is readNickname further down, not readUsername, which reads
     * the "username" key.
     */
    public void saveNickname(String username) {
        putString("nickname", username);
    }

    public String readUsername() {
        return getString("username", "");
    }

    public void saveUsername(String username) {
        putString("username", username);
    }

    public String readNickname() {
        return getString("nickname", "");
    }

    public void setSignature(String signature) {
        putString("signature", signature);
    }

    public String getSignature() {
        return getString("signature", "");
    }

    /**
     * 是否已经登录了
     */
    public boolean readIsLogin() {
        // Returns false until saveIsLogin(true) has been called, so a fresh install counts as
        // logged out.
        return getBoolean("IsLogin", false);
    }

    /**
     * 是否已经登录了
     */
    public void saveIsLogin(boolean IsLogin) {
        putBoolean("IsLogin", IsLogin);
    }

    public boolean readIsAnonymous() {
        return getBoolean("IsAnonymous", false);
    }

    /**
     * The parameter is named IsLogin, but the value is written only to the "IsAnonymous" key.
     */
    public void saveIsAnonymous(boolean IsLogin) {
        putBoolean("IsAnonymous", IsLogin);
    }

    /**
     * Key is "Freeze", not "IsFreeze"; saveIsFreeze writes the same key.
     */
    public boolean readIsFreeze() {
        return getBoolean("Freeze", false);
    }

    public void saveIsFreeze(boolean freeze) {
        putBoolean("Freeze", freeze);
    }

    public boolean readIsAgreement() {
        return getBoolean("IsAgreement", false);
    }

    public void saveIsAgreement(boolean Agreement) {
        putBoolean("IsAgreement", Agreement);
    }

    public void setBZJ(String BZJ) {
        putString("BZJ", BZJ);
    }

    public String getBZJ() {
        return getString("BZJ", "");
    }

    public void setSwitchCity(String city) {
        putString("switch_city", city);
    }

    public String getSwitchCity() {
        return getString("switch_city", "");
    }

    public void saveCity(String city) {
        putString("city", city);
    }

    public String readPermission() {
        return getString("permission", "");
    }

    public void savePermission(String city) {
        putString("permission", city);
    }

    public String readPermission2() {
        return getString("permission2", "");
    }

    public void savePermission2(String city) {
        putString("permission2", city);
    }

    public String readCity() {
        return getString("city", "");
    }

    public void saveLat(String city) {
        putString("lat", city);
    }

    /**
     * Defaults to the string "0", not "", so parsing it as a number gives zero instead of failing
     * on an empty string.
     */
    public String readLat() {
        return getString("lat", "0");
    }

    public void saveLng(String city) {
        putString("lng", city);
    }

    /**
     * Same "0" default as readLat, so an unset position reads as 0,0.
     */
    public String readLng() {
        return getString("lng", "0");
    }

    public void saveProvince(String city) {
        putString("province", city);
    }

    public String readProvince() {
        return getString("province", "");
    }

    public void saveCountry(String city) {
        putString("country", city);
    }

    public String readCountry() {
        return getString("country", "");
    }

    public void saveStreet(String city) {
        putString("street", city);
    }

    public String readStreet() {
        return getString("street", "");
    }

    public void saveRealName(String real_name) {
        putString("real_name", real_name);
    }

    public String readRealName() {
        return getString("real_name", "");
    }

    public void saveRealBank(String real_bank) {
        putString("real_bank", real_bank);
    }

    public String readRealBank() {
        return getString("real_bank", "");
    }

    public void saveRealAccount(String real_account) {
        putString("real_account", real_account);
    }

    public String readRealAccount() {
        return getString("real_account", "");
    }


    public void savePayAccount(String pay_account) {
        putString("pay_account", pay_account);
    }

    public String readPayAccount() {
        return getString("pay_account", "");
    }

    public void savePayName(String pay_name) {
        putString("pay_name", pay_name);
    }

    public String readPayName() {
        return getString("pay_name", "");
    }

    public void saveDistrict(String district) {
        putString("district", district);
    }

    public String readDistrict() {
        return getString("district", "");
    }
}
