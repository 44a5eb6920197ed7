/*
 * Static helpers grouped in nested classes for list cells, views, strings, asset and raw files,
 * first-letter grouping of JSON arrays and rectangles. The cell helpers implement a reuse scheme:
 * each cell they build carries a YYIdentifierTag holding an identifier and a type (0 for bare
 * views, 1 for plain containers, 2 for section containers). The needCreate checks compare the tag
 * of an offered recycled view with the requested identifier, and type where checked, before
 * anything is inflated. Plain and section cells wrap the caller's layout inside a container layout
 * with fixed ids for background, content, right area and top and bottom gaps, which the style
 * helpers then look up. So the style calls expect a view built by one of the container create
 * methods.
 */
package com.yy.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ln.mall.R;
import com.yy.common.adapter.YYIdentifierTag;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.pinyin.CharacterParser;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class YYAdditions {

    public static boolean isNull(Object Obj){return Obj == null;}

    public static boolean isNotNull(Object Obj){return Obj != null;}


    /**
     * Asks the ActivityManager for at most 30 running services and reports whether any of them has
     * exactly className as its component class name; services beyond the 30 returned are never
     * examined.
     */
    public static boolean isServiceRunning(Context mContext,String className){

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);

        if (!(serviceList.size()>0)) {
            return false;
        }

        for (int i=0; i<serviceList.size(); i++) {


            // Exact, case-sensitive match on the fully qualified class name; the first hit stops
            // the scan.
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


   private final static class image{
       public static Bitmap bitmap(byte [] b)
       {
           // An empty array yields null instead of a decode attempt.
           return b.length != 0 ? BitmapFactory.decodeByteArray(b, 0, b.length) : null;
       }
       public static Drawable drawable(Bitmap bitmap)
       {
           return new BitmapDrawable(bitmap);
       }
   }

    public final static class view{

        public static View loadXmlFile(Activity activity,int layout_id) {

            // Inflating with a null root means the layout params declared on the XML root are not
            // applied at inflation time.
            View view = activity.getLayoutInflater().inflate(layout_id, null);
            return view;
        }

        /**
         * Moves child under parent. If child already sits in parent, nothing happens; otherwise it
         * is detached from its current parent first, because Android throws when a view that still
         * has a parent is added elsewhere.
         */
        public static void addView(ViewGroup parent, View child) {
            ViewGroup currentParent = ((ViewGroup)child.getParent());
            if (currentParent != parent) {
                removeFromSuperView(child);
                parent.addView(child);
            }
        }

        /**
         * A null view, or a view without a parent, is left alone.
         */
        public static void removeFromSuperView(View view){
            if (!isNull(view)) {
                ViewGroup parent = ((ViewGroup)view.getParent());
                if (isNotNull(parent))
                parent.removeView(view);
            }
        }

        public static float height(View view){
            // measure(0,0) passes an UNSPECIFIED spec for both axes, so the result is the size the
            // view asks for with no parent constraint, not its laid-out size; the same holds for
            // width below.
            view.measure(0,0);
            return view.getMeasuredHeight();
        }
        public static float width(View view){
            view.measure(0,0);
            return view.getMeasuredWidth();
        }
        /**
         * Only takes effect when the view's layout params support margins; otherwise, including
         * when the view has no params yet, nothing changes. The params are set again so the new
         * margins trigger a layout pass.
         */
        public static void  margin(View view, int left, int top, int right, int bottom){
            if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.setLayoutParams(p);
            }
        }

    }

    public final static class cell{


        /** cell内部的输入框是否可获得焦点 */
        public static void editTextCanFocus(View cell,boolean bool) {
            // A cell without the background container id is ignored. FOCUS_AFTER_DESCENDANTS lets
            // inner views such as an edit text take focus, while FOCUS_BLOCK_DESCENDANTS keeps
            // focus from every descendant.
            ViewGroup viewGroup = (ViewGroup)cell.findViewById(R.id.yy_cell_cantainter_bg);
            if (viewGroup != null) {
                if (bool == true) {
                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
                else {
                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
        }

        /**
         * Returns the recycled view unchanged when its tag identifier matches. Otherwise it
         * inflates layout_id without any container, tags it with type 0 and returns the new view.
         */
        public static View viewIdentifier(Activity activity,int layout_id,View cellIdentifier,String identifier){
            if (cell.needCreateView(cellIdentifier, identifier)){
                  View cell = view.loadXmlFile(activity,layout_id);
                  YYIdentifierTag newTag = new YYIdentifierTag(identifier, 0);
                  cell.setTag(newTag);
                  cellIdentifier = cell;
            }
            return cellIdentifier;
        }

        /**
         * Checks only the identifier, not the type, so a plain or section container with the same
         * identifier also counts as reusable. Unlike needCreateCell, it has no exception guard, so
         * a recycled view whose tag is null or not a YYIdentifierTag throws here.
         */
        public static boolean needCreateView(View cellIdentifier,String identifier){
            boolean result = true;
            if (isNotNull(cellIdentifier)){
                YYIdentifierTag tag = ((YYIdentifierTag)cellIdentifier.getTag());
                 if (tag.identifier.equals(identifier)) {
                    result = false;
                 }
            }
            return result;
        }

        public static boolean needCreateCellPlain(View cellIdentifier,String identifier){
            return needCreateCell(cellIdentifier, identifier, 1);
        }

        public static boolean needCreateCellSection(View cellIdentifier,String identifier){
            return needCreateCell(cellIdentifier, identifier, 2);
        }

        /**
         * Reuse requires both the identifier and the type to match. Any exception, such as a null
         * tag, a tag of another class or a null tag identifier, is swallowed and leaves result
         * true, so the caller builds a fresh cell. Example: a view tagged ("row", 2) offered to
         * needCreateCellPlain("row") gives true because 2 is not 1.
         */
        private static boolean needCreateCell(View cellIdentifier,String identifier, int cellType){
            boolean result = true;
            try {
                if (isNotNull(cellIdentifier)){
                    YYIdentifierTag tag = ((YYIdentifierTag)cellIdentifier.getTag());
                    if (tag.identifier.equals(identifier) && (tag.type == cellType)) {
                        result = false;
                    }
                }
            }
            catch(Exception e) {

            }

            return result;
        }


        /**
         * Builds a plain cell by inflating the plain container and the caller's layout, placing
         * the layout in the container's content group and tagging the container (identifier, 1).
         * The container is what gets returned and later reused, so callers find their own views by
         * id inside it.
         */
        public static View plainCellIdentifier(Activity activity,int layout_id, View cellIdentifier, String identifier){

            if(cell.needCreateCellPlain(cellIdentifier, identifier)){
                View viewContainer = view.loadXmlFile(activity,R.layout.yy_cell_plain_cantainter);
                View cell = view.loadXmlFile(activity,layout_id);

                ViewGroup viewGroup = (ViewGroup) viewContainer.findViewById(R.id.yy_cell_cantainter_content);
                viewGroup.addView(cell);
                // Makes the content group non-clickable, so a touch that no child handles is
                // passed up to the enclosing views.
                viewGroup.setClickable(false);

                YYIdentifierTag newTag = new YYIdentifierTag(identifier,1);
                viewContainer.setTag(newTag);
                cellIdentifier = viewContainer;
            }
            return cellIdentifier;
        }

        /**
         * Same as plainCellIdentifier but with the sliding container layout, and the content group
         * keeps its clickable setting. It uses the same type 1 tag, so a sliding and a non-sliding
         * plain cell with equal identifiers are accepted for each other on reuse.
         */
        public static View plainCellIdentifierWithSlidingBtn(Activity activity,int layout_id, View cellIdentifier, String identifier){

            if(cell.needCreateCellPlain(cellIdentifier, identifier)){
                View viewContainer = view.loadXmlFile(activity,R.layout.yy_cell_plain_cantainter_sliding);
                View cell = view.loadXmlFile(activity,layout_id);

                ViewGroup viewGroup = (ViewGroup) viewContainer.findViewById(R.id.yy_cell_cantainter_content);
                viewGroup.addView(cell);

                YYIdentifierTag newTag = new YYIdentifierTag(identifier,1);
                viewContainer.setTag(newTag);
                cellIdentifier = viewContainer;
            }
            return cellIdentifier;
        }

        public static void plainCellStyleSetRightChevron(Activity activity,View cell,Boolean hasRightChevron){
            cellStyleSetRightChevron(activity, cell, hasRightChevron);
        }
        public static void sectionCellStyleSetRightChevron(Activity activity,View cell,Boolean hasRightChevron){
            cellStyleSetRightChevron(activity, cell, hasRightChevron);
        }
        /**
         * Shows or hides the container's right area. The chevron layout is inflated into it only
         * when it is not found there, so repeated calls on a reused cell do not stack chevrons.
         * Hiding uses GONE, so the area takes no space, and a null hasRightChevron throws on
         * unboxing.
         */
        private static void cellStyleSetRightChevron(Activity activity,View cell,Boolean hasRightChevron){
            ViewGroup viewGroup = (ViewGroup) cell.findViewById(R.id.yy_cell_cantainter_right);
            if ( hasRightChevron){
                viewGroup.setVisibility(View.VISIBLE);
                View view = viewGroup.findViewById(R.id.yy_cell_chevron_right);
                if (view == null) {
                    view = YYAdditions.view.loadXmlFile(activity,R.layout.yy_cell_chevron_right);
                    viewGroup.addView(view);
                }
            }
            else {
                viewGroup.setVisibility(View.GONE);
            }
        }
        public static void plainCellStyleFormat(View cell,Boolean hasPressedStyle){
            // Picks a pressed-state selector or a static compact background for the cell's
            // background view; a null flag throws on unboxing.
            int rid = hasPressedStyle ? R.drawable.selector_cell_back_compact:R.drawable.cell_back_compact;
            View viewBg = cell.findViewById(R.id.yy_cell_cantainter_bg);

            viewBg.setBackgroundResource(rid);

        }
        public static void plainCellStyleFormatWhite(View cell,Boolean hasPressedStyle){
            // hasPressedStyle is not read; the white item background is used in every case.
            int rid = R.drawable.item_back_white;
            View viewBg = cell.findViewById(R.id.yy_cell_cantainter_bg);
            viewBg.setBackgroundResource(rid);
        }
        public static void plainCellStyleFormatWithWhite(View cell,Boolean hasPressedStyle){
            int rid = hasPressedStyle ? R.drawable.item_back_white:R.drawable.item_back_white;
            View viewBg = cell.findViewById(R.id.yy_cell_cantainter_bg);
            // The background becomes the white_dd colour resource whatever hasPressedStyle is.
            viewBg.setBackgroundResource(R.color.white_dd);

        }
        public static void plainCellStyleFormatBackgroundClear(View cell){

            View viewBg = cell.findViewById(R.id.yy_cell_cantainter_bg);
            // Resource id 0 removes the background entirely.
            viewBg.setBackgroundResource(0);

        }

        /**
         * Section counterpart of plainCellIdentifier: it uses the section container and tag type
         * 2, so plain and section cells with the same identifier are never reused for each other.
         */
        public static View sectionCellIdentifier(Activity activity,int layout_id,View cellIdentifier, String identifier){
            if(cell.needCreateCellSection(cellIdentifier, identifier)){
                View viewContainer = view.loadXmlFile(activity,R.layout.yy_cell_section_cantainter);
                View cell = view.loadXmlFile(activity,layout_id);

                ViewGroup viewGroup = (ViewGroup) viewContainer.findViewById(R.id.yy_cell_cantainter_content);
                viewGroup.addView(cell);

                YYIdentifierTag newTag = new YYIdentifierTag(identifier,2);
                viewContainer.setTag(newTag);
                cellIdentifier = viewContainer;
            }
            return cellIdentifier;
        }


        /**
         * Chooses a rounded background for the row's position among allRows rows and sets gap
         * visibility. Both gaps start GONE, and only a lone row or row 0 gets its top gap back as
         * INVISIBLE, which takes space without drawing; the bottom gap stays GONE in every branch.
         * Example: allRows 3 and row 2 give the bottom shape with no gaps.
         */
        public static void sectionCellStyleFormat(View cell, int row, int allRows,Boolean hasPressedStyle){


            View topGap = cell.findViewById(R.id.yy_cell_top_gap);
            final View bottomGap = cell.findViewById(R.id.yy_cell_bottom_gap);


            topGap.setVisibility(View.GONE);
            bottomGap.setVisibility(View.GONE);

            int rid = 0;

            // A single row is tested first because it is both row 0 and the last row and needs the
            // single shape. A row outside 0 to allRows-1, such as row 5 of 3, falls to the middle
            // shape.
            if (allRows == 1) {
                if (!hasPressedStyle) {
                    rid = R.drawable.yy_cell_round_bg_single_no_pressed_style;
                }
                else {
                rid = R.drawable.yy_cell_round_bg_single;
                }
                topGap.setVisibility(View.INVISIBLE);
            }
            else {
                if (row == 0) {
                    if (!hasPressedStyle) {
                    rid = R.drawable.yy_cell_round_bg_top_no_pressed_style;
                    }
                    else {
                        rid = R.drawable.yy_cell_round_bg_top;
                    }
                    topGap.setVisibility(View.INVISIBLE);
                    bottomGap.setVisibility(View.GONE);
                }
                else if (row == allRows - 1) {
                    if (!hasPressedStyle) {
                    rid = R.drawable.yy_cell_round_bg_bottom_no_pressed_style;
                    }
                    else {
                        rid = R.drawable.yy_cell_round_bg_bottom;
                    }
                    topGap.setVisibility(View.GONE);
                }
                else {
                    if (!hasPressedStyle) {
                    rid = R.drawable.yy_cell_round_bg_middle_no_pressed_style;
                    }
                    else {
                        rid = R.drawable.yy_cell_round_bg_middle;
                    }
                    topGap.setVisibility(View.GONE);
                    bottomGap.setVisibility(View.GONE);
                }
            }
            ViewGroup bgView = (ViewGroup)cell.findViewById(R.id.yy_cell_cantainter_bg);
            bgView.setBackgroundResource(rid);
        }
        /**
         * Same gap rules as sectionCellStyleFormat, but it also clears the horizontal gap's
         * padding. It uses the flat plain background (pressed or not) for every row instead of
         * shapes chosen by position.
         */
        public static void psectionCellStyleFormat(View cell, int row, int allRows,Boolean hasPressedStyle){

            View hGap = cell.findViewById(R.id.yy_cell_horizontal_gap);

            hGap.setPadding(0,0,0,0);
            View topGap = cell.findViewById(R.id.yy_cell_top_gap);
            final View bottomGap = cell.findViewById(R.id.yy_cell_bottom_gap);

            topGap.setVisibility(View.GONE);
            bottomGap.setVisibility(View.GONE);

            int rid = 0;

            if (allRows == 1) {
                topGap.setVisibility(View.INVISIBLE);
            }
            else {
                if (row == 0) {
                    topGap.setVisibility(View.INVISIBLE);
                    bottomGap.setVisibility(View.GONE);
                }
                else if (row == allRows - 1) {
                    topGap.setVisibility(View.GONE);
                }
                else {
                    topGap.setVisibility(View.GONE);
                    bottomGap.setVisibility(View.GONE);
                }
            }
            rid = hasPressedStyle ? R.drawable.yy_cell_plain_bg:R.drawable.yy_cell_plain_bg_no_pressed_style;

            ViewGroup bgView = (ViewGroup)cell.findViewById(R.id.yy_cell_cantainter_bg);
            bgView.setBackgroundResource(rid);
        }

        /**
         * Showing uses INVISIBLE rather than VISIBLE, so the gap holds its space but draws
         * nothing. The plain and section variants below act the same way on the same ids.
         */
        public static void sectionCellShowTopGap(View cell, boolean isShow){
            final View topGap = cell.findViewById(R.id.yy_cell_top_gap);
            topGap.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        }

        public static void sectionCellShowBottomGap(View cell, boolean isShow){
            final View bottomGap = cell.findViewById(R.id.yy_cell_bottom_gap);
            bottomGap.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        }

        public static void plainCellShowTopGap(View cell, boolean isShow){
            final View topGap = cell.findViewById(R.id.yy_cell_top_gap);
            topGap.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        }

        public static void plainCellShowBottomGap(View cell, boolean isShow){
            final View bottomGap = cell.findViewById(R.id.yy_cell_bottom_gap);
            bottomGap.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        }

}



    public final static class string{

        /**
         * True for null as well as for a zero-length string.
         */
        public static boolean isEmptyString(String str){return TextUtils.isEmpty(str);}
        public static String emptyString() {return "";}
        /**
         * Two nulls do not count as equal here; only two non-null, equal strings give true.
         */
        public static boolean equals(String str1, String str2) { return ((str1 != null) && (str2 != null) && (str1.equals(str2)));}
        /**
         * Parses the text as a double and formats it with exactly two decimals using the default
         * locale's grouping and separators, so "1234.5" becomes "1,234.50" in an English locale.
         * Non-numeric text makes parseDouble throw NumberFormatException, and null makes it throw
         * NullPointerException.
         */
        public static String moneyFormat(String moneyString){
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            return df.format(Double.parseDouble(moneyString));
        }
        /**
         * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
         * characters. Any exception, including one from a null val, is printed and gives null.
         */
        public static String md5(String val){
            MessageDigest md5 = null;
            String s = null;
            try {
                md5 = MessageDigest.getInstance("MD5");
                md5.update(val.getBytes());
                byte m[] = md5.digest();
                s = _md5(m);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }
        /**
         * Each byte is masked to 0..255 and written as two hex digits, with a leading zero when
         * toHexString returns one digit. For example, byte 0x0A gives "0a" and byte -1 gives "ff".
         */
        private static String _md5(byte[] b) {
            StringBuffer sb = new StringBuffer();
            for(int i=0; i < b.length; i++)
            {
                if( Integer.toHexString(0xFF & b[i]).length()==1 )
                    sb.append("0").append(Integer.toHexString(0xFF & b[i]));
                else
                    sb.append(Integer.toHexString(0xFF & b[i]));
            }
            return sb.toString();
        }

        /**
         * 全角转半角
         * @param input String.
         * @return 半角字符串
         */
        public static String ToDBC(String input)
        {
            // Works on a char copy: U+3000 (12288) becomes an ASCII space, and 65281 to 65374 are
            // shifted down by 65248 into 33 to 126, so full-width 'Ａ' (65313) becomes 'A' (65).
            // Other characters stay as they are, and null input throws.
            char[] c = input.toCharArray();
            for (int i = 0; i< c.length; i++)
            {
                if (c[i] == 12288)
                {
                    c[i] = (char) 32;
                    continue;
                }
                if (c[i]> 65280&& c[i]< 65375)
                    c[i] = (char) (c[i] - 65248);
            }
            return new String(c);
        }
    }

    @Deprecated
    private final static class inject{}


    public final static class file {

        /**
         * Reads the whole asset as UTF-8. The buffer is sized from available() and filled by a
         * single read call, so the text holds what that one read delivered. An IOException, such
         * as a missing asset, is printed and gives null.
         */
        public  static String loadFile(Activity activity ,String fileName) {
            String str = null;
            InputStream is;
            try {
                is = activity.getAssets().open(fileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                 str = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return str;
        }
        /**
         * Same read pattern as loadFile, but for a raw resource id; failures are printed and give
         * null.
         */
        public static String loadRaw(Context context, int rawId) {
            String str = null;
            InputStream is;
            try {
                is = context.getResources().openRawResource(rawId);
                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                str = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return str;
        }
        public static String loadRaw(int rawId) {
            // Uses the context from YYApplication.getAppContext(), so callers need no Context of
            // their own.
            return loadRaw(YYApplication.getAppContext(), rawId);
        }
    }

    public final static class jsonObject{
        private static String kSort_character = "only for sort";

        /**
         * Groups the array's items into a JSONObject keyed by the upper-cased first character of
         * characterParser.getSelling(value), then sorts each group. Items are strings used
         * directly or, when keyString is given, JSONObjects read by that key. Any other item with
         * a null keyString, and any null or empty value, is skipped and lands in no group.
         */
        public static JSONObject pinyinSortFrom(JSONArray arrayPinyin,final String keyString ) {
            CharacterParser characterParser = CharacterParser.getInstance();

            int array_length = arrayPinyin.length();

            JSONObject reJson = new JSONObject();

            for (int i = 0 ; i < arrayPinyin.length(); i++) {

                Object obji =  arrayPinyin.get(i);

                String value = null;

                if (obji instanceof String) {
                    value = (String)obji;
                }
                else if (keyString != null) {
                    value = ((JSONObject)obji).stringForKey(keyString);
                }
                if(value == null || value.length() == 0) {
                    continue;
                }

                // Only the first character is kept; if getSelling returns "zhangsan", the group
                // key is "Z".
                value = characterParser.getSelling(value).substring(0, 1).toUpperCase();

                // Any first character outside A–Z, such as a digit, puts the item in the "#"
                // group.
                if (!value.matches("[A-Z]")) {
                    value = "#";
                }
                JSONArray jsonArray;
                // Groups are created on first use and stored at once, so the put below appends to
                // the array held under that key.
                if (reJson.has(value)) {
                    jsonArray = reJson.getJSONArray(value);
                }
                else {
                     jsonArray = new JSONArray();
                    reJson.put(value, jsonArray);
                }
                jsonArray.put( obji);
            }

            final Set<String> allKeys = reJson.keySet();
            int allKeysCount = allKeys.size();

            final Collator collator = Collator.getInstance();

            // With keyString, each group's JSONObjects are ordered by the default-locale Collator
            // over that key's string, so a plain string item in such a group would fail the cast
            // in compare. Without keyString, the string items are ordered by a Collator for
            // Locale.CHINA.
            if (keyString != null) {
                for (String key : allKeys) {
                    JSONArray array = reJson.arrayForKey(key);
                    Collections.sort(array.arrayList(), new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            JSONObject org1 = (JSONObject)o1;
                            JSONObject org2 = (JSONObject)o2;
                            CollationKey key1 = collator.getCollationKey(org1.stringForKey(keyString));
                            CollationKey key2 = collator.getCollationKey(org2.stringForKey(keyString));
                            return key1.compareTo(key2);
                        }
                    });
                }
            }
            else {
                for (String key : allKeys) {
                    JSONArray array = reJson.arrayForKey(key);
                    Collections.sort(array.arrayList(), Collator.getInstance(Locale.CHINA));
                }
            }

            return reJson;
        }
    }

    public final static class rect{
        /**
         * Converts an origin plus a size into Rect edges, so (10, 20, 30, 40) gives left 10, top
         * 20, right 40 and bottom 60.
         */
        public static Rect create(int x, int y, int width, int height) {
            return new Rect(x, y, x + width, y + height);
        }
    }

    public final static class direction{
        public static int fromUpToDown = 0;
        public static int fromDownToUp = 1;
    }

}
