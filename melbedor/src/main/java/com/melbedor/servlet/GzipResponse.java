package com.melbedor.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response wrapper that gzips everything written to it and marks the
 * response with Content-Encoding: gzip.  finishResponse must be called
 * once the servlet is done so that the gzip trailer is written.
 */
public class GzipResponse extends HttpServletResponseWrapper {
	private GZIPOutputStream gzip = null;
	private ServletOutputStream stream = null;
	private PrintWriter writer = null;

	public GzipResponse(HttpServletResponse response) {
		super(response);
	}

	private GZIPOutputStream getGzip() throws IOException {
		if (gzip == null) {
			HttpServletResponse response = (HttpServletResponse)getResponse();
			response.setHeader("Content-Encoding", "gzip");
			gzip = new GZIPOutputStream(response.getOutputStream());
		}
		return gzip;
	}

	public ServletOutputStream getOutputStream() throws IOException {
		if (writer != null) {
			throw new IllegalStateException("getWriter() has already been called");
		}
		if (stream == null) {
			final GZIPOutputStream out = getGzip();
			stream = new ServletOutputStream() {
				public void write(int b) throws IOException {
					out.write(b);
				}
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
				}
				public void flush() throws IOException {
					out.flush();
				}
				public boolean isReady() {
					return true;
				}
				public void setWriteListener(WriteListener listener) {
				}
			};
		}
		return stream;
	}

	public PrintWriter getWriter() throws IOException {
		if (stream != null) {
			throw new IllegalStateException("getOutputStream() has already been called");
		}
		if (writer == null) {
			writer = new PrintWriter(new OutputStreamWriter(getGzip(), getCharacterEncoding()));
		}
		return writer;
	}

	/**
	 * The compressed length is not known beforehand, so the length set
	 * by the servlet is not passed on.
	 */
	public void setContentLength(int len) {
	}

	public void setContentLengthLong(long len) {
	}

	public void flushBuffer() throws IOException {
		if (writer != null) {
			writer.flush();
		}
		if (gzip != null) {
			gzip.flush();
		}
		super.flushBuffer();
	}

	/**
	 * Writes out whatever is left and the gzip trailer.
	 */
	public void finishResponse() throws IOException {
		if (writer != null) {
			writer.close();
		}
		else if (gzip != null) {
			gzip.close();
		}
	}
}
