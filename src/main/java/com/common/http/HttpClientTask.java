/*
 * Runs one multipart POST on its own thread and reports the result to an HttpListener through a
 * Handler made when the task is built. run() turns each parameter into a UTF-8 text part and each
 * existing file into a file part, sends them through one HttpClient shared by all tasks, and reads
 * the body. Failures go to onRequestError and a 200 body goes to onResponse. Both store the code
 * and text in fields and post a message, and mHandler reads those fields back and calls the
 * listener.
 */
package com.common.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientTask extends Thread {

	public static final String TAG = "HttpworkTask";
	
	private static final int REQUEST_SUCCESS = 0;
	private static final int REQUEST_FAIL = 1;
	private String url = null;

	private Map<String, Object> paras = null;
	private Map<String, File> fileParas = null;
	
	private static final int CONNECTIONTIMEOUT = 1000 * 10;  //连接超时
	private static final int REQUESTTIMEOUT = 1000 * 30;     //请求超时

	private static HttpClient httpClient;

	private int mStateCode;
	private String mResultData;
	private boolean mRequestFailed = false;

	private HttpListener listener; // 统一回调

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the task, so build it
	 * on a thread that has a Looper for the listener to be called there. mStateCode and
	 * mResultData are written on the worker thread before each message is posted.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_SUCCESS:	
				if (listener != null) {
					listener.onResponse(mResultData);
				}
				break;
			case REQUEST_FAIL:
				if (listener != null) {
					listener.onRequestError(mStateCode, mResultData);
		        }
				break;
              default:
                 break;
			}
		};
	};
	
	public HttpClientTask(String path, Map<String, Object> params,
			Map<String, File> files, HttpListener listener) {
		url = path;
		paras = params;
		fileParas = files;
		this.listener = listener;
	}

	@Override
	public void run() {

		String resData = null; //服务端响应结果
		BufferedReader br = null; //读取服务端响应内容
		StringBuilder sBuilder = new StringBuilder();

		// These timeouts and schemes only take effect when this run creates the shared client.
		// Otherwise the client keeps the settings of the run that created it.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTIONTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, REQUESTTIMEOUT);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(
				new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(
				new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		//使用ThreadSafeClientConnManager管理请求连接
		HttpClient client;
		// The shared client is created lazily under the class lock that shutdownHttp also uses.
		// The local copy keeps this run's reference even if the field is later set to null.
		synchronized (HttpClientTask.class) {
			if (httpClient == null) {
				httpClient = new DefaultHttpClient(
						new ThreadSafeClientConnManager(httpParams, schemeRegistry),
						httpParams);
			}
			client = httpClient;
		}

		HttpPost post = new HttpPost(url);
		
		MultipartEntity entity = new MultipartEntity();

		try {
			
			Log.i(TAG, "Params: "+paras);
			if(paras!=null&&(!paras.isEmpty()))
			for (Map.Entry<String, Object> item : paras.entrySet()) {
				
				// A null parameter value throws here and ends up in the generic Exception branch
				// as code 0.
				entity.addPart(item.getKey(), new StringBody(item.getValue()
						.toString(), Charset.forName("UTF-8")));
			}
			
			Log.i(TAG, "Files: "+fileParas);
			if(fileParas!=null&&(!fileParas.isEmpty()))
			for (Map.Entry<String, File> item : fileParas.entrySet()) {
				// A missing file is skipped with a log line, and the request is still sent without
				// it.
				if (item.getValue().exists()) {
					Log.i(TAG, "upload File is exists and filepath is-->"+item.getKey()+"  "
							+item.getValue().getPath());
					entity.addPart(item.getKey(), new FileBody(item.getValue()));
				}else{
					Log.e(TAG, "upload File is NOT exists!");
				}
			}
			
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statecode = response.getStatusLine().getStatusCode();

			Log.i(TAG, "http response code-->" + statecode);

			// Any status other than 200, for example 404, is an error carrying the status line.
			// The body is not read.
			if (statecode != 200) {
				onRequestError(statecode, response.getStatusLine().toString());
			} else {
				// 结果获取和转码
				HttpEntity entity_temp = response.getEntity();
				if (entity_temp != null) {
					InputStream is = entity_temp.getContent();
					// Lines are joined with no separator, so the body's line breaks are dropped.
					br = new BufferedReader(new InputStreamReader(is));

					String tempStr;
					while ((tempStr = br.readLine()) != null) {
						sBuilder.append(tempStr);
					}
					br.close();
				}
			}
		} catch (ClientProtocolException e) {
			onRequestError(0, "ClientProtocolException");
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			onRequestError(0, "UnsupportedEncodingException");
			e.printStackTrace();
		} catch (IOException e) {
			onRequestError(0, "IOException");
			e.printStackTrace();
		} catch (Exception e) {
			onRequestError(0, "Exception");
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		// Reached after both success and failure, so the request is always aborted once handled.
		post.abort();

		// An error has already posted REQUEST_FAIL, so this stops a second message from being
		// sent.
		if (mRequestFailed) {
			return;
		}

		resData = sBuilder.toString();
	
		Log.i(TAG, "http server response -->" + resData);
	    
        onResponse(resData);
	}

	/**
	 * Shuts down the shared client; the next run creates a new one.
	 */
	public static void shutdownHttp() {
		synchronized (HttpClientTask.class) {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
		}
	}

	/////////////////***服务端响应处理***//////////////////////
	private void onResponse(String resultData) {

		// Runs only after a 200. Success needs the status object's code to equal "0000". Any other
		// code, or a body that is not such JSON, posts REQUEST_FAIL with state 200 and the raw
		// body. An example is the empty string from a 200 with no entity.
		mStateCode = 200;
		mResultData = resultData;
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			String code = jsonObject.getJSONObject(YYResponse.kResponse_status).stringForKey(YYResponse.kResponse_code);
			if ("0000".equals(code)) {
				mHandler.sendEmptyMessage(REQUEST_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(REQUEST_FAIL);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(REQUEST_FAIL);
		}

	}

	private void onRequestError(int code, String resultData) {

		mRequestFailed = true;
		mStateCode = code;
		mResultData = resultData;
		mHandler.sendEmptyMessage(REQUEST_FAIL);
	}

	public interface HttpListener {
		int NET_ERROR = 0;

		void onResponse(String result); //请求成功
        void onRequestError(int stateCode, String resultData);
	}

}
