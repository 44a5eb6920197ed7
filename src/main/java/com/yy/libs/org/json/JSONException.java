package com.yy.libs.org.json;

/**
 * The app's JSON error. Unchecked, as in the json.org reference implementation the app's copy
 * followed: most callers read values without a try block. Android's checked
 * {@link org.json.JSONException} is turned into this one by the classes of this package.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    JSONException(org.json.JSONException cause) {
        super(cause.getMessage(), cause);
    }
}
