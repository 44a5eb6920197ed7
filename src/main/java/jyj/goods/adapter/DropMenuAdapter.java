package jyj.goods.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.ln.mall.R;

/**
 * Drop-down menu of the jyj goods list. Each title is one tab; a tab opens the list of parts types
 * (正厂/品牌/配套/拆车). Choosing an entry reports the tab's position, the entry's text and its
 * id (the productType filter value; "" for all types) to the OnFilterDoneListener.
 */
public class DropMenuAdapter implements MenuAdapter {

    /**
     * Parts types offered, with the productType id sent for each at the same index.
     */
    private static final String[] TYPE_NAMES = {"全部", "正厂件", "品牌件", "配套件", "拆车件"};
    private static final String[] TYPE_IDS = {"", "1", "2", "3", "4"};

    private final Context mContext;
    private final String[] titles;
    private final OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, FrameLayout parentContainer) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        listView.setAdapter(new TypeAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onFilterDone(position, TYPE_NAMES[index], TYPE_IDS[index]);
                }
            }
        });
        return listView;
    }

    /**
     * One text row per parts type.
     */
    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return TYPE_NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return TYPE_NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drop_menu_text, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_drop_menu_text);
            textView.setText(TYPE_NAMES[position]);
            return convertView;
        }
    }
}
