package com.km.otc.widget.photoview.log;

/**
 * Logging contract with one pair of methods per level, from verbose to error. One method takes tag
 * and message, the other also takes a Throwable. Each returns an int.
 */
public interface Logger {
	/**
	 * Send a VERBOSE log message. The tag identifies the source of the message, usually the class
	 * or activity making the call. The msg is the text to log.
	 */
	int v(String tag, String msg);

	/**
	 * Send a VERBOSE log message and log the exception. The tag and msg work as in the
	 * two-argument form. The tr is the exception to log.
	 */
	int v(String tag, String msg, Throwable tr);

	/**
	 * Send a DEBUG log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int d(String tag, String msg);

	/**
	 * Send a DEBUG log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int d(String tag, String msg, Throwable tr);

	/**
	 * Send an INFO log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int i(String tag, String msg);

	/**
	 * Send a INFO log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int i(String tag, String msg, Throwable tr);

	/**
	 * Send a WARN log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int w(String tag, String msg);

	/**
	 * Send a WARN log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int w(String tag, String msg, Throwable tr);

	/**
	 * Send an ERROR log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int e(String tag, String msg);

	/**
	 * Send a ERROR log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int e(String tag, String msg, Throwable tr);
}
