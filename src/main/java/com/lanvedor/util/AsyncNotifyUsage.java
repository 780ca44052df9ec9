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
protected Object doInBackground(String... arg0) {
	Log.i(TAG, "String passed:"+arg0[0]);
	postData(Integer.parseInt(arg0[0]),Integer.parseInt(arg0[1]),Integer.parseInt(arg0[2]),Integer.parseInt(arg0[3]));
	return null;
}

@Override
protected void onPostExecute(Object Result)
	{
	}


public void postData(int width, int height, int cxl, int cyl)  {

   // A new client is created for every call and shut down after it, which releases its connection.
   // Any request failure is logged and dropped, and the response is never read.
   HttpClient httpclient = new DefaultHttpClient();
   HttpGet httpget = new HttpGet("http://www.usage-log.example/log?width="+width+"&height="+height+"&cwidth="+cxl+"&cheight="+cyl);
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
