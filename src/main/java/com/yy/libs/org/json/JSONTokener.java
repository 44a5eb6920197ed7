package com.yy.libs.org.json;

/**
 * Android's {@link org.json.JSONTokener} whose values are this package's JSONObject and
 * JSONArray, and whose errors are the unchecked JSONException.
 */
public class JSONTokener extends org.json.JSONTokener {

    public JSONTokener(String s) {
        super(s);
    }

    /**
     * Returns the next value: a JSONObject, a JSONArray, a String, a Boolean, a Number or
     * JSONObject.NULL.
     */
    @Override
    public Object nextValue() {
        try {
            return JSONObject.adopt(super.nextValue());
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
