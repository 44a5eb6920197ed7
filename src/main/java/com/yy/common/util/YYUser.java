/*
 * Keeps the signed-in user's profile, session tokens, role list and order counters in one
 * process-wide YYUser object, backed by a private SharedPreferences file. A few values are also
 * copied to the app-wide preferences supplied by YYApplication. Each getter returns its cached
 * field and, when that field is null or empty, reloads it from the file; each setter updates the
 * field and commits its key synchronously. Two login paths fill different field sets: onLogin
 * stores the token, id and party data, while onCLogin stores phone, userid, name, type and
 * USERTOKEN. saveUserInfo copies a profile JSON object through the setters, and onLogout wipes the
 * user file, drops the singleton and resets the push alias.
 */
package com.yy.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.jpush.JPushSetUtil;
import com.elnelin.setingpage.SettingHomeActivity;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.tinker.ObdatorBuildInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 管理用户信息
 *
 */
public class YYUser {

    // user info
    private static final String kUser_token = "token";
    /**
     * Keys in User_Preferences.xml. kUser_token, kUser_account and kUser_uerlogoImg are also
     * written to the app-wide preferences, which onLogout does not clear.
     */
    private static final String kUser_id = "id";
    private static final String kUser_USERTOKEN = "USERTOKEN";
    private static final String kUser_name = "name";
    private static final String kUser_email = "email";
    private static final String kUser_phone = "phone";
    private static final String kUser_account = "account";
    private static final String kUser_type = "type";
    private static final String kUser_partyId = "partyId";
    private static final String kUser_partyName = "partyName";
    private static final String kUser_roles = "userRolse";
    private static final String kUser_uerlogoImg = "uerlogoImg";
    private static final String LOGOUT_ALIAS = "logout";
    public static final String kUser_auditCount = "auditCount";
    public static final String kUser_grabCount = "grabCount";
    public static final String kUser_dispatchCount = "dispatchCount";
    public static final String kUser_userid = "userid";
    public static final String PARTY_STATUS = "partyStatus";

    /**
     * JSON keys read by saveUserInfo. The counter keys and useManagerSystem are reused unchanged
     * as preference keys by their setters.
     */
    private static final String kResponse_name = "name";
    private static final String kResponse_email = "email";
    private static final String kResponse_phone = "phone";
    private static final String kResponse_partyName = "partyName";
    private static final String kResponse_userImage = "userImage";
    private static final String kResponse_hasRoles = "hasRoles";
    private static final String kResponse_useManagerSystem = "useManagerSystem";
    private static final String kResponse_addOrderCount = "addOrderCount";
    private static final String kResponse_dispatchOrderCount = "dispatchOrderCount";
    private static final String kResponse_grabSosOrderCount = "grabSosOrderCount";
    private static final String kResponse_addSosOrderCount = "addSosOrderCount";
    private static final String kResponse_waitOutCarSosOrderCount = "waitOutCarSosOrderCount";
    private static final String kResponse_waitOutCarRescueOrderCount = "waitOutCarRescueOrderCount";
    /**
     * Stored only in the app-wide preferences, so the repair shop id outlasts onLogout, which
     * clears only the user file.
     */
    private static final String AreaShoppingStoreId = "areaShoppingStoreId";
    private static final String USER_PREFERENCES = "User_Preferences.xml";
    //共享存储管理用户信息与参数您
    private static SharedPreferences userPreferences;
    /**
     * Starts true. saveUserInfo sets it to false after storing a profile, and no other write to it
     * occurs in this class.
     */
    public static boolean boolIsUserInfoChanged = true;
    private static boolean isLoginState;
    /**
     * Set to null by onCLogin and onLogout, so the next getInstance builds a fresh object whose
     * empty fields reload from the file.
     */
    private static YYUser yyUserSingle = null;

    private String userToken;
    private String userId;
    private String partyId;
    private String partyStatus;
    private String userName; //msg中name
    private String userPhone;//msg中phone
    private String userEmail;//msg中email
    private String userLoginName;//msg中account
    private String partyName;
    private String countDispatchOrder;
    private String countSosGrab;
    private String countReapirAddOrder;
    private String countSosAddOrder;
    private String countWaitOutCarHasSystem;
    private String countWaitOutCarNoneSystem;
    private String useManagerSystem;
    /**
     * Fields for the onCLogin path. name and phone share their keys with userName and userPhone
     * but are cached separately, so setName leaves an already cached userName unchanged until a
     * new instance reads the file.
     */
    private String name, phone, type, USERTOKEN, userid;

    private String userlogoImg;

    /**
     * Parsed lazily by getUserRoles and reset to null by setUserRoles, so the next read parses the
     * newly stored string.
     */
    private JSONArray arrayUserRoles;//msg中roles

    static {
        isLoginState = false;
    }

    private YYUser() {
    }

    /**
     * Synchronized so two threads cannot both see null and create separate objects. A caller that
     * kept a reference from before onLogout or onCLogin still holds the old object with its cached
     * fields.
     */
    public synchronized static YYUser getInstance() {
        if (YYAdditions.isNull(yyUserSingle)) {
            yyUserSingle = new YYUser();
        }
        return yyUserSingle;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so a stored empty name is read from
     * the file again on every call. Every getter below follows the same pattern.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = getUserPreferences().getString(kUser_name, "");
        }
        return name;
    }

    /**
     * 设置名字
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
        // commit() writes synchronously on the calling thread. Passing null removes the key, so
        // the getter then falls back to "".
        getUserPreferences().edit().putString(kUser_name, name).commit();

    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = getUserPreferences().getString(kUser_phone, "");
        }
        return phone;
    }

    /**
     * 设置手机
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
        getUserPreferences().edit().putString(kUser_phone, phone).commit();
    }

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            type = getUserPreferences().getString(kUser_type, "");
        }
        return type;
    }

    /**
     * 设置类别
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
        getUserPreferences().edit().putString(kUser_type, type).commit();
    }

    public String getUSERTOKEN() {
        if (TextUtils.isEmpty(USERTOKEN)) {
            USERTOKEN = getUserPreferences().getString(kUser_USERTOKEN, "");
        }
        return USERTOKEN;
    }

    /**
     * 设置usertoken
     *
     * @param USERTOKEN
     */
    public void setUSERTOKEN(String USERTOKEN) {
        this.USERTOKEN = USERTOKEN;
        getUserPreferences().edit().putString(kUser_USERTOKEN, USERTOKEN).commit();

    }

    /**
     * Uses the key "userid", which is separate from the "id" key behind getUserId/setUserId, so
     * the two login paths keep distinct ids.
     */
    public String getUserid() {
        if (TextUtils.isEmpty(userid)) {
            userid = getUserPreferences().getString(kUser_userid, "");
        }
        return userid;
    }

    /**
     * 设置id
     *
     * @param userid
     */
    public void setUserid(String userid) {
        getUserPreferences().edit().putString(kUser_userid, userid).commit();
        this.userid = userid;
    }

    /**
     * 用户状态，1：未认证，-1：认证，-3：非正式会员
     *
     * @return
     */
    public String getPartyStatus() {
        // Falls back to the value saved under PARTY_STATUS when the field is not yet set.
        if (TextUtils.isEmpty(partyStatus)) {
            partyStatus = getUserPreferences().getString(PARTY_STATUS, null);
        }
        // Unlike most getters here, this returns null rather than "" when neither the field nor
        // the file holds a status.
        return partyStatus;
    }

    /**
     * 设置用户认证状态
     *
     * @param partyStatus
     */
    public void setPartyStatus(String partyStatus) {
        getUserPreferences().edit().putString(PARTY_STATUS, partyStatus).commit();
        this.partyStatus = partyStatus;
    }

    /**
     * 设置用户所属的修理厂
     *
     * @param areaShoppingStoreId 修理厂ID
     */
    public void setAreaShoppingStoreId(String areaShoppingStoreId) {
        getAppPreferences().edit().putString(AreaShoppingStoreId, areaShoppingStoreId).commit();
    }

    /**
     * 获取用户所属的修理厂
     *
     * @return
     */
    public String getAreaShoppingStoreId() {
        // Has no cached field, so each call reads app preferences directly and sees the latest
        // value written by setAreaShoppingStoreId.
        return getAppPreferences().getString(AreaShoppingStoreId, "");
    }

    /**
     * 客户端全局存储
     *
     * @return
     */
    private SharedPreferences getAppPreferences() {
        return YYApplication.getAppPreferences();
    }

    /**
     * 获取xml存储文件
     *
     * @return 存储管理对象
     */
    public synchronized static SharedPreferences getUserPreferences() {
        // Opens the file in MODE_PRIVATE on first use and reuses it afterwards. It requires
        // YYApplication's context to be available at that point.
        if (userPreferences == null) {
            // user info
            userPreferences = YYApplication.getAppContext()
                    .getSharedPreferences(USER_PREFERENCES,
                            Context.MODE_PRIVATE);
        }
        return userPreferences;
    }

    // user info
    public String getUserToken() {
        if (TextUtils.isEmpty(userToken)) {
            userToken = getUserPreferences().getString(kUser_token, "");
        }
        return userToken;
    }

    /**
     * 设置用户token
     *
     * @param token
     */
    public void setUserToken(String token) {
        userToken = token;
        getUserPreferences().edit().putString(kUser_token, token).commit();
        getAppPreferences().edit().putString(kUser_token, token).commit();
        // The token is written to both files because the alias fallback below reads it back from
        // app preferences. A non-empty build-level alias takes priority over the token.
        YYLog.d("--------JPUSH_TINKER_ALIAS------" + ObdatorBuildInfo.JPUSH_TINKER_ALIAS);
        // Example: with no build alias and token "abc", the alias becomes "abc". With a null
        // token, putString(null) removes the key, so the lookup falls back to LOGOUT_ALIAS.
        if (!TextUtils.isEmpty(ObdatorBuildInfo.JPUSH_TINKER_ALIAS)) {
            JPushSetUtil.setAlias(ObdatorBuildInfo.JPUSH_TINKER_ALIAS);
        } else
            JPushSetUtil.setAlias(getAppPreferences().getString(kUser_token, LOGOUT_ALIAS));
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUserId() {
        // Reads key "id", which only setUserId and onLogin write. isLogined does not depend on
        // this value.
        if (TextUtils.isEmpty(userId)) {
            userId = getUserPreferences().getString(kUser_id, "");
        }
        return userId;
    }

    /**
     * 赋值用户ID
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
        getUserPreferences().edit().putString(kUser_id, userId).commit();
    }

    /**
     * 用户Party ID
     *
     * @return
     */
    public String getPartyId() {
        if (TextUtils.isEmpty(partyId)) {
            partyId = getUserPreferences().getString(kUser_partyId, "");
        }
        return partyId;
    }

    /**
     * 赋值Party ID
     *
     * @param partyId
     */
    public void setPartyId(String partyId) {
        this.partyId = partyId;
        getUserPreferences().edit().putString(kUser_partyId, partyId).commit();
    }

    /**
     * 用户名称
     *
     * @return
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = getUserPreferences().getString(kUser_name, "");
        }
        return userName;
    }

    /**
     * 赋值用户名称
     *
     * @param name
     */
    public void setUserName(String name) {
        userName = name;
        // Shares kUser_name with setName, so whichever setter runs last decides the stored name.
        getUserPreferences().edit().putString(kUser_name, name).commit();
    }

    /**
     * 赋值用户 电话
     */
    public void setUserPhone(String phone) {
        // Shares kUser_phone with setPhone, so either setter overwrites the other's stored value.
        userPhone = phone;
        getUserPreferences().edit().putString(kUser_phone, phone).commit();
    }


    /**
     * 用户电话
     *
     * @return
     */
    public String getUserPhone() {
        if (TextUtils.isEmpty(userPhone)) {
            userPhone = getUserPreferences().getString(kUser_phone, "");
        }
        return userPhone;
    }

    /**
     * 用户邮箱地址
     *
     * @return
     */
    public String getUserEmail() {
        if (TextUtils.isEmpty(userEmail)) {
            userEmail = getUserPreferences().getString(kUser_email, "");
        }
        return userEmail;
    }

    /**
     * 赋值用户邮箱地址
     *
     * @param email
     */
    public void setUserEmail(String email) {
        userEmail = email;
        getUserPreferences().edit().putString(kUser_email, email).commit();
    }

    /**
     * 用户登录名称
     *
     * @return
     */
    public String getUserLoginName() {
        if (TextUtils.isEmpty(userLoginName)) {
            userLoginName = getUserPreferences().getString(kUser_account, "");
        }
        return userLoginName;
    }

    /**
     * 赋值用户登录名称
     *
     * @param account
     */
    public void setUserLoginName(String account) {
        // Copying the account to app preferences lets getLastUserLoginName still return it after
        // onLogout clears the user file.
        userLoginName = account;
        getUserPreferences().edit().putString(kUser_account, account).commit();
        getAppPreferences().edit().putString(kUser_account, account).commit();
    }

    /**
     * 获取用户头像URL
     *
     * @return 头像URL
     */
    public String getUserlogoImg() {
        if (TextUtils.isEmpty(userlogoImg)) {
            userlogoImg = getUserPreferences().getString(kUser_uerlogoImg, "");
        }
        return userlogoImg;
    }

    /**
     * 设置用户头像URL
     *
     * @param userlogoImg 头像URL
     */
    public void setUserlogoImg(String userlogoImg) {
        // The logo URL is copied to app preferences for the same reason, so getLastUserlogoImg
        // survives logout.
        YYUser.this.userlogoImg = userlogoImg;
        getUserPreferences().edit().putString(kUser_uerlogoImg, userlogoImg).commit();
        getAppPreferences().edit().putString(kUser_uerlogoImg, userlogoImg).commit();
    }

    /**
     * Reads app preferences only. It returns the last account even after logout, or "" if none was
     * ever set.
     */
    public String getLastUserLoginName() {
        return getAppPreferences().getString(kUser_account, "");
    }

    public String getLastUserlogoImg() {
        return getAppPreferences().getString(kUser_uerlogoImg, "");
    }


    /**
     * 用户Party Name
     *
     * @return
     */
    public String getPartyName() {
        if (TextUtils.isEmpty(partyName)) {
            partyName = getUserPreferences().getString(kUser_partyName, "");
        }
        return partyName;
    }

    /**
     * 赋值用户Party Name
     *
     * @param partyName
     */
    public void setPartyName(String partyName) {
        YYUser.this.partyName = partyName;
        getUserPreferences().edit().putString(kUser_partyName, partyName).commit();
    }

    /**
     * 获取用户角色集合
     *
     * @return json array
     */
    public JSONArray getUserRoles() {
        if (arrayUserRoles == null) {
            // Defaults to "[]" when nothing is stored, which gives an empty array.
            String role = getUserPreferences().getString(kUser_roles, "[]");
            YYLog.e("Get Role: " + role);
            arrayUserRoles = new JSONArray(role);
        }
        return arrayUserRoles;
    }

    /**
     * Expects a non-null comma-separated list. It drops repeats, keeping the first occurrence,
     * sorts the result and stores it in ArrayList.toString form. Example: "b,a,b" becomes [b, a],
     * then [a, b], and is stored as "[a, b]". An empty string splits into one empty element and is
     * stored as "[]".
     */
    public void setUserRoles(String ar) {
        String[] roles = ar.split(",");
        ArrayList<String> roleArr = new ArrayList<>();
        Set<String> roleSet = new HashSet<>();
        for (String role : roles) {
            if (!roleSet.contains(role)) {
                roleArr.add(role);
                roleSet.add(role);
            }
        }
        // Sorting makes the stored string independent of the order in which the server lists the
        // roles.
        Collections.sort(roleArr);
        YYLog.e("Set Role: " + roleArr.toString());
        SharedPreferences.Editor editor = getUserPreferences().edit();
        editor.putString(kUser_roles, roleArr.toString());
        editor.commit();
        // Clearing the cache forces getUserRoles to parse the newly stored string instead of
        // returning the old array.
        arrayUserRoles = null;
    }

    /**
     * 赋值当前用户的sos抢单数量
     */
    public void setSosGrabCount(String count) {
        // Counters are kept as strings exactly as received. No numeric parsing happens here.
        countSosGrab = count;
        getUserPreferences().edit().putString(kResponse_grabSosOrderCount, count).commit();
    }

    /**
     * 获取当前用户的sos抢单数量
     */
    public String getSosGrabCount() {
        // Counter getters default to null rather than "" when nothing is stored, so callers must
        // handle null.
        if (TextUtils.isEmpty(countSosGrab))
            countSosGrab = getUserPreferences().getString(kResponse_grabSosOrderCount, null);
        return countSosGrab;
    }

    /**
     * 赋值当前用户的报修开单数量
     */
    public void setRepairAddOrderCount(String count) {
        countReapirAddOrder = count;
        getUserPreferences().edit().putString(kResponse_addOrderCount, count).commit();
    }

    /**
     * 获取当前用户的报修开单数量
     *
     * @return
     */
    public String getRepairAddOrderCount() {
        if (TextUtils.isEmpty(countReapirAddOrder))
            countReapirAddOrder = getUserPreferences().getString(kResponse_addOrderCount, null);
        return countReapirAddOrder;
    }

    /**
     * 赋值当前用户的报修派单数量
     */
    public void setDispatchOrderCount(String count) {
        countDispatchOrder = count;
        getUserPreferences().edit().putString(kResponse_dispatchOrderCount, count).commit();
    }

    /**
     * 获取当前用户的报修派单数量
     *
     * @return
     */
    public String getDispatchOrderCount() {
        if (TextUtils.isEmpty(countDispatchOrder))
            countDispatchOrder = getUserPreferences().getString(kResponse_dispatchOrderCount, null);
        return countDispatchOrder;
    }

    /**
     * 赋值当前用户的sos开单数量
     */
    public void setSosAddOrderCount(String count) {
        countSosAddOrder = count;
        getUserPreferences().edit().putString(kResponse_addSosOrderCount, count).commit();
    }

    /**
     * 获取当前用户的sos开单数量
     */
    public String getSosAddOrderCount() {
        if (TextUtils.isEmpty(countSosAddOrder))
            countSosAddOrder = getUserPreferences().getString(kResponse_addSosOrderCount, null);
        return countSosAddOrder;
    }

    /**
     * 赋值当前用户的非救援等待出车sos开单数量
     */
    public void setWaitOutCarOrderNoneSystemCount(String count) {
        countWaitOutCarNoneSystem = count;
        getUserPreferences().edit().putString(kResponse_waitOutCarSosOrderCount, count).commit();
    }

    /**
     * 获取当前用户的非救援等待出车sos开单数量
     */
    public String getWaitOutCarOrderNoneSystemCount() {
        if (TextUtils.isEmpty(countWaitOutCarNoneSystem))
            countWaitOutCarNoneSystem = getUserPreferences().getString(kResponse_waitOutCarSosOrderCount, null);
        return countWaitOutCarNoneSystem;
    }

    /**
     * 赋值当前用户的救援等待出车sos开单数量
     */
    public void setWaitOutCarOrderHasSystemCount(String count) {
        countWaitOutCarHasSystem = count;
        getUserPreferences().edit().putString(kResponse_waitOutCarRescueOrderCount, count).commit();
    }

    /**
     * 获取当前用户的救援等待出车sos开单数量
     *
     * @return
     */
    public String getWaitOutCarOrderHasSystemCount() {
        if (TextUtils.isEmpty(countWaitOutCarHasSystem))
            countWaitOutCarHasSystem = getUserPreferences().getString(kResponse_waitOutCarRescueOrderCount, null);
        return countWaitOutCarHasSystem;
    }

    /**
     * 设置是否使用集团调度中心，后台管理系统
     *
     * @param value true, 使用; false, 不使用
     */
    public void setUseManagerSystem(String value) {
        useManagerSystem = value;
        getUserPreferences().edit().putString(kResponse_useManagerSystem, value).commit();
    }

    /**
     * 获取是否使用集团调度中心，后台管理系统
     *
     * @return true, 使用; false, 不使用
     */
    public boolean isUseManagerSystem() {
        // Only the exact string "true" counts. null, "", "TRUE" or "1" all give false.
        if (TextUtils.isEmpty(useManagerSystem))
            useManagerSystem = getUserPreferences().getString(kResponse_useManagerSystem, null);
        YYLog.e("isUseManagerSystem : " + useManagerSystem);
        return "true".equals(useManagerSystem);
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogined() {
        // Tied to the onLogin token, whereas isCLogined checks the onCLogin userid. Each login
        // path can be logged in without the other.
        return !TextUtils.isEmpty(getUserToken());
    }

    public boolean isCLogined() {
        return !TextUtils.isEmpty(getUserid());
    }

    /**
     * 存储用户信息
     */
    public void saveUserInfo(JSONObject msg) {

        // All fields are read from msg before any setter runs.
        String name = msg.stringForKey(kResponse_name);
        String phone = msg.stringForKey(kResponse_phone);
        String email = msg.stringForKey(kResponse_email);
        String logo = msg.stringForKey(kResponse_userImage);
        String roleSets = msg.stringForKey(kResponse_hasRoles);
        String isUserManagerSystem = msg.stringForKey(kResponse_useManagerSystem);
        String partyName = msg.stringForKey(kResponse_partyName);

        String addOrderCount = msg.stringForKey(kResponse_addOrderCount);
        String dispatchOrderCount = msg.stringForKey(kResponse_dispatchOrderCount);
        String grabSosOrderCount = msg.stringForKey(kResponse_grabSosOrderCount);
        String addSosOrderCount = msg.stringForKey(kResponse_addSosOrderCount);
        String waitOutCarSosOrderCount = msg.stringForKey(kResponse_waitOutCarSosOrderCount);
        String waitOutCarRescueOrderCount = msg.stringForKey(kResponse_waitOutCarRescueOrderCount);

        // The thirteen setters each commit on their own, so the profile is written as separate
        // commits rather than one transaction. setUserlogoImg also writes to app preferences.
        setUserName(name);
        setUserPhone(phone);
        setUserEmail(email);
        setUserlogoImg(logo);
        setPartyName(partyName);
        setUserRoles(roleSets);
        setUseManagerSystem(isUserManagerSystem);

        setRepairAddOrderCount(addOrderCount);
        setDispatchOrderCount(dispatchOrderCount);
        setSosGrabCount(grabSosOrderCount);
        setSosAddOrderCount(addSosOrderCount);
        setWaitOutCarOrderNoneSystemCount(waitOutCarSosOrderCount);
        setWaitOutCarOrderHasSystemCount(waitOutCarRescueOrderCount);

        boolIsUserInfoChanged = false;

    }

    /**
     * 用户登陆成功后存储用户信息
     *
     * @param token                用户token
     * @param userId               ID
     * @param partyId              party ID
     * @param userLoginName        USER login
     * @param partyStatus          party status
     * @param area_shopping_storeId 修理厂ID
     */
    public void onLogin(String token, String userId, String partyId,
                        String userLoginName, String partyStatus, String area_shopping_storeId) {

        // Each value goes through its setter. As a result, the token and account also reach app
        // preferences, the token call updates the push alias, and the shop id is stored only in
        // app preferences.
        setUserToken(token);
        setUserId(userId);
        setPartyId(partyId);
        setUserLoginName(userLoginName);
        setPartyStatus(partyStatus);
        setAreaShoppingStoreId(area_shopping_storeId);

        isLoginState = true;

    }

    public void onCLogin(String phone, String userId, String name, String type, String userToken) {
        // Dropping the singleton does not affect the setters below, which still write through this
        // instance and the shared file. The next getInstance returns a new object that reads these
        // values back.
        yyUserSingle = null;
        setPhone(phone);
        setUserid(userId);
        setName(name);
        setType(type);
        setUSERTOKEN(userToken);
        isLoginState = true;

    }


    /**
     * 用户登出存储用户信息
     */
    public void onLogout() {
        // clear() empties only the user file. App-preferences values such as the last account,
        // logo, token and shop id remain.
        getUserPreferences().edit().clear().commit();
        yyUserSingle = null;
        // The alias is cleared first and then set again, either to the build alias or to
        // LOGOUT_ALIAS.
        JPushSetUtil.clearAlias();
        // The app-preferences token is not cleared by logout, so without a build alias the alias
        // is set to LOGOUT_ALIAS rather than the last token.
        if (TextUtils.isEmpty(ObdatorBuildInfo.JPUSH_TINKER_ALIAS))
            JPushSetUtil.setAlias(LOGOUT_ALIAS);
        else JPushSetUtil.setAlias(ObdatorBuildInfo.JPUSH_TINKER_ALIAS);
        isLoginState = true;
        SettingHomeActivity.clearRealmCache();
    }

    /**
     * 判断是否是非正式会员
     *
     * @return
     */
    public boolean isUnOfficialMember() {
        String unAuthPartyStatus = "-3";
        // This compares against getPartyStatus, so a stored status is used after a restart.
        // "-3" is the same value as UNOFFICIAL_MEMBER.
        return unAuthPartyStatus.equals(getPartyStatus());
    }

    /**
     * Status codes compared with getPartyStatus values. The getPartyStatus javadoc lists 1, -1 and
     * -3, and FULL_MEMBER adds 2.
     */
    public static final String AUTHSTR_MEMBER = "-1";
    public static final String FULL_MEMBER = "2";
    public static final String UNOFFICIAL_MEMBER = "-3";
    public static final String UNAUTHORIZED_MEMBER = "1";

}
