/*
 * Keeps the process-wide current user, falling back to a guest with id 0, and wraps the server
 * calls that log in, register, bind third-party accounts and fetch profile data. On a successful
 * third-party login, login authorizes through UPServer, then inflateUser fetches the profile for
 * sCurrUser's id from /user/list and makes the parsed result current, and save then persists its
 * name and encrypted password. UserInfo is the storage side: the "user_info" preferences file
 * holds credentials, auto-login, logout and third-party token entries, which loadUserInfo and
 * loadThidOauthInfos read back. An older "userInfo" file can be migrated into it by
 * loadFromHistory.
 */
package com.up91.android.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.config.Config22;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.NullDataException;
import com.up91.common.android.helper.AES;
import com.up91.common.android.helper.MD5;
import com.nd.up91.core.util.SPrefHelper;

public class User {

    /**
     * Key passed to AES both when write stores the password and when loadUserInfo decrypts it, so
     * the two must use the same key or saved passwords cannot be read back.
     */
    private static final String CRYPT_KEY = "<CRYPT_KEY>";

    /**
     * Id that marks a guest; isGuest compares the current user's id against this value.
     */
    public static final int GUEST_ID = 0;

    //登陆用户相关
    private static User sCurrUser;

    /**
     * Profile fields are filled by Gson under these JSON names from the /user/list, register and
     * bind responses.
     */
    @SerializedName("UserId")
    private long id;

    @SerializedName("NickName")
    private String nickName;
    @SerializedName("UserName")
    private String userName;

    /**
     * Has no annotation, so Gson fills it only from a JSON key named exactly password;
     * inflateUserWithPassWord sets it locally and save writes it.
     */
    private String password;

    /**
     * Never returns null: with no current user it creates a guest and makes it current, so
     * repeated calls return that same guest until setUser or clearCurrUser is called.
     */
    public static User getUser() {
        return sCurrUser != null ? sCurrUser : generateGuestUser();
    }

    public static void setUser(User user) {
        sCurrUser = user;
    }

    /**
     * After this, the next getUser call creates a fresh guest, while inflateUser and
     * inflateUserWithPassWord read sCurrUser directly and throw NullPointerException until a user
     * is set again.
     */
    public static void clearCurrUser() {
        sCurrUser = null;
    }

    private Course course;

    /**
     * Besides returning the guest, replaces whatever user is current, including a logged-in one.
     */
    public static User generateGuestUser() {
        User guest = new User();
        guest.id = GUEST_ID;
        setUser(guest);
        return guest;
    }

    /**
     * 判断用户是否是游客
     */
    public static boolean isGuest() {
        // Goes through getUser, so with no current user this also installs a guest and returns
        // true.
        return User.GUEST_ID == getUser().id;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public long getUserId() {
        return id;
    }

    public void setUserId(long userId) {
        this.id = userId;
    }

    @Deprecated
    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 登陆
     *
     * @param userName 用户名，非空
     * @param password 密码未加密，非空
     */
    public static void login(String userName, String password) {
        // Only the MD5 form of the password reaches authorize; the plain text is not sent.
        password = MD5.Encrypt_MD5_Pwd(password);
        UPServer.getServer().authorize(userName, password);
    }

    /**
     * 完善用户的信息
     */
    public static void inflateUserWithPassWord(String userName, String passWord) {
        // Requires sCurrUser to be non-null, because the guest fallback of getUser is not used
        // here.
        Params param = new Params();
        param.put("userIds", sCurrUser.getUserId());
        String result = UPServer.getServer().doGet("/user/list", param);
        User curUser = null;
        try {
            // The response is parsed as a JSON array and only its first element is used; an empty
            // array, null result or bad JSON all surface as NullDataException. Copying the
            // credentials onto the parsed user lets a later save persist them.
            curUser = new Gson().fromJson(result, User[].class)[0];
            curUser.userName = userName;
            curUser.password = passWord;
        } catch (Exception e) {
            throw new NullDataException(e);
        }
        // Replaces the current user object, so references kept to the previous sCurrUser no longer
        // track the current user.
        User.setUser(curUser);
    }

    /**
     * 完善用户的信息
     */
    public static User inflateUser() {
        // Same fetch as inflateUserWithPassWord but without attaching credentials, so userName and
        // password stay as parsed from the response; login calls this after a successful
        // authorize.
        Params param = new Params();
        param.put("userIds", sCurrUser.getUserId());
        String result = UPServer.getServer().doGet("/user/list", param);
        User curUser = null;
        try {
            curUser = new Gson().fromJson(result, User[].class)[0];
        } catch (Exception e) {
            throw new NullDataException(e);
        }
        User.setUser(curUser);
        return curUser;
    }

    public static void loginOap(String sid) {
        UPServer.getServer().authorizeOap(sid);
    }

    /**
     * 登录
     */
    public static UserInfo.AccessTokenStates login(Context context, int source, String userKey, String accessToken) {
        // code stays 0 when authorize returns normally; a rejected login arrives as
        // IllegalArgumentException whose message is the numeric status code.
        int code = 0;
        UserInfo.AccessTokenStates ats = null;
        try {
            UPServer.getServer().authorize(source, userKey, accessToken);
        } catch (IllegalArgumentException e) {
            // A message that is not an integer throws NumberFormatException out of this method.
            // For example "40003" maps to UNBINDED, while an unlisted code such as 50000 falls
            // back to INVALID.
            code = Integer.parseInt(e.getMessage());
            ats = UserInfo.AccessTokenStates.getLoginStates(code);
        }
        // On success the profile is fetched and saved and null is returned, so a non-null result
        // always means the login was rejected and says why.
        if (code == 0) {
            User curUser = inflateUser();
            curUser.save(context);
            if (User.GUEST_ID != User.getUser().id) {
                User.getUser().save(context);
            }
        } // 账号未绑定和accessToken过期或者无效
        return ats;
    }

    /**
     * 注册
     */
    public static User register(String userName, String password, String nickName) {
        // signName is the MD5 of userName, password and Config22.ORIGIN joined in that order, e.g.
        // user a and password b hash "ab" followed by ORIGIN.
        Params params = new Params();
        params.put("userName", userName);
        params.put("password", password);
        params.put("nickName", nickName);
        params.put("platCode", Config22.ORIGIN);
        params.put("signName", MD5.toMd5(userName + password + Config22.ORIGIN));
        // These header entries tag the request with a category, action and the user name and are
        // handed to doPost separately from the form parameters.
        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.register);
        headerParams.put("Action", HeaderParams.Action.register);
        headerParams.put("value", userName);
        String result = UPServer.getServer().doPost("/user/register", params, headerParams);
        // The parsed user is returned without becoming current; the caller must set or log in the
        // user itself.
        User user = new Gson().fromJson(result, User.class);
        return user;
    }

    /**
     * 账号绑定
     */
    public static User bind(String userName, String passWord, int source, String userKey, String accessToken) {
        // Unlike login, the password is sent exactly as given, with no MD5 step here.
        Params params = new Params();
        params.put("userName", userName);
        params.put("password", passWord);
        params.put("platCode", Config22.ORIGIN);
        params.put("source", source);
        params.put("userKey", userKey);
        params.put("accessToken", accessToken);
        String result = UPServer.getServer().doPost("/%d/user/thirdbind", params);
        User user = new Gson().fromJson(result, User.class);
        return user;
    }

    /**
     * 获取本地存储的用户信息
     * */
    public static UserInfo read(Context context) {
        return UserInfo.loadFromLocal(context);
    }

    /**
     * 写入当前用户的用户名密码
     * */
    public void save(Context context) {
        // Writes this instance's userName and password, encrypted, with auto-login on; a null
        // password leaves the stored password entry untouched.
        UserInfo.write(context, userName, password, true, true);
    }

    /**
     * 清空保存用户的用户名和密码
     * */
    public static void clearUserInfo(Context context) {
        // Overwrites the name and password with empty strings and turns auto-login off; the empty
        // password is non-null so it still goes through encryption, and loadUserInfo then returns
        // null because the stored name is empty.
        UserInfo.write(context, "", "", false, true);
    }

    /**
     * Snapshot of saved login data plus static helpers over the "user_info" preferences file;
     * instances are filled by the load methods and are not kept in sync with storage afterwards.
     */
    public static class UserInfo {

        private static final String PREF_USER_INFO = "user_info";
        private static final String SP_KEY_USERNAME = "username";
        private static final String SP_KEY_PASSWORD = "password";
        private static final String SP_KEY_AUTOLOGIN = "auto";

        private static final String SP_KEY_SOURCE = "source";
        private static final String SP_KEY_USER_KEY = "userKey";
        private static final String SP_KEY_ACCESSTOKEN = "accessToken";

        private static final String SP_KEY_LOGOUT = "logout";

        public String username;
        public String password;
        public boolean isAutoLogin = true;
        public boolean isThirdLogin;

        private static final String SP_KEY_IS_THIRD_LOGIN = "isThirdLogin";

        /**
         * Held only in memory, unlike the other flags, so it is false again after every process
         * start.
         */
        public static boolean isOapLogin = false;

        public static boolean isAutoLogin(Context context) {
            // Defaults to true when nothing is stored, whereas loadUserInfo reads the same key
            // with a default of false.
            return context.getSharedPreferences(User.UserInfo.PREF_USER_INFO, 0).getBoolean(SP_KEY_AUTOLOGIN, true);
        }

        public static void setAutoLogin(Context context, boolean isAutoLogin) {
            SPrefHelper sPrefHelper = new SPrefHelper(context, PREF_USER_INFO);
            sPrefHelper.put(SP_KEY_AUTOLOGIN, isAutoLogin);
        }

        /**
         * 实际写入本地用户信息
         */
        public static void write(Context context, String username, String password, boolean isAutoLogin, boolean needEncrypted) {
            SPrefHelper sPrefHelper = new SPrefHelper(context, PREF_USER_INFO);

            // A null password skips the password entry but still updates the name and auto-login
            // flag. If encryption throws, the method returns before any put, so all three entries
            // keep their old values.
            if (null != password) {
                try {
                    if (needEncrypted) {
                        password = AES.encrypt(CRYPT_KEY, password);
                    }
                    sPrefHelper.put(SP_KEY_PASSWORD, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            sPrefHelper.put(SP_KEY_USERNAME, username);

            sPrefHelper.put(SP_KEY_AUTOLOGIN, isAutoLogin);
        }

        /**
         * 实际写入本地第三方用户信息
         */
        public static void write(Context context, String userKey, String accessToken, int source, boolean isThirdLogin) {
            // Chosen over the other write by its int source argument; it changes only the
            // third-party entries and leaves name, password and auto-login alone.
            SPrefHelper sPrefHelper = new SPrefHelper(context, PREF_USER_INFO);
            sPrefHelper.put(SP_KEY_USER_KEY, userKey);
            sPrefHelper.put(SP_KEY_ACCESSTOKEN, accessToken);
            sPrefHelper.put(SP_KEY_SOURCE, source);
            sPrefHelper.put(SP_KEY_IS_THIRD_LOGIN, isThirdLogin);

        }

        public static String getLastLoginUserName(Context context) {
            return new SPrefHelper(context, PREF_USER_INFO).getString(SP_KEY_USERNAME);
        }

        public static void changeLogout(Context context, boolean logout) {
            new SPrefHelper(context, PREF_USER_INFO).put(SP_KEY_LOGOUT, logout);
        }

        public static boolean isLogout(Context context) {
            return new SPrefHelper(context, PREF_USER_INFO).getBoolean(SP_KEY_LOGOUT);
        }

        /**
         * 读取本地存储的用户名和密码，密码解密后返回
         */
        public static UserInfo loadUserInfo(Context context) {
            // Returns null when either stored value is empty or decryption fails, so callers treat
            // null as having no saved credentials.
            UserInfo userInfo = null;
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_USER_INFO, Context.MODE_PRIVATE);
            String username = sharedPreferences.getString(SP_KEY_USERNAME, "");
            String password = sharedPreferences.getString(SP_KEY_PASSWORD, "");
            boolean autoLogin = sharedPreferences.getBoolean(SP_KEY_AUTOLOGIN, false);
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                String plainPassword;
                try {
                    plainPassword = AES.decrypt(CRYPT_KEY, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    return userInfo;
                }
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    userInfo = new UserInfo();
                    userInfo.username = username;
                    userInfo.password = plainPassword;
                    userInfo.isAutoLogin = autoLogin;
                }
            }
            return userInfo;
        }

        public static UserInfo loadFromLocal(Context context) {
            UserInfo userInfo = loadUserInfo(context);
            System.out.println("");
            if (null == userInfo && isAutoLogin(context)) {
                if (isThirdLogin(context)) {
                    userInfo = null;
                }
            }
            return userInfo;
        }

        //历史缓存
        public static UserInfo loadFromHistory(Context context) {
            // Reads an older preferences file with its own keys; the password there is used as
            // read, without decryption, and remember counts as true only for the exact string
            // "true".
            SharedPreferences settings = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String username = settings.getString("account", "");
            String password = settings.getString("password", "");
            String remeber = settings.getString("remember", "");
            boolean isTreeLogin = ("true".equals(remeber)) ? true : false;
            UserInfo info = null;
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // When both name and password exist they are returned and also rewritten,
                // encrypted, into "user_info" so later loads can go through loadUserInfo.
                info = new UserInfo();
                info.username = username;
                info.password = password;
                info.isAutoLogin = isTreeLogin;
                // 同步信息缓存到本地
                UserInfo.write(context, username , password, isTreeLogin, true);
            }

            return info;
        }

        public static boolean getIsOapLogin() {
            return isOapLogin;
        }

        public static void setIsOapLogin(boolean isOapLogin) {
            UserInfo.isOapLogin = isOapLogin;
        }

        public static void setIsThirdLogin(Context context, boolean isThirdLogin) {
            new SPrefHelper(context, PREF_USER_INFO).put(SP_KEY_IS_THIRD_LOGIN, isThirdLogin);
        }

        public static boolean isThirdLogin(Context context) {
            return new SPrefHelper(context, PREF_USER_INFO).getBoolean(SP_KEY_IS_THIRD_LOGIN);
        }

        public static UserInfo loadThidOauthInfos(Context context) {
            SPrefHelper sPrefHelper = new SPrefHelper(context, PREF_USER_INFO);
            // Reads what the third-party write overload stored; in the result username and
            // password stay null and isAutoLogin keeps its default of true.
            int source = sPrefHelper.getInt(SP_KEY_SOURCE);
            String userKey = sPrefHelper.getString(SP_KEY_USER_KEY);
            String accessToken = sPrefHelper.getString(SP_KEY_ACCESSTOKEN);
            UserInfo userInfo = new UserInfo();
            userInfo.source = source;
            userInfo.userKey = userKey;
            userInfo.accessToken = accessToken;
            return userInfo;
        }

        public String userKey;

        public String accessToken;

        public int source;

        public String nickName;

        /**
         * Maps login status codes to a reason and message; getLoginStates falls back to INVALID
         * for any unlisted code, so it never returns null.
         */
        public static enum AccessTokenStates {
            UNBINDED(40003, "账号未绑定"),
            INVALID(40004, "第三方accessToken过期或者无效");

            public int code;

            public String msg;

            private AccessTokenStates() {
            }

            private AccessTokenStates(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public static AccessTokenStates getLoginStates(int res) {
                AccessTokenStates[] values = AccessTokenStates.values();
                int len = values.length;
                for (int i = 0; i < len; i++) {
                    AccessTokenStates states = values[i];
                    if (states.getCode() == res) {
                        return states;
                    }
                }
                return AccessTokenStates.INVALID;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }

    /**
     * 当前课程是否有效
     */
    public boolean isCurCourseValid() {
        // A user with no course counts as having no valid course instead of throwing.
        return null != course && course.isValid();
    }
}
