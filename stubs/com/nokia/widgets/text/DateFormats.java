// Stand-in for the date formats of the site manager's widget library (outside code): the date-time
// format its views show.
package com.nokia.widgets.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DateFormats {

    private DateFormats() {
    }

    /**
     * @return a new date-time format; each caller may set its own time zone on it
     */
    public static DateFormat dateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
