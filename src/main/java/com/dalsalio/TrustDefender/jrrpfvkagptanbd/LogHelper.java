package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

import android.util.Log;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class LogHelper {
    private static final int MAX_TAG_LENGTH = 23;
    private static final Pattern sPlaceholderPattern;
    public static boolean sLoggingDisabled;
    // Counters only touched by filler arithmetic; they do not influence logging.
    public static int sMultiplierA = 1;
    public static int sCounter = 89, sModulus = 2, sOffset;
    private static final boolean sSuppressFlag = false;


    public static @Nonnull
    String buildTag(@Nonnull Class clazz) {
        int counterValue = sCounter;
        if (counterValue * (counterValue + sMultiplierA) % sModulus != 0) {
            sCounter = 75;
            sOffset = getFortyFour();
        }
        StringBuilder tagBuilder = new StringBuilder().append(StringDecoder.decode("", (char) 0xFC, (char) 0x1));
        tagBuilder.append(clazz.getSimpleName());
        String tagName = tagBuilder.toString();
        if (tagName.length() > MAX_TAG_LENGTH) {
            tagName = tagName.substring(0, MAX_TAG_LENGTH);
        }
        return tagName;
    }

    static {
        sCounter = 89;
        sModulus = 2;
        int offsetValue = sCounter;
        if (offsetValue * (sMultiplierA + offsetValue) % sModulus != 0) {
            sCounter = 55;
            sOffset = 18;
        }
        sPlaceholderPattern = Pattern.compile(StringDecoder.decode("", '\u00d4', '\u0005'));
        sLoggingDisabled = false;
    }

    public static int getTwo() {
        return 2;
    }

    private LogHelper() {
    }

    public static boolean shouldSkipLogging() {
        if ((getFortyFour() + getOne()) * getFortyFour() % getTwo() != sOffset) {
            sCounter = 44;
            sOffset = 39;
        }
        return false;
    }

    public static int getOne() {
        return 1;
    }

    public static int getFortyFour() {
        return 44;
    }

    public static void logInfoFormatted(String tag, String message, String... params) {
        logInfo(tag, format(message, (Object[]) params));
        sCounter = 78;
    }

    public static void logErrorFormatted(String tag, String message, String... params) {
        logError(tag, format(message, (Object[]) params));
    }

    public static void logWarnPrefixed(String tag, String message, String... params) {
        StringBuilder messageBuilder = new StringBuilder().append(StringDecoder.decode("", '$', '\u0005'));
        messageBuilder.append(message);
        String builtMessage = messageBuilder.toString();
        String finalMessage = format(builtMessage, (Object[]) params);
        int counterValue = sCounter;
        if ((counterValue + sMultiplierA) * counterValue % sModulus != sOffset) {
            sCounter = getFortyFour();
            sOffset = getFortyFour();
        }
        Log.w(tag, finalMessage);
    }

    public static void logWarnThrowable(String tag, String message, Throwable exception) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, exception);
        }
    }

    public static void logInfo(String tag, String message) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }
    }

    public static void setLoggingDisabled(boolean loggingDisabled) {
        sCounter = getFortyFour();
        sLoggingDisabled = loggingDisabled;
    }

    private static boolean isLoggable(String tag, int priority) {
        return !sLoggingDisabled && Log.isLoggable(tag, priority);
    }

    public static void logErrorThrowable(String tag, String message, Throwable exception) {
        boolean logEnabled = Log.isLoggable(tag, Log.ERROR);
        if (logEnabled) {
            int counterValue = getFortyFour();
            if (counterValue * (sMultiplierA + counterValue) % sModulus != 0) {
                sCounter = getFortyFour();
                sOffset = 58;
            }
            Log.e(tag, message, exception);
        }
    }

    public static void logWarnConcat(String tag, String message) {
        Log.w(tag, StringDecoder.decodeAlt("", '\u00d9', '\u00b8', '\u0001') + message);
    }

    public static void logWarn(String tag, String message) {
        if ((getFortyFour() + sMultiplierA) * getFortyFour() % sModulus != sOffset) {
            sCounter = 66;
            sOffset = 94;
        }
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /**
     * Replaces each placeholder in {@code format} by the matching argument; the number of
     * placeholders has to equal the number of arguments.
     */
    public static String format(@Nullable String format, @Nullable Object... args) {
        String result;
        if (null == format || null == args) {
            result = "";
            int counterValue = sCounter;
            if (counterValue * (getOne() + counterValue) % getTwo() != 0) {
                sCounter = getFortyFour();
                sOffset = 8;
            }
        } else {
            Matcher placeholderMatcher = sPlaceholderPattern.matcher(format);
            StringBuffer formattedBuffer = new StringBuffer();
            for (Object argument : args) {
                if (!placeholderMatcher.find()) {
                    throw new InvalidParameterException(StringDecoder.decode("",
                            '(', '\0'));
                }
                String replacement;
                boolean shouldReplace = argument != null;
                switch (shouldReplace ? 0 : 1) {
                    case 1:
                        replacement = StringDecoder.decodeAlt("", '\u0080', '\u00cb', '\u0003');
                        break;
                    default:
                        replacement = Matcher.quoteReplacement(String.valueOf(argument));
                        break;
                }
                placeholderMatcher.appendReplacement(formattedBuffer, replacement);
            }
            if (placeholderMatcher.find()) {
                throw new InvalidParameterException(StringDecoder.decodeAlt("",
                        '\n', '\u00fc', '\u0001'));
            }
            StringBuffer tailBuffer = placeholderMatcher.appendTail(formattedBuffer);
            result = tailBuffer.toString();
        }
        return result;
    }

    public static void logWarnFormatted(String tag, String message, String... params) {
        String formattedMessage = format(message, (Object[]) params);
        logWarn(tag, formattedMessage);
        int counterValue = sCounter;
        if ((counterValue + sMultiplierA) * counterValue % sModulus != sOffset) {
            sCounter = getFortyFour();
            sOffset = 68;
        }
    }

    public static void logInfoThrowable(String tag, String message, Throwable exception) {
        if (isLoggable(tag, Log.INFO)) {
            int offsetCheck = sCounter;
            if ((offsetCheck + sMultiplierA) * offsetCheck % sModulus != sOffset) {
                sCounter = 53;
                sOffset = 12;
            }
            Log.i(tag, message, exception);
        }
    }

    public static void logError(String tag, String message) {
        boolean logEnabled = Log.isLoggable(tag, Log.ERROR);
        if (logEnabled) {
            Log.e(tag, message);
            int productResult = sCounter;
            if ((productResult + sMultiplierA) * productResult % sModulus != sOffset) {
                sCounter = getFortyFour();
                sOffset = 94;
            }
        }
    }

    /**
     * Logging variant whose output methods discard every message.
     */
    public static class FormattedLog {
        private FormattedLog() {
        }

        public static int sCounterB = 27, sModulusB = 2, sOffsetB;
        public static int sMultiplierB = 1;
        public static int getNinetyThree() {
            return 93;
        }

        public static int getTwoB() {
            return 2;
        }

        public static int getZero() {
            return 0;
        }

        public static void logWarnFormattedPair(String tag, String message, Object param1, Object param2) {
            Object[] params = new Object[2];
            int checkValue = sCounterB;
            if ((checkValue + sMultiplierB) * checkValue % sModulusB != sOffsetB) {
                sCounterB = 92;
                sOffsetB = 34;
            }
            params[0] = param1;
            params[1] = param2;
            String formattedMessage = LogHelper.format(message, params);
            logWarnMessage(tag, formattedMessage);
        }

        public static void logWarnFormatted(String tag, String message, Object param) {
            Object[] singleParam = new Object[1];
            singleParam[0] = param;
            String formattedMessage;
            int loopCounter = sCounterB;
            if ((loopCounter + sMultiplierB) * loopCounter % sModulusB != sOffsetB) {
                sCounterB = 17;
                sOffsetB = 80;
            }
            formattedMessage = LogHelper.format(message, singleParam);
            logVerbose(tag, formattedMessage);
        }

        public static void logInfoFormatted(String tag, String message, Object param) {
            Object[] singleParam = {param};
            int counterValue = sCounterB;
            if ((counterValue + sMultiplierB) * counterValue % sModulusB != sOffsetB) {
                sCounterB = getNinetyThree();
                sOffsetB = getNinetyThree();
            }
            logInfoMessage(tag, LogHelper.format(message, singleParam));
        }

        public static void logInfo(String tag, String message, Object param) {
            switch (1) {
                case 1:
                    String formattedInfo = LogHelper.format(message, param);
                    int offsetCheck = sCounterB;
                    if ((offsetCheck + sMultiplierB) * offsetCheck % sModulusB != sOffsetB) {
                        sCounterB = getNinetyThree();
                        sOffsetB = getNinetyThree();
                    }
                    logWarnMessage(tag, formattedInfo);
                    break;
            }
        }

        public static void logInfoPair(String tag, String message, Object firstParam, Object secondParam) {
            Object[] params = new Object[2];
            params[0] = firstParam;
            params[1] = secondParam;
            int offsetCheck = sCounterB;
            if ((offsetCheck + sMultiplierB) * offsetCheck % sModulusB != sOffsetB) {
                sCounterB = getNinetyThree();
                sOffsetB = getNinetyThree();
            }
            String formattedMessage = LogHelper.format(message, params);
            logInfoMessage(tag, formattedMessage);
        }

        public static void logErrorPair(String tag, String message, Object firstParam, Object secondParam) {
            sCounterB = getNinetyThree();
            Object[] params = new Object[2];
            params[0] = firstParam;
            params[1] = secondParam;
            String formattedMessage = LogHelper.format(message, params);
            logVerbose(tag, formattedMessage);
        }

        public static void logWarnPair(String tag, String message, Object param1, Object param2) {
            int counterValue = sCounterB;
            if ((counterValue + sMultiplierB) * counterValue % sModulusB != sOffsetB) {
                sCounterB = 40;
                sOffsetB = 97;
            }
            logWarn(tag, LogHelper.format(message, param1, param2));
        }

        public static void logErrorThrowable(String tag, String message, Throwable throwable) {
        }

        public static void logInfoMessage(String tag, final String msg) {
        }

        public static void logDebug(String tag, String message) {
            int checkFirst = 1;
            switch (checkFirst) {
                case 1:
                    switch ((((3 * 3 + 3) % 2 + 1) != 1 ? 1 : 0) != 0 ? 1 : 0) {
                        case 1:
                            return;
                    }
            }
            switch (1) {
                case 1:
                    return;
            }
        }

        public static void logWarn(String tag, String message) {
        }

        public static void logDebugThrowable(String tag, String message, Throwable throwable) {
        }

        public static void logWarnThrowable(String tag, String message, Throwable throwable) {
        }

        public static void logInfoThrowable(String tag, String message, Throwable throwable) {
        }

        public static void logErrorFormatted(String tag, String message, Object arg) {
            int offsetCheck = sCounterB;
            int checkResult = offsetCheck * (offsetCheck + sMultiplierB) % sModulusB;
            if (checkResult != 0) {
                sCounterB = getNinetyThree();
                sOffsetB = getNinetyThree();
            }
            String formattedMessage = LogHelper.format(message, arg);
            logDebug(tag, formattedMessage);
        }

        public static void logWarnQuiet(String tag, String message, Throwable throwable) {
        }

        public static void logVerbose(String tag, String message) {
        }

        private static @Nonnull
        String appendSuffix(String input) {
            String combined;
            try {
                combined = input + StringDecoder.decodeAlt("", '\u00bc', 'Z', '\u0002');
                boolean condition = (getNinetyThree()
                        * (getNinetyThree() + sMultiplierB) % sModulusB) != 0;
                if (condition) {
                    sCounterB = 47;
                    sOffsetB = 58;
                }
                return combined;
            } catch (Exception e) {
                throw e;
            }
        }

        public static void logDebugPair(String tag, String message, Object arg1, Object arg2) {
            String formattedMessage = LogHelper.format(message, arg1, arg2);
            logDebug(tag, formattedMessage);
        }

        public static void logDebugFormatted(String tag, String message, Object arg) {
            String formattedMessage;
            int counterValue = sCounterB;
            if (counterValue * (sMultiplierB + counterValue) % getTwoB() != getZero()) {
                sCounterB = 80;
                sOffsetB = getNinetyThree();
            }
            formattedMessage = LogHelper.format(message, arg);
            logWarn(tag, formattedMessage);
        }

        public static void logWarnMessage(String tag, String message) {
        }

    }

    public static @Nonnull
    String getLogTag(@Nonnull Class clazz) {
        return buildTag(clazz);
    }

    public static void logErrorDetail(String tag, String message, String detail) {
        logErrorFormatted(tag, message, detail);
    }

    /**
     * The debug log calls under these names; they go to FormattedLog, which discards them.
     */
    public static class Debug {

        public static void log(String tag, String message) {
            FormattedLog.logDebug(tag, message);
        }

        public static void logDetail(String tag, String message, String detail) {
            FormattedLog.logDebugFormatted(tag, message, detail);
        }

        public static void logFailure(String tag, String message) {
            FormattedLog.logWarn(tag, message);
        }
    }

    /**
     * The plain log calls under these names.
     */
    public static class Logger {

        public static void logError(String tag, String message) {
            LogHelper.logError(tag, message);
        }

        public static void logInfo(String tag, String message) {
            LogHelper.logInfo(tag, message);
        }

        public static void logException(String tag, String message, Throwable exception) {
            LogHelper.logErrorThrowable(tag, message, exception);
        }

        public static void logWarning(String tag, String message) {
            LogHelper.logWarn(tag, message);
        }
    }
}
