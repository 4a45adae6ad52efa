/*
 * Spinner adapter over a fixed string array that inflates the platform's simple spinner layouts
 * and restyles their text1 view. The closed spinner gets black 16sp bold text with a small left
 * padding, and each dropdown row gets black 22sp text. Both getView and getDropDownView reuse a
 * recycled view when one is passed in, and both read the text from the array kept here.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * 定义下拉列表字串Spinner代码
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * Same array passed to super. Position indexes it directly, so it must have an entry for every
     * position the adapter reports.
     */
    private String[] items;

    public StringSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false, since the spinner adds the returned row to its
            // parent itself.
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent,
                    false);
        }
        final TextView tv = (TextView) convertView
                .findViewById(android.R.id.text1);
        tv.setText(items[position]);
        tv.setTextSize(22f);
        tv.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item,
                    parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(items[position]);
        tv.setPadding(5, 0, 0, 0);
        tv.setTextSize(16f);
        tv.setTextColor(Color.BLACK);
        tv.getPaint().setFakeBoldText(true);
        return convertView;
    }
}
