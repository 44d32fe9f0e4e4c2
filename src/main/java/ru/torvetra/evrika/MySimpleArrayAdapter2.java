/*
 * Builds list rows in one of two modes, chosen by whether ranks is null. With ranks, the title
 * comes from two string resources by position and the score line shows a rank label plus the
 * value. Without ranks, each value is a number string that indexes PK2.names and PK2.desc.
 */
package ru.torvetra.evrika;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

    public class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;
        private final String[] ranks;
        /**
         * Only whether ranks is null matters; its elements are never read.
         */
        public MySimpleArrayAdapter2(Context context, String[] values, String[] ranks) {
          super(context, R.layout.rowlayout2, values);
          this.context = context;
          this.values = values;
          this.ranks = ranks;

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          // A new row is inflated on every call, and convertView is not reused.
          View rowView = inflater.inflate(R.layout.rowlayout2, parent, false);
          
          TextView textView = (TextView) rowView.findViewById(R.id.label);
          TextView textView1 = (TextView) rowView.findViewById(R.id.score);
          String[] names;
    	  if (ranks!=null) names = new String[]{context.getResources().getString(R.string.kol_otv),context.getResources().getString(R.string.kol_word)};
    	  else names = PK2.names;
    	  String[] desc = PK2.desc;
    		if (ranks!=null) textView1.setText(context.getResources().getString(R.string.rank3) + " " + values[position]);
    		else textView1.setText(desc[Integer.valueOf(values[position])]);
    		 if (ranks!=null) textView.setText(names[position]);
    		 else textView.setText(names[Integer.valueOf(values[position])]);
          textView.setTextColor(Color.BLACK);
          textView1.setTextColor(Color.BLACK);
          return rowView;
        }
      }
