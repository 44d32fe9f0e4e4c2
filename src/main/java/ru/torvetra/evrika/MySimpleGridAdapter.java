/*
 * Supplies the level grid, with one cell per entry of PK.world, tinted by which third of the list
 * it falls in. Each cell shows a lock, star, coin count and favourite mark read from
 * Play1level.Memory and Play1level.Fav. When StartScreen.bbrek is false, getCount adds one extra
 * cell after the levels. Each bound star view is stored in starMas so that getItem can return it.
 */
package ru.torvetra.evrika;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MySimpleGridAdapter extends BaseAdapter {
	  /**
	   * Sized when the adapter is made. It keeps the last star view bound for each level.
	   */
	  public ImageView starMas[] = new ImageView[PK.world.length];
       
    private Context mContext;

    public MySimpleGridAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
      // With 30 levels this gives 30 cells when bbrek is true and 31 otherwise.
      if (StartScreen.bbrek==true) return PK.world.length;
      else return PK.world.length+1;
    }

    public Object getItem(int position) {
      
                return starMas[position];
        
    }

    public long getItemId(int position) {
        return position;
    }

    // builds the grid cell for a level, or the trailing "more" cell
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Cells are recycled, so every branch below sets the star image and coin text again to
        // clear what a previous level left.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gridlayout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textpart); 
        TextView textCoin = (TextView) convertView.findViewById(R.id.textcoin); 
        textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 30 );
        textView.setText((String.valueOf(position+1)));
        ImageView star = (ImageView) convertView.findViewById(R.id.star); 
        ImageView image = (ImageView) convertView.findViewById(R.id.imagepart); 
        // This uses integer arithmetic: with 30 levels, positions 20 and up use circle3, 10 to 19
        // use circle2, and below 10 use circle1.
        if (position >=PK.world.length*2/3) image.setImageResource(R.drawable.circle3);
        else if (position >=PK.world.length*1/3) image.setImageResource(R.drawable.circle2);
        else image.setImageResource(R.drawable.circle1);
        if (position<PK.world.length){
        if (Play1level.Memory[position]==0)
        {
        	star.setImageResource(R.drawable.lock);
        	textCoin.setText("");
        }
        else if (Play1level.Memory[position]==1)
        {
        	star.setImageBitmap(null);
        	textCoin.setText("");
        }
        
        else if (Play1level.Memory[position]>=10)
        {
        	// A Memory value of 0 shows a lock, and other values below 10 show nothing. Values of
        	// 10 or more show a star and 2^(16 - value) coins, so 10 gives 64 and 16 gives 1.
        	star.setImageResource(R.drawable.star);
        	textCoin.setText(String.valueOf((int) Math.pow(2,16-Play1level.Memory[position])));
        }
        else {
        	star.setImageBitmap(null);
        	textCoin.setText("");
        }
        ImageView fav = (ImageView) convertView.findViewById(R.id.favorite); 
        // Using INVISIBLE rather than GONE keeps the cell layout the same size whether or not the
        // level is a favourite.
        if (Play1level.Fav[position]==true) fav.setVisibility(View.VISIBLE);
        else fav.setVisibility(View.INVISIBLE);
        starMas[position]=star;
        }
        
        else {
        	 image.setImageResource(R.drawable.circle2);
        	 textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
        	 textView.setText("Ещё");
        	 star.setImageBitmap(null);
         	textCoin.setText("");
        }
        
        
        
        return convertView;
    }

    
}
