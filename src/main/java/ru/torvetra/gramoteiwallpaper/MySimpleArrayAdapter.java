/*
 * Builds the rows of a menu list from an array of labels, each row inflated from wallrowlayout
 * with its label drawn in black. The icon is chosen by comparing the label with fixed strings, and
 * a few labels share the same drawable.
 */
package ru.torvetra.gramoteiwallpaper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ru.torvetra.evrika.R;

public  class MySimpleArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    public MySimpleArrayAdapter(Context context, String[] values) {
        super(context,R.layout.wallrowlayout, values);
        this.context = context;
        this.values = values;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.wallrowlayout, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.label);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.ico);
        textView.setText(values[position]);
        // Pick the row icon by its label
        String s = values[position];
        // Comparisons are exact and case-sensitive. A label that matches none of them keeps
        // whatever icon the layout itself gives.
        if (s.equals("Толкование слова")) {
            imageView.setImageResource(R.drawable.smile);
        }
        if (s.equals("Настройки")) {
            imageView.setImageResource(R.drawable.pref);
        }
        if (s.equals("Следующее слово")) {
            imageView.setImageResource(R.drawable.right);
        }
        if (s.equals("Играть в Грамотей!")) {
            imageView.setImageResource(R.drawable.cup);
        }
        if (s.equals("Группа Вконтакте")) {
            imageView.setImageResource(R.drawable.cup);
        }
        if (s.equals("Следующее изображение")) {
            imageView.setImageResource(R.drawable.cup);
        }
        // Set here in code, so it applies whatever colour the layout sets.
        textView.setTextColor(Color.BLACK);
        return rowView;
    }
}
