/*
 * Fills the navigation drawer from the MyApplication.SECTION_ORDER_PLUS_EXTRAS array. The row
 * count is the array length, each item is its string, and each item id is its row index.
 */
package com.cn.fenvomex.tny.goat.framework.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.cn.fenvomex.tny.goat.framework.MyApplication;
import com.cn.fenvomex.tny.goat.framework.R;

public class DrawerListAdapater extends BaseAdapter {
    @Override
    public int getCount() {
        return MyApplication.SECTION_ORDER_PLUS_EXTRAS.length;
    }

    @Override
    public Object getItem(int position) {
        return MyApplication.SECTION_ORDER_PLUS_EXTRAS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call, using the ActiveAndroid Cache context rather than
        // convertView or a stored context.
        LayoutInflater mInflater = LayoutInflater.from(Cache.getContext());
        View v = mInflater.inflate(R.layout.drawer_list_item, parent, false);

        TextView drawerListTextView = (TextView)v.findViewById(R.id.drawer_list_text);
        // The drawer label uses the titling typeface and shows the section name for this position.
        drawerListTextView.setTypeface(MyApplication.irvingTitling);

        String sectionName = MyApplication.SECTION_ORDER_PLUS_EXTRAS[position];
        drawerListTextView.setText(sectionName);

        return v;
    }
}
