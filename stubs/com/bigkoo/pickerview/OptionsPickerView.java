// Stand-in for the Android-PickerView library's option picker (com.bigkoo.pickerview.
// OptionsPickerView), which is not on Maven Central. A plain Dialog: a title, up to three linked
// single-choice lists (the second shows the entries of the first's choice, the third those of the
// second's) and a confirm button that reports the chosen indices through the listener. An item's
// text is its getPickerViewText(), or toString() when it has none.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn until show(), which fills every column from the stored indices. A tap in a
 * column resets the later columns to their first entry and refills them. Confirm then reports the
 * three stored indices, even for columns that are hidden or whose index lies past their entries.
 */
public class OptionsPickerView<T> extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final TextView titleView;
    private final ListView[] columns = new ListView[3];
    private final int[] selected = new int[3];

    private ArrayList<T> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(android.view.Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected[0], selected[1], selected[2]);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(column, position);
                }
            });
            columns[i] = list;
            lists.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(lists);
        setContentView(root);
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The lists do not wrap around, so a cyclic wheel has nothing to change here.
     */
    public void setCyclic(boolean cyclic) {
    }

    /**
     * All three flags are ignored here, while in the library each flag makes its matching wheel
     * wrap around from the last entry to the first.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        fill(0);
        super.show();
    }

    /**
     * Chooses position in column; the columns after it show the entries under the new choice,
     * starting at their first.
     */
    private void select(int column, int position) {
        selected[column] = position;
        for (int i = column + 1; i < selected.length; i++) {
            selected[i] = 0;
        }
        fill(column + 1);
    }

    /**
     * Refills the columns from column on with the entries under the current choices.
     */
    private void fill(int column) {
        for (int i = column; i < columns.length; i++) {
            List<T> items = items(i);
            List<String> texts = new ArrayList<>();
            if (items != null) {
                for (T item : items) {
                    texts.add(text(item));
                }
            }
            ListView list = columns[i];
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
            list.setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (selected[i] < texts.size()) {
                list.setItemChecked(selected[i], true);
            }
        }
    }

    private List<T> items(int column) {
        int first = linkage ? selected[0] : 0;
        if (column == 0) {
            return options1Items;
        }
        if (column == 1) {
            return options2Items == null || first >= options2Items.size() ? null : options2Items.get(first);
        }
        if (options3Items == null || first >= options3Items.size()) {
            return null;
        }
        ArrayList<ArrayList<T>> under = options3Items.get(first);
        int second = linkage ? selected[1] : 0;
        return second >= under.size() ? null : under.get(second);
    }

    private static String text(Object item) {
        try {
            // The item classes are often not public, so the method is made accessible first.
            java.lang.reflect.Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            return String.valueOf(method.invoke(item));
        } catch (NoSuchMethodException e) {
            return String.valueOf(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
