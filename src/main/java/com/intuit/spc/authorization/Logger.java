package com.intuit.spc.authorization;

import android.os.Debug;
import android.util.Log;

/**
 * A logging class writing into LogCat.
 * DO NOT LOG ANY PERSONALLY IDENTIFIABLE INFORMATION
 */
public class Logger {
	public static Logger getInstance() {
		return sLogger;
	}
	
	//
	// Public methods
	//
	
	public void log(Exception ex) {
		logError(ex);
	}

	public void logError(String text) {
		log(LogLevel.ERROR, text);
	}
	
	public void logInfo(String text) {
		log(LogLevel.INFO, text);
	}

	/**
	 * Log an entry for the calling method and the given blocks.
	 * Pass the blocks as alternating pairs: a blockTitle (the text
	 * corresponding to the value) followed by the block itself. Example:
	 * logMethod("blockTitleA", blockA, "blockTitleB", blockB);
	 */
	public void logMethod(Object... blocks) {
		if ( !isLoggable(LogLevel.INFO) ) return;
		
		StringBuilder fullMessage = new StringBuilder();
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		
		// Frame 3 is taken as the caller of logMethod. A shorter trace falls back to a
		// placeholder.
		if ( stackTraceElements.length >= 4 ) {
			StackTraceElement calledFrame = stackTraceElements[3];
			fullMessage.append(calledFrame.getMethodName());
		} else {
			fullMessage.append("<Unknown method>");
		}
		
		// Log each block explicitly passed by the caller
		for ( int i=0; i<blocks.length; i+=2 ) {
			String blockTitle = (String) blocks[i];
			Object block = blocks[i+1];
			fullMessage.append(" " + blockTitle + ": '" + block + "'");
		}
		logInfo(fullMessage.toString());
	}

	public boolean isLoggable(LogLevel level) {
		// Levels are ordered by verbosity. A level enables itself and every earlier one, so DEBUG
		// also logs ERROR, WARN and INFO.
		return ( mLogLevel.ordinal() >= level.ordinal() );
	}

    //
    // Private methods
    //

	private void logError(Throwable exception) {
		try {
			// Exceptions are logged whenever a debugger is attached, whatever the level.
			if ( isLoggable(LogLevel.ERROR) || 
					Debug.isDebuggerConnected() ) {
				Log.e(TAG, exception.getMessage(), exception);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

	private void log(LogLevel level, String text) {
		try {
			// While a debugger is attached, ERROR and WARN text is written at error priority. If
			// the level is also loggable, it appears twice.
			if ( (level == LogLevel.ERROR || level == LogLevel.WARN) &&
					Debug.isDebuggerConnected() ) {
				Log.e(TAG, text);
			}
			
			if ( isLoggable(level) ) {
				switch ( level ) {
				case ERROR:
					Log.e(TAG, text);
					break;
				case WARN:
					Log.w(TAG, text);
					break;
				case INFO:
					Log.i(TAG, text);
					break;
				case DEBUG:
					Log.d(TAG, text);
					break;
				case VERBOSE:
					Log.v(TAG, text);
					break;
				case SENSITIVE:
					// SENSITIVE is written at verbose priority. As the last level, it is only on
					// when mLogLevel is SENSITIVE.
					Log.v(TAG, text);
					break;
				}
			}
		} catch (Exception ex) {
			// A failure inside logging is logged here rather than passed to the caller.
			Log.e(TAG, ex.getMessage(), ex);
		}
	}
	
    //
    // Instance Fields
    //

	private LogLevel mLogLevel = LogLevel.NONE;

    //
    // Constants
    //

	/**
	 * NEVER LOG SENSITIVE DATA.
	 * Use the SENSITIVE level with care.
	 */
	public enum LogLevel
	{
		NONE,
		ERROR, 
		WARN,
		INFO,
		DEBUG, 
		VERBOSE,
		SENSITIVE 
	};

	private static final String TAG = "Authorization";

	private static final Logger sLogger = new Logger();
}
