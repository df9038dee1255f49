/*
 * Builds the rows for one ball's number list and draws each row as a coloured number circle. The
 * constructor reads that ball's ChartData from LotteryHomeScreen.filterData. It turns the positive
 * indexes into red rows and the negative indexes into blue rows, and the list stays fixed after
 * that. getView draws each row from the list, and a row's selected flag, which callers change on
 * items before calling notifyDataSetChanged, decides how it is highlighted.
 */
package app.lottery.catalog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rov.main.R;
import app.chart.ChartData;
import app.lottery.ui.list.ListItem;
import app.lottery.ui.list.ViewHolder;

public class BallAdapter extends BaseAdapter {

	public Context      context;
	public  List<ListItem> items;
	public int          ballIndex;
	public  ArrayList<Integer> redNumbers;
	public ArrayList<Integer> blueNumbers;
	/**
	 * Number of red rows, recorded before any blue row is added, so positions 0 to redCount - 1
	 * are red and every later position is blue.
	 */
	public int redCount;
    
	public BallAdapter(Context cont, int idx) {
		this.context = cont;
		this.ballIndex = idx;
	    this.items = new ArrayList<ListItem>();
	    
	    // get chart data of this ball
	    ChartData cd = LotteryHomeScreen.filterData.get("Ball#" + this.ballIndex); 
		// The key must be present in filterData, or cd is null and this line throws.
		this.redNumbers = cd.positiveIndexes;
		this.blueNumbers = cd.negativeIndexes;
		
		// Ids carry on from the red loop into the blue loop, so they run 0 to size - 1 and match
		// each row's position.
		long i = 0; 
		for(int idx1 = 0; idx1 < redNumbers.size(); idx1++) {
			ListItem item = new ListItem();
			item.setId(i);
			item.setDesc(new StringBuilder().append(redNumbers.get(idx1)).toString());
			Drawable imgR = this.context.getResources().getDrawable(R.drawable.circle_red_no_border);
			item.setImg_icon(imgR);
			item.setItemSelected(false);
	
			items.add(item);
			i++;
		}
		
		redCount = items.size();
		// append blue numbers in reverse order
	    int idx2 = 0;
	    // Example: red [3, 7] and blue [1, 5, 9] give rows 3, 7, 9, 5, 1 with ids 0 to 4 and
	    // redCount 2; for idx2 0 the read is blueNumbers.get(3 - 1), which is 9.
	    while (idx2 < blueNumbers.size()) {
	          ListItem item = new ListItem();
	          item.setId(i);
	          item.setDesc(new StringBuilder().append(blueNumbers.get(blueNumbers.size() - (1 + idx2))).toString());
	          Drawable imgB = this.context.getResources().getDrawable(R.drawable.circle_blue_no_border);
	          item.setImg_icon(imgB);
	          item.setItemSelected(false);
	          items.add(item);
	          idx2++;
	          i++;
	    }
	}                   
    
	@Override
	public long getItemId(int arg0) {
		return items.get(arg0).getId();
	}
    
	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}
    
	@Override
	public View getView(int pos, View conv, ViewGroup arg2) {
		ViewHolder holder = null;

		if ((conv == null)) {
			conv = LayoutInflater.from(this.context).inflate(R.layout.h_list_item, null);

			holder = new ViewHolder();
			holder.icon = ((ImageView)conv.findViewById(R.id.icon));
			holder.nameView = ((TextView)conv.findViewById(R.id.nbr));
			conv.setTag(holder);
		} else {
			holder = (ViewHolder)conv.getTag();
		}

		ListItem item = this.items.get(pos);
		holder.icon.setImageDrawable(item.getImg_icon());
		holder.nameView.setText(item.getDesc());
		// Both branches set the selector, typeface, colour and alpha, so a recycled row never
		// keeps the look of the item it showed before.
		if (item.isSelected()) {
			((ImageView)conv.findViewById(R.id.numberSelector)).setSelected(true);
			holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
			holder.nameView.setTextColor(Color.YELLOW);
			conv.setAlpha(1.0f);
		}
		else {
			((ImageView)conv.findViewById(R.id.numberSelector)).setSelected(false);
			holder.nameView.setTypeface(Typeface.DEFAULT);
			holder.nameView.setTextColor(Color.WHITE); 
			conv.setAlpha(0.65f);			
		}

		return conv;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}
	
	public ListItem getListItem(int position) {
		return this.items.get(position);
	}

}
