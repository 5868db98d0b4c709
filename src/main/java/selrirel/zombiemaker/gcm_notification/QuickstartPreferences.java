/*
 * Holds three constant string keys for registration and token state.
 */
package selrirel.zombiemaker.gcm_notification;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    public static final String DEVICE_TOKEN = "device_token";

}
