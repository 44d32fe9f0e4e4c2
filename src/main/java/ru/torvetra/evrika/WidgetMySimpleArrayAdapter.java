/*
 * A list adapter for a menu of strings: every row is inflated from R.layout.rowlayoutwiget, the
 * label gets the string at that position in black, and positions 0 to 3 each get their own icon.
 */
package ru.torvetra.evrika;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class WidgetMySimpleArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;

	public WidgetMySimpleArrayAdapter(Context context, String[] values) {
		super(context, R.layout.rowlayoutwiget, values);
		this.context = context;
		this.values = values;
	}

	// Setting up the ListView item
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.rowlayoutwiget, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.ico);
		textView.setText(values[position]);
		// Set icons
		if (position == 0)
			imageView.setImageResource(R.drawable.smile);
		// Positions above 3 keep whatever image the row layout defines.
		if (position == 3)
			imageView.setImageResource(R.drawable.pref);
		if (position == 1)
			imageView.setImageResource(R.drawable.right);
		if (position == 2)
			imageView.setImageResource(R.drawable.cup);
		textView.setTextColor(Color.BLACK);
		return rowView;
	}
}
