/*
 * Shows each entry of a JSON array as a grid cell, with the entry's "name" as the label and an
 * image downloaded from its "imagePath". getCount equals the array length, so getView only asks
 * for positions that hold an entry. Each cell stores its JSON object as the view tag.
 */
package jyj.search.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class JyjSeachHotCarAdapter extends BaseAdapter {
	private final JSONArray list;
	private final LayoutInflater mInflater;

	public JyjSeachHotCarAdapter(Context context, JSONArray list,
			GridView mGridView) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = list.length();
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		// Positions at or past the array length return null instead of throwing. Within this
		// adapter getCount keeps positions below the length.
		return list.length() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is, so its child views are looked up again on every call
		// rather than cached.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.search_fragment_gridview_cell_item2, null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.image_search_logo);
		TextView mTextViewCounts = (TextView) convertView
				.findViewById(R.id.textview_search_name);
		JSONObject jsonObject = (JSONObject) getItem(position);
		// The whole entry is attached to the cell, so a click handler can read the row's data from
		// the clicked view alone.
		convertView.setTag(jsonObject);
		mTextViewCounts.setText(jsonObject.stringForKey("name"));

		YYImageDownloader.downloadImage(jsonObject.stringForKey("imagePath"),
				imageView);
		return convertView;
	}
}
