package versionx.guardpatrolling.Utils;

/**
 * Names shared across the app: the login preference file, its keys, and the app's node name.
 */
public class Global {
    public static final String LOGIN_SP = "login_sp";
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String BIZ_ID = "biz_id";
    public static final String BIZ_TYPE = "biz_type";
    public static final String BIZ_PERSON_NAME = "biz_person_name";
    // Stored at login from the business's "expDt", in milliseconds.
    public static final String BIZ_EXPIRY_DATE = "biz_expiry_date";
    public static final String GROUP_ID = "group_id";
    // This app's node under device/<biz>/.
    public static final String APP_NAME = "guardPatrol";
}
