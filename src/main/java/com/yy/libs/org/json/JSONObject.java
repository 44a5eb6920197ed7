package com.yy.libs.org.json;

/**
 * Android's {@link org.json.JSONObject} with the app's helpers. Nested objects and arrays are
 * always this package's JSONObject and JSONArray, so what a getter returns is the stored value
 * itself and changing it changes this object. Errors are the unchecked JSONException.
 *
 * The "ForKey" helpers read like a dictionary: they return null when the key is absent (or the
 * value is JSON null, or of another type) instead of throwing.
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    /**
     * Parses json, e.g. {"a":1}. Text that is no JSON object (plain words, "", null) gives an
     * object holding nothing, as the app's callers expect.
     */
    public JSONObject(String json) {
        super();
        org.json.JSONObject parsed;
        try {
            parsed = new org.json.JSONObject(json == null ? "" : json);
        } catch (org.json.JSONException e) {
            return;
        }
        for (String key : parsed.keySet()) {
            putValue(key, adopt(parsed.opt(key)));
        }
    }

    /**
     * Turns android's org.json objects and arrays (and those nested in them) into this package's
     * classes; any other value is returned as it is.
     */
    static Object adopt(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject) value;
            JSONObject result = new JSONObject();
            for (String key : source.keySet()) {
                result.putValue(key, adopt(source.opt(key)));
            }
            return result;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JSONArray result = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                result.put(adopt(source.opt(i)));
            }
            return result;
        }
        return value;
    }

    /**
     * The value under key, with an android org.json object or array put there replaced by this
     * package's copy.
     */
    private Object value(String key) {
        Object value = opt(key);
        Object adopted = adopt(value);
        if (adopted != value) {
            putValue(key, adopted);
        }
        return adopted;
    }

    private void putValue(String key, Object value) {
        try {
            super.put(key, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    // ---------------------------------------------------------------- app helpers

    /**
     * The value under key as text (a number 3 gives "3"), or null when absent or JSON null.
     */
    public String stringForKey(String key) {
        Object value = opt(key);
        if (value == null || value == NULL) {
            return null;
        }
        return value.toString();
    }

    /**
     * The array under key, or null when there is none.
     */
    public JSONArray arrayForKey(String key) {
        Object value = value(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    /**
     * The object under key, or null when there is none.
     */
    public JSONObject jsonForKey(String key) {
        Object value = value(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /**
     * The int under key (a numeric string counts), or defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        return optInt(key, defaultValue);
    }

    /**
     * The boolean under key (the strings "true"/"false" count), or defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return optBoolean(key, defaultValue);
    }

    /**
     * The object under key, or defaultValue when there is none.
     */
    public JSONObject getJSONObject(String key, JSONObject defaultValue) {
        JSONObject value = jsonForKey(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The array under key, or defaultValue when there is none.
     */
    public JSONArray getJSONArray(String key, JSONArray defaultValue) {
        JSONArray value = arrayForKey(key);
        return value != null ? value : defaultValue;
    }

    // ---------------------------------------------------------------- org.json, unchecked

    @Override
    public String getString(String key) {
        try {
            return super.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public int getInt(String key) {
        try {
            return super.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public double getDouble(String key) {
        try {
            return super.getDouble(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public JSONObject getJSONObject(String key) {
        Object value = value(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
    }

    @Override
    public JSONArray getJSONArray(String key) {
        Object value = value(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
    }

    @Override
    public JSONObject put(String key, boolean value) {
        putValue(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, double value) {
        putValue(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, int value) {
        putValue(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, long value) {
        putValue(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, Object value) {
        putValue(key, adopt(value));
        return this;
    }

    @Override
    public JSONObject putOpt(String key, Object value) {
        if (key != null && value != null) {
            putValue(key, adopt(value));
        }
        return this;
    }

    @Override
    public String toString(int indentSpaces) {
        try {
            return super.toString(indentSpaces);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
