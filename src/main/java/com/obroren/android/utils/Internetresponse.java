/*
 * InternetRequest's callback, passed either the body or an error message, plus the caller's
 * request code.
 */
package com.obroren.android.utils;

public interface Internetresponse
{
    public void response(String message, int RESPONSE_CODE);

    public void failed(String message, int RESPONSE_CODE);
}
