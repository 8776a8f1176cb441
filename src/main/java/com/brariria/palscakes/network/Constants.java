/*
 * Holds the network package's shared string constants: base URLs and relative paths for HTTP
 * calls, plus preference keys, labels and messages. It has only static fields and no methods, so
 * other code reads the values through the class name.
 */
package com.brariria.palscakes.network;

public class Constants {

    /**
     * A relative fragment, not a full URL; it only forms a valid address once joined onto one of
     * the absolute base URLs below.
     */
    public static final String API_URL = "/api/";
    /**
     * Each static final String set from a literal is a compile-time constant that the compiler
     * inlines into reading classes, so changing one needs those classes recompiled too.
     */
    public static final String APIMAIN_URL = "http://store.example/shop/index.php/api/";
    public static final String TRAXPOD_BASE_URL = "https://api.delivery.example";
    public static final String TRAXPOD_BASE_DEV_URL = "http://api.staging1.service.example/api/dispatch/sublet/";

    public static final String STAGING_BASE_URL = "http://api.staging1.service.example/api/id/";
    public static final String PROD_BASE_URL = "https://api.service.example/api/ida4/";
    public static final String DEBUG_BASE_URL = "http://192.168.0.184:8080/devapi";
    public static final String TRAXSCAN_BASE_URL = "http://api.staging1.service.example/";
    public static final String STAGINGBASE_URL = "http://api.staging1.service.example/api/conf/";
    public static final String TRAXSCAN_API = "http://api.staging1.service.example/api/dispatch";
    public static final String QR_USER = "qrlogin";
    public static final String QR_PASS = "YOUR_QR_PASSWORD";
    public static final String BASE_URL_FILEUPLOAD = "http://files.service.example/api/inventory2/products/";
    public static final String BACKTRAX_BASE_URL = "http://files.service.example/api/returns2";
    /**
     * Unlike the final fields, this one and the non-final keys below can be reassigned at run
     * time, and every later reader sees the new value.
     */
    public static String FIREBASEURL ="https://your-project-id.firebaseio.com/";
    public static final String FIREBASE_TOKEN ="firebaseToken";
    public static String KEY_MOBILE = "mobile";
    public static String  KEY_LANGUAGE = "en";
    public static String PLEASE_WAIT = "please wait..";
    public static String LOCATIONS = "locations";
    public static String USERS = "users";
    public static String FOR_FORGET_PASSWORD = "forget_password";
    public static String TITLE_FORGET_PASSWORD = "Forget Password";
    public static String  KEY_PARSE_PUSH_DATA = "com.parse.Data";

    public static String USEREMAIL = "email";
    public static String USERPASSW = "password";
    public static String CurrentUserMode = "currentUserMode";

    public static String USERID = "userId";
    public static String USERDETAIL = "userDetail";
    /**
     * These token paths start with a slash and are relative, so they must be combined with a base
     * URL.
     */
    public static final String Login_URL = "/oauth2/token";
    public static final String REFRESH_TOKEN_URL = "/oauth/access_token";
    public static String DEVICETOKEN = "devicetoken";
    public static String DEVICEID = "deviceid";
    public static String parseToken = "";


}
