package com.lanvedor.util;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncNotifyUsage extends AsyncTask<String, Object, Object>{
private static final String TAG = "Foghlama";

/**
 * Expects at least four integer strings. A missing or non-numeric one throws before any request is
 * sent.
 */
@Override
protected Object doInBackground(String... params) {
	Log.i(TAG, "String passed:"+params[0]);
	postData(Integer.parseInt(params[0]),Integer.parseInt(params[1]),Integer.parseInt(params[2]),Integer.parseInt(params[3]));
	return null;
}

@Override
protected void onPostExecute(Object result)
	{
	}


public void postData(int width, int height, int cwidth, int cheight)  {

   // A new client is created for every call and shut down after it, which releases its connection.
   // Any request failure is logged and dropped, and the response is never read.
   HttpClient httpclient = new DefaultHttpClient();
   HttpGet httpget = new HttpGet("http://www.usage-log.example/log?width="+width+"&height="+height+"&cwidth="+cwidth+"&cheight="+cheight);
	try {
	   // Execute HTTP GET request
	   httpclient.execute(httpget);
	       	       
	} catch (Exception e) {
	   Log.i(TAG, "Error while notifying Server", e);
	} finally {
	   httpclient.getConnectionManager().shutdown();
	}
}  
}
