package com.yy.libs.org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Turns XML text into a JSONObject the way json.org's XML class does (android's org.json has no
 * XML class; the parsing is android's XmlPullParser):
 * each element becomes a key of its parent holding the element's content; an element that
 * appears several times under one parent becomes a JSONArray; attributes become keys of the
 * element's object; an element with only text holds that text, and text beside attributes or
 * child elements goes under "content". For example
 * {@code <hosts><host><value>a</value></host><host><value>b</value></host></hosts>} gives
 * {@code {"hosts":{"host":[{"value":"a"},{"value":"b"}]}}}.
 */
public class XML {

    public static JSONObject toJSONObject(String string) {
        XmlPullParser parser = Xml.newPullParser();
        JSONObject root = new JSONObject();
        // For each open element: its object, and the text collected in it so far.
        Deque<JSONObject> objects = new ArrayDeque<>();
        Deque<StringBuilder> texts = new ArrayDeque<>();
        objects.push(root);
        texts.push(new StringBuilder());
        try {
            parser.setInput(new StringReader(string));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    JSONObject element = new JSONObject();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        accumulate(element, parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    objects.push(element);
                    texts.push(new StringBuilder());
                } else if (event == XmlPullParser.TEXT) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    JSONObject element = objects.pop();
                    String text = texts.pop().toString().trim();
                    Object value;
                    if (element.length() == 0) {
                        value = text;
                    } else {
                        if (text.length() > 0) {
                            accumulate(element, "content", text);
                        }
                        value = element;
                    }
                    accumulate(objects.peek(), parser.getName(), value);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("Invalid XML: " + e.getMessage());
        }
        return root;
    }

    /**
     * Puts value under key, or adds it to what is already there (making it an array).
     */
    private static void accumulate(JSONObject object, String key, Object value) {
        Object current = object.opt(key);
        if (current == null) {
            object.put(key, value);
        } else if (current instanceof JSONArray) {
            ((JSONArray) current).put(value);
        } else {
            object.put(key, new JSONArray().put(current).put(value));
        }
    }
}
