package na;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * An epoch time in milliseconds as the device's date and time.
 */
public class TimeFormatter {
    public static String format(Context context, long time) {
        Date date = new Date(time);
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
