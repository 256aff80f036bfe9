package gov.dorrario.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a log record on one line: time, level, logger name and message, followed by the stack
 * trace of a thrown exception, if any.
 */
public class FEMASimpleFormatter extends Formatter {

	public synchronized String format(LogRecord record) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(record.getMillis())));
		buffer.append(' ').append(record.getLevel().getName());
		buffer.append(' ').append(record.getLoggerName());
		buffer.append(": ").append(formatMessage(record));
		buffer.append(System.getProperty("line.separator"));
		if (record.getThrown() != null) {
			StringWriter sw = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(sw));
			buffer.append(sw.toString());
		}
		return buffer.toString();
	}
}
