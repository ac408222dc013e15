/*
 * Runs one HTTP request off the main thread and hands the result to an Internetresponse listener,
 * tagged with the caller's ResponseCode so one listener can tell requests apart. doInBackground
 * checks connectivity, then sends the request through sendDataToServer, as a POST with map or as a
 * GET. onPostExecute then calls response or failed. The String params given to execute are
 * ignored.
 */
package com.obroren.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.util.HashMap;

public class InternetRequest extends AsyncTask<String, String, String>
{
    Internetresponse response;
    String URL;
    HashMap<String, String> map;
    int ResponseCode;
    Context context;
    /**
     * Written only in doInBackground on the worker thread and read in onPostExecute, which
     * AsyncTask runs after the background step ends.
     */
    boolean internetConnection = false;
    String methodType;

    public InternetRequest(Context context, Internetresponse response, String URL, HashMap<String, String> map, int ResponseCode,String methodType)
    {
        this.response = response;
        this.URL = URL;
        this.map = map;
        this.ResponseCode = ResponseCode;
        this.context = context;
        this.methodType = methodType;
    }
    public InternetRequest(Context context, Internetresponse response, String URL, int ResponseCode)
    {
        this.response = response;
        this.URL = URL;
        map = new HashMap<>();
        this.ResponseCode = ResponseCode;
        this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        // The request below is sent whether or not a network is found; this flag only picks the
        // callback that gets the result.
        if (isNetworkConnected()) {
            internetConnection = true;
        }
        // Without a method type the request is sent as GET
        if ("POST".equalsIgnoreCase(methodType)) {
             return new sendDataToServer().postdata(URL, map);
        }
        else {
            return new sendDataToServer().getjson(URL, "");
        }

    }


    @Override
    protected void onPostExecute(String s)
    {
        super.onPostExecute(s);
        try
        {
            if(internetConnection)
            {
                response.response(s, ResponseCode);

            }
            else {
                response.failed("Internet not availble", ResponseCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reached when either callback throws; the exception text is then passed to failed.
            response.failed(e.toString(), ResponseCode);
        }

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }



}
