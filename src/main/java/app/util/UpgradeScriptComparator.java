/*
 * Orders upgrade script names by the two numbers captured from _upgrade_<major>-<minor>, comparing
 * major first and then minor, both numerically. Any name that does not match the pattern makes
 * compare throw DatabaseHelper.DatabaseException.
 */
package app.util;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpgradeScriptComparator implements Comparator {
    public static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * matches() requires the whole name to fit, so x_upgrade_2-10.sql gives major 2 and minor 10.
     */
    public Pattern pattern = Pattern.compile(".*_upgrade_([0-9]+)-([0-9]+).*");

    @Override
    public int compare(Object o1, Object o2) {
        String f1 = (String) o1;
        String f2 = (String) o2;
        Matcher m1 = pattern.matcher(f1);
        Matcher m2 = pattern.matcher(f2);
        if (!m1.matches()) {
            throw new DatabaseHelper.DatabaseException("Invalid upgrade script file");
        }
        if (!m2.matches()) {
            throw new DatabaseHelper.DatabaseException("Invalid upgrade script file");
        }
        int o1_major = Integer.valueOf(m1.group(1));
        int o2_major = Integer.valueOf(m2.group(1));
        int o1_minor = Integer.valueOf(m1.group(2));
        int o2_minor = Integer.valueOf(m2.group(2));

        // The comparison is numeric, not textual, so 2-10 sorts after 2-9 because 10 > 9.
        if (o1_major == o2_major) {
            if (o1_minor == o2_minor)
                return 0;
            else if (o1_minor >= o2_minor)
                return 1;
        } else if (o1_major >= o2_major)
            return 1;

        return -1;
    }
}
