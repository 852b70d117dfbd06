/*
 * Uploads one file, taken from app assets or the file system, as a single multipart/form-data POST
 * part named Filedata, then reads the reply. writeBody opens the source and sets the exact
 * Content-Length (prefix plus file size plus postfix). It sets the headers and calls
 * prepareConnection before opening the output stream, then copies the data in 1 KB chunks,
 * reporting progress to an optional listener that can also stop the upload. readResponse turns any
 * status other than 200 into a LineSdkApiException and otherwise returns the JSON "result" string.
 */
package jp.elvivan.android.sdk.net.upload;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.auth.request.ProgressListener;
import jp.elvivan.android.sdk.auth.request.UploadSource;
import jp.elvivan.android.sdk.exception.LineSdkApiError;
import jp.elvivan.android.sdk.exception.LineSdkApiException;

public final class MultipartUploadRequest extends HttpRequest {
	private static final String BOUNDARY = "AaB03x";
	private static final String LINEND = "\r\n";

	protected MultipartUploadRequest(SSLSocketFactory sslSocketFactory) {
		super(true, sslSocketFactory);
	}

	@Override
	protected final void writeBody(HttpURLConnection con, UploadSource dataSource,
		ProgressListener progressListener) throws Exception {
		long contentLength = 0;
		InputStream is = null;
		BufferedOutputStream os = null;
		String path = dataSource.getFilePath();
		if (path == null || path.length() == 0) {
			throw new FileNotFoundException(path + " was not found.");
		}

		// オブジェクトをInputStreamとして取得する(ファイルもしくはAssets)
		String fileName = null;
		// A path such as assets/img/a.png opens img/a.png through the AssetManager. openFd
		// supplies the length and needs the asset to be stored uncompressed. The filename sent is
		// cut down to a.png.
		if (path.startsWith("assets/")) {
			fileName = path.substring(7);
			AssetManager assetManager = LineSdk.getSdkContext().getApplicationContext().getAssets();
			AssetFileDescriptor fd = assetManager.openFd(fileName);
			contentLength = fd.getLength();
			fd.close();
			is = assetManager.open(fileName);
			
			int i = fileName.lastIndexOf("/");
			if (i > 0) {
				fileName = fileName.substring(i + 1);
			}
		} else {
			final File file = new File(path);
			// A path that is not a regular file leaves is null, and the check below turns that
			// into FileNotFoundException.
			if (file.isFile()) {
				contentLength = file.length();
				is = new BufferedInputStream(new FileInputStream(file));
				
				fileName = file.getName();
			}
		}
		// AssetFileDescriptor.getLength can report an unknown length as a negative value, which is
		// rejected here.
		if (is == null || contentLength < 0) {
			throw new FileNotFoundException(path + " was not found.");
		}

		// Boundary情報を送信
		final byte[] prefix = ("--" + BOUNDARY + LINEND
				+ "Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName
				+ "\"" + LINEND + "Content-Type: application/octet-stream" + LINEND + LINEND)
						.getBytes("UTF-8");
		final byte[] postfix = (LINEND + "--" + BOUNDARY + "--").getBytes("UTF-8");
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// This total must match the bytes actually written. For example, a 2000-byte file gives
		// prefix.length + 2000 + postfix.length.
		con.setRequestProperty("Content-Length",
				String.valueOf(prefix.length + contentLength + postfix.length));
		prepareConnection(con);
		try {
			os = new BufferedOutputStream(con.getOutputStream());

			os.write(prefix);
			int readLen = 0;
			long totalSent = 0;
			final byte[] buffer = new byte[1024];
			final boolean notifyProgressChange = progressListener != null;
			int lastProgressPercent = 0;
			int progress = 0;
			while (true) {
				readLen = is.read(buffer, 0, buffer.length);
				if (readLen == -1) {
					break;
				}
				os.write(buffer, 0, readLen);
				totalSent += readLen;
				if (notifyProgressChange) {
					// When the listener reports done, the method returns without writing the
					// closing boundary. The finally block still closes both streams.
					if (progressListener.isDone()) {
						return;
					}
				}
				// Progress is counted in 2% steps from 0 to 50, so onProgress fires at most about
				// 50 times. For example, 1024 of 10240 bytes gives 1024*50/10240 = 5. A
				// zero-length file never reaches this division, because read returns -1 at once.
				progress = (int) (totalSent * 50 / contentLength);
				if (lastProgressPercent < progress) {
					if (notifyProgressChange) {
						progressListener.onProgress(totalSent, contentLength);
					}
					lastProgressPercent = progress;
				}
			}
			os.write(postfix);
			os.flush();
		} finally {
			is.close();
			if (os != null) {
				os.close();
			}
		}
	}

	@Override
	protected final Object readResponse(HttpURLConnection con) throws Exception {
		// Any code other than 200, including other 2xx codes, is reported as SERVER_ERROR along
		// with the code and the error body.
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new LineSdkApiException(LineSdkApiError.SERVER_ERROR, con.getResponseCode(),
					readErrorResponse(con));
		}
		final JSONObject jsonObj = ResponseParser.readJson(con);
		// optString returns an empty string when "result" is absent.
		return jsonObj.optString("result");
	}
}
