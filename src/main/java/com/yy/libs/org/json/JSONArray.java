package com.yy.libs.org.json;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * Android's {@link org.json.JSONArray} with the app's helpers (append, arrayList). Nested
 * objects and arrays are this package's JSONObject and JSONArray; errors are the unchecked
 * JSONException.
 */
public class JSONArray extends org.json.JSONArray {

    private List<Object> list;

    public JSONArray() {
        super();
    }

    /**
     * Parses json, e.g. [1,"a"]. Throws JSONException when the text is no JSON array.
     */
    public JSONArray(String json) {
        super();
        org.json.JSONArray parsed;
        try {
            parsed = new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        for (int i = 0; i < parsed.length(); i++) {
            super.put(JSONObject.adopt(parsed.opt(i)));
        }
    }

    /**
     * An array holding the elements of collection, in its order.
     */
    public JSONArray(Collection<?> collection) {
        // Android's constructor adds each element through put(Object), which adopts it.
        super(collection);
    }

    // ---------------------------------------------------------------- app helpers

    /**
     * Adds every element of array to the end of this one.
     */
    public void append(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            super.put(array.opt(i));
        }
    }

    /**
     * This array as a java.util.List: the list is a live view, so sorting, removing from or
     * adding to it changes this array.
     */
    public List<Object> arrayList() {
        if (list == null) {
            list = new AbstractList<Object>() {
                @Override
                public Object get(int index) {
                    checkIndex(index, length());
                    return opt(index);
                }

                @Override
                public int size() {
                    return length();
                }

                @Override
                public Object set(int index, Object element) {
                    checkIndex(index, length());
                    Object old = opt(index);
                    putAt(index, element);
                    return old;
                }

                @Override
                public void add(int index, Object element) {
                    int size = length();
                    checkIndex(index, size + 1);
                    // Moves the elements from index on one place to the right, then fills index.
                    for (int i = size; i > index; i--) {
                        putAt(i, opt(i - 1));
                    }
                    putAt(index, element);
                    modCount++;
                }

                @Override
                public Object remove(int index) {
                    checkIndex(index, length());
                    modCount++;
                    return JSONArray.this.remove(index);
                }
            };
        }
        return list;
    }

    private static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
    }

    private void putAt(int index, Object value) {
        try {
            super.put(index, JSONObject.adopt(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    // ---------------------------------------------------------------- org.json, unchecked

    @Override
    public Object get(int index) {
        try {
            return super.get(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public JSONObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    @Override
    public JSONArray getJSONArray(int index) {
        Object value = get(index);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONArray.");
    }

    @Override
    public JSONObject optJSONObject(int index) {
        Object value = opt(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    @Override
    public JSONArray put(Object value) {
        super.put(JSONObject.adopt(value));
        return this;
    }

    @Override
    public JSONArray put(int index, Object value) {
        putAt(index, value);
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
