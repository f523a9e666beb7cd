package in.numel.helpx.utils;

/** App-wide settings and flags. */
public class Constants {
    /** Set once a subscription purchase is acknowledged. */
    public static boolean bSubscribe = false;
    public static final String HELPX_TEST_STATIC_TOPIC = "helpx-test-static-topic";
    public static final int MINUTES_AFTER_RECEIVE_HELP_REQ = 15;
    public static final int HELPERS_JOINED_TARGET_COUNT = 5;
    public static final int MAXIMUM_NUMBER_OF_EMERGENCY_CONTACTS = 5;
}
