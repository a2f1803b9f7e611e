package app.relic;

/**
 * Build constants handed to ACRA, which reads this class's static fields for its reports.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dalriza.kbz";
}
