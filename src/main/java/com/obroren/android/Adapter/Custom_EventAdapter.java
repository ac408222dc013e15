/*
 * Declares a public class with no fields and no methods of its own.
 */
package com.obroren.android.Adapter;

public class Custom_EventAdapter {
}
