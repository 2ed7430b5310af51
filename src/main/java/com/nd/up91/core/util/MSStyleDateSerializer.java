/*
 * A Gson adapter that maps Date to and from strings like "/Date(1500000000000+0800)/". DateUtils
 * does the work: parsing pulls out the milliseconds with a regex and drops any offset, and
 * formatting writes getTime() followed by a fixed +0800 suffix.
 */
package com.nd.up91.core.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MSStyleDateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date>{
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String dateStr = json.getAsJsonPrimitive().getAsString();
        return DateUtils.parseDateFromString(dateStr);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        String dateStr = DateUtils.convertDateToString(src);
        // The result is a JSON string primitive, not a number.
        return context.serialize(dateStr, String.class);
    }

    public static final class DateUtils {
        /**
         * Group 2 captures the millisecond part, including any leading minus, and optional group 3
         * captures a signed offset, which is thrown away.
         */
        private static final String JSONDateToMilliseconds = "\\/(Date\\((-*.*?)([\\+\\-].*)?\\))\\/"; //$NON-NLS-1$

        /**
         * "+0800" is literal text after %d. For example, getTime() 1500000000000 gives
         * "/Date(1500000000000+0800)/".
         */
        private static final String MSStyleDatePattern = "/Date(%d+0800)/";

        private static final Pattern pattern = Pattern.compile(JSONDateToMilliseconds);

        public static final Date parseDateFromString(String jsonDate) {
            if(jsonDate == null || jsonDate.trim().equals(""))
                return null;
            Matcher matcher = pattern.matcher(jsonDate);
            // "/Date(1500000000000+0800)/" becomes "1500000000000". Text that does not match is
            // left unchanged and then fails in parseLong with a NumberFormatException.
            String result = matcher.replaceAll("$2"); //$NON-NLS-1$
            long milliseconds = Long.parseLong(result);
            // The offset is ignored and the milliseconds are used as an epoch value as they are.
            Date date = new Date(milliseconds);
            return date;
        }

        public static final String convertDateToString(Date date) {
            return date == null ? null : String
                    .format(MSStyleDatePattern, date.getTime());
        }
    }
}
