/*
 * Lets the user choose or type two server base addresses, one for the JYJ (O2O) server and one for
 * the B2B mall, and save them. Two static Host lists feed two HostAdapter-backed ListViews.
 * Clicking an entry copies its URL into the matching EditText and highlights that row, and typing
 * in the B2B field re-highlights whichever entry matches the text exactly. The save button
 * validates both fields, appends a trailing slash and writes them into HttpConsts (the B2B value
 * also into URLApi), then finishes with RESULT_OK.
 */
package com;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.common.util.AppFormatUtil;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.net.constants.HttpConsts;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectHostActivity extends YYNavActivity implements AdapterView.OnItemClickListener {

    /**
     * Static and shared by every instance. onItemClick indexes these lists by the clicked
     * position, so their order must match the order of the rows.
     */
    private static final List<Host> hosts = new ArrayList<>();
    private static final List<Host> jyjHosts = new ArrayList<>();
    static {
        hosts.add(new Host("公测(B2C商城-外网)", "http://beta.shop.example/"));
        hosts.add(new Host("正式(B2C商城)", "http://www.shop.example/"));
    }

    /**
     * appHostAdapter backs listAppHost from jyjHosts, and mallHostAdapter backs listFattingHost
     * from hosts.
     */
    private HostAdapter appHostAdapter;
    private HostAdapter mallHostAdapter;
    @InjectView(R.id.listview_app) ListView listAppHost;
    @InjectView(R.id.listview_fatting) ListView listFattingHost;
    @InjectView(R.id.eidt_o2o_host) EditText editO2OHost;
    @InjectView(R.id.eidt_b2b_host) EditText editB2BHost;

    /**
     * Immutable name/url pair. The url is what gets written into an edit field and compared
     * against the adapter's selection for highlighting.
     */
    public static class Host {
        private String name;
        private String url;

        public Host(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.select_host_page);
        navBar.showRightButton(true);
        navBar.setTitle("选择Host");
        navBar.setRightButtonText("保存  ");

        appHostAdapter = new HostAdapter(jyjHosts);
        mallHostAdapter = new HostAdapter(hosts);

        // The fields and highlights start from the current HttpConsts values. A saved server is
        // highlighted only if it matches an entry's url exactly, including any trailing slash.
        editB2BHost.setText(HttpConsts.getServer());
        mallHostAdapter.setSelectedHost(HttpConsts.getServer());
        editO2OHost.setText(HttpConsts.getJyjServer());
        appHostAdapter.setSelectedHost(HttpConsts.getJyjServer());
        // Only the B2B field re-highlights while typing; the O2O highlight changes only through
        // list clicks. setText in onItemClick also fires this watcher with the same value.
        editB2BHost.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                mallHostAdapter.setSelectedHost(editB2BHost.getText().toString());
            }
        });

        listAppHost.setAdapter(appHostAdapter);
        listAppHost.setOnItemClickListener(this);
        listFattingHost.setAdapter(mallHostAdapter);
        listFattingHost.setOnItemClickListener(this);
    }

    /**
     * Both lists share this listener and are told apart by the parent's id. position indexes the
     * static list behind the clicked ListView.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.listview_app) {
            // appHost
            editO2OHost.setText(jyjHosts.get(position).getUrl());
            appHostAdapter.setSelectedHost(jyjHosts.get(position).getUrl());
        }
        else { // mallHost
            editB2BHost.setText(hosts.get(position).getUrl());
            mallHostAdapter.setSelectedHost(hosts.get(position).getUrl());
        }
    }

    /**
     * Closes only when saveHost accepts both fields. Otherwise the page stays open with saveHost's
     * toast as the only feedback.
     */
    @Override public void navBarOnClickWithRightButton() {
        boolean result = saveHost();
        if (result) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Runs the checks in order, and the first one that fails shows its toast and returns false.
     * Nothing is written unless both fields pass.
     */
    private boolean saveHost() {

        boolean ok = false;

        final String jyjHost = editO2OHost.getText().toString();
        final String b2bHost = editB2BHost.getText().toString();

        if (TextUtils.isEmpty(jyjHost)) {
            showToast("请选择JYJ host");
        }
        else if (!AppFormatUtil.isHttpAddr(jyjHost)) {
            showToast("JYJ host 不是有效的http地址");
        }
        else if (TextUtils.isEmpty(b2bHost)) {
            showToast("请选择B2B host");
        }
        else if (!AppFormatUtil.isHttpAddr(b2bHost)) {
            showToast("B2B host 不是有效的http地址");
        }
        else {
            String normalB2bHost = b2bHost;
                   normalB2bHost = normalB2bHost.endsWith("/") ? normalB2bHost : normalB2bHost + "/";
            URLApi.setFattingTestHost(normalB2bHost);
            HttpConsts.setServer(normalB2bHost);

            String normalJyjHost = jyjHost;
                   normalJyjHost = normalJyjHost.endsWith("/") ? normalJyjHost : normalJyjHost + "/";
            HttpConsts.setJyjServer(normalJyjHost);
            ok = true;
        }

        return ok;
    }

    /**
     * Caches a row's two TextViews in the row's tag so getView skips findViewById on recycled
     * rows.
     */
    static class Holder {
        TextView name;
        TextView url;
    }

    class HostAdapter extends BaseAdapter {

        private List<Host> mHosts;

        public HostAdapter(List<Host> hosts) {
            // Keeps a reference to the list it is given, so getCount and getItem read the caller's
            // list directly.
            mHosts = hosts;
        }

        /**
         * URL text compared with each row's url. Null or text matching no entry leaves every row
         * unhighlighted.
         */
        String selectedHost;

        public String getSelectedHost() {
            return selectedHost;
        }

        public void setSelectedHost(String selectedHost) {
            this.selectedHost = selectedHost;
            // Redraws the visible rows so the highlight follows the new selection immediately.
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return mHosts.size();
        }

        @Override public Object getItem(int position) {
            return mHosts.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows already carry a Holder tag from inflateConvertView, so only new rows
            // are inflated.
            if (convertView == null) {
                convertView = inflateConvertView();
            }

            Host host = (Host) getItem(position);
            Holder holder = (Holder) convertView.getTag();
            holder.name.setText(host.name);
            holder.url.setText(host.url);
            // equals is called on host.url, so a null selection simply yields false. The result
            // drives the name view's selected state.
            boolean isSelected = host.url.equals(getSelectedHost());
            holder.name.setSelected(isSelected);

            return convertView;
        }

        private View inflateConvertView() {
            // Inflated with no parent, using the enclosing activity's context.
            View view = View.inflate(getContext(), R.layout.select_host_item, null);
            Holder holder = new Holder();
            holder.name = (TextView) view.findViewById(R.id.textview_name);
            holder.url  = (TextView) view.findViewById(R.id.textview_url);
            view.setTag(holder);
            return view;
        }
    }
}
