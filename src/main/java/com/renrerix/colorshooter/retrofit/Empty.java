/*
 * A response type with no fields, so calls that return it map no body data.
 */
package com.renrerix.colorshooter.retrofit;

public class Empty {
}
