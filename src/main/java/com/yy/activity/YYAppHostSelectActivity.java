/*
 * Lets the user pick which app host the app talks to. Host entries come from the XML file
 * AppHostsQA.xml, converted to JSON, and each row shows an entry's description and value. Tapping
 * a row makes its value the pending choice and highlights it. URLApi is changed only when the
 * right nav button is pressed, which stores the choice with setTestHost and confirms it in a
 * toast.
 */
package com.yy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.common.util.URLApi;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.org.json.XML;

public class YYAppHostSelectActivity extends YYNavActivity {
	
	@InjectView(R.id.listview)			ListView listView;
	
	/**
	 * Host entries as JSON objects; this must be filled before the adapter is attached, because
	 * getCount and getItem read it directly.
	 */
	private JSONArray arrayData;
	/**
	 * Pending host value: it starts as the current test host, changes on each tap, and is compared
	 * against every row to decide its highlight.
	 */
	private String stringAppHost;
	
	private static String kCell_hosts = "hosts";
	private static String kCell_host = "host";
	private static String kCell_description = "description";
	private static String kCell_value = "value";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navAddContentView(R.layout.yy_activity_app_host_select);
		navBar.setTitle("App网址设定");
		
		String xmlString = YYAdditions.file.loadFile(this, "AppHostsQA.xml");
		JSONObject json = XML.toJSONObject(xmlString);
		YYLog.i(json.toString());
		// Expects XML with a hosts element holding host entries, each carrying description and
		// value.
		arrayData = json.jsonForKey(kCell_hosts).arrayForKey(kCell_host);
		stringAppHost = URLApi.getTestHost();

		navBar.setRightButtonText("选择");
		navBar.showRightButton(true);
		
		MyAdapter adapter = new MyAdapter(this);
		listView.setAdapter(adapter);  
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				JSONObject item = (JSONObject) adapterView.getItemAtPosition(position);  

				// Only the local choice changes here; redrawing the list moves the highlight to
				// this row.
				stringAppHost=item.stringForKey(kCell_value);
				_reloadItems(listView);
			}
		});
	}

	@Override
	public void navBarOnClickWithRightButton(){
		URLApi.setTestHost(stringAppHost);
		showToast("已设定网络为：" + stringAppHost);
	}
	
	/**
	 * notifyDataSetChanged makes the list rebind its visible rows, so getView runs the highlight
	 * test again with the new stringAppHost.
	 */
	void _reloadItems(ListView listView) {
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		adapter.notifyDataSetChanged();
	}

	class MyAdapter extends BaseAdapter{
		private Activity activity;
		
		public MyAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return arrayData.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				convertView = YYAdditions.view.loadXmlFile(activity, R.layout.yy_cell_1);
			}
			
			Object item = getItem(position);
			JSONObject json = (JSONObject)item;
			TextView textViewDescription = (TextView) convertView.findViewById(R.id.textView1);
			textViewDescription.setText(json.stringForKey(kCell_description));
			TextView textViewValue = (TextView) convertView.findViewById(R.id.textView2);
			textViewValue.setText(json.stringForKey(kCell_value));
			
			// highlight the currently selected host
			if (stringAppHost.equals(json.stringForKey(kCell_value))){
				convertView.setBackgroundColor(0xFFFB9E9E);
			}
			else{
				// Recycled row views keep their old background, so rows that are not selected must
				// be reset to transparent explicitly.
				convertView.setBackgroundColor(0x00000000);
			}
			return convertView;
		}
	}
}
