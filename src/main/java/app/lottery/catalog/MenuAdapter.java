/*
 * Builds the main menu rows from shared state in LotteryHomeScreen and MainActivity and shows them
 * as a list that repeats without end. loadItems rebuilds the whole list. It always adds two fixed
 * rows and adds a loaded-lottery row unless this is the first run. Once a lottery is loaded it
 * adds feature rows whose texts come from columns of LotteryHomeScreen.summaryTable, and adds
 * filter and per-ball rows only when MainActivity.mode is 2. getCount reports Integer.MAX_VALUE
 * and getItem wraps every position back onto that list. selectedPosition picks the single raw
 * position drawn highlighted.
 */
package app.lottery.catalog;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rov.main.R;
import rov.main.ui.MainActivity;
import app.lottery.ui.list.ListItem;
import app.lottery.ui.list.ViewHolder;

public class MenuAdapter extends BaseAdapter {
	/**
	 * Supplies resources for the row icons, the context for inflating rows, and the first-run
	 * check used by loadItems.
	 */
	public MainActivity         activity;
	public List<ListItem> 		 items;
	/**
	 * Compared with the raw adapter position, not the wrapped index, so only that one row of the
	 * endless list is highlighted and other copies of the same item are not; -1 matches nothing
	 * because positions are never negative.
	 */
	public int selectedPosition = -1;
	
	public MenuAdapter(MainActivity act) {
		this.activity = act;
        loadItems();
	}
	
    /**
     * Assigns a fresh list on each call rather than clearing the old one, and reads the current
     * summaryTable, currentLottery and mode each time, so calling it again after these change
     * rebuilds the menu to match.
     */
    public void loadItems() {
	    items = new ArrayList<ListItem>();
		
		// Load Youtube videos
		ListItem item_youtube = new ListItem();
        // The name set here is shown in the description view, because getView swaps name and
        // description.
        item_youtube.setName(LotteryHomeScreen.sectionNames[LotteryHomeScreen.videoIndex]);
        item_youtube.setRedNbrs("Tutorials, Videos");
        item_youtube.setBlueNbrs("How to use our application");
        item_youtube.setId(0);
        // For most feature rows below, the icon number equals the summaryTable column the row
        // reads, such as 3 for Generate Numbers; this row's 16 and the import row's 2 do not
        // follow that rule.
        item_youtube.setIcon_nbr(16);
        item_youtube.setDesc("Tutorials from Youtube");
	    item_youtube.setImg_icon(activity.getResources().getDrawable(R.drawable.youtube));
		items.add(item_youtube);
		
		// Import Lottery
		ListItem item_impl = new ListItem();
		item_impl.setName("Or Restore Lottery");
        item_impl.setRedNbrs("");
        item_impl.setBlueNbrs("");
		item_impl.setId(1);
		item_impl.setIcon_nbr(2);
	    item_impl.setDesc("Import Lottery");
	    item_impl.setImg_icon(activity.getResources().getDrawable(R.drawable.import_lo));
		items.add(item_impl);
	
		// ids of the following items are assigned in the order they are added
		long nextId = 2;
		// When this is not the first run, the loaded-lottery row takes id 2 and later rows start
		// at 3; on the first run later rows start at 2, so ids stay contiguous either way.
		if (! activity.isFirstRun()){
		    // Load Lottery
			ListItem item_l = new ListItem();
			// summaryTable is read here even when currentLottery is null, so whenever this is not
			// the first run it must already have at least three rows with a column 1; only the
			// name and description depend on a loaded lottery.
			item_l.setName(LotteryHomeScreen.currentLottery == null ? "start calculations" : LotteryHomeScreen.summaryTable[0][1]);
			item_l.setRedNbrs(LotteryHomeScreen.summaryTable[1][1]);
			item_l.setBlueNbrs(LotteryHomeScreen.summaryTable[2][1]);
			item_l.setId(2);
			item_l.setIcon_nbr(1);
			item_l.setDesc(LotteryHomeScreen.currentLottery == null ? "Load imported Lottery" : "Loaded Lottery");
			item_l.setImg_icon(activity.getResources().getDrawable(R.drawable.open));
			items.add(item_l);
			nextId = 3;
		}
        
		// The rows from here on read summaryTable columns up to 15, up to 24 in mode 2, and up to
		// 19 + columns when columns is above 5, capped at 28, so the table must be at least that
		// wide once a lottery is loaded.
		if (LotteryHomeScreen.currentLottery != null) {
			// Edit results
			ListItem item_ee = new ListItem();
			item_ee.setName("Add, Delete records");
			item_ee.setRedNbrs(LotteryHomeScreen.summaryTable[1][4]);
			item_ee.setBlueNbrs(LotteryHomeScreen.summaryTable[2][4]);
	        // Example: when this is not the first run, ids go 0, 1, 2, then 3 for this row, 4 for
	        // Generate Numbers, and on up to 10 for Pairs of Numbers.
	        item_ee.setId(nextId++);
	        item_ee.setIcon_nbr(4);
	        item_ee.setDesc("Edit(View) Past Results");
	        item_ee.setImg_icon(activity.getResources().getDrawable(R.drawable.edit));
	        items.add(item_ee);
	        
			// Generate numbers
			ListItem item_g = new ListItem();
			item_g.setName(LotteryHomeScreen.summaryTable[0][3]);
			item_g.setRedNbrs(LotteryHomeScreen.summaryTable[1][3]);
	        item_g.setBlueNbrs(LotteryHomeScreen.summaryTable[2][3]);
	        item_g.setId(nextId++);
	        item_g.setIcon_nbr(3);
	        item_g.setDesc("Generate Numbers");
		    item_g.setImg_icon(activity.getResources().getDrawable(R.drawable.generate));
		    items.add(item_g);
        
	        // Settings
	        ListItem item_s = new ListItem();
	        item_s.setName(LotteryHomeScreen.summaryTable[0][7]);
			item_s.setRedNbrs(LotteryHomeScreen.summaryTable[1][7]);
	        item_s.setBlueNbrs(LotteryHomeScreen.summaryTable[2][7]);
	        item_s.setId(nextId++);
	        item_s.setIcon_nbr(7);
	        item_s.setDesc("Settings");
	        item_s.setImg_icon(activity.getResources().getDrawable(R.drawable.settings));
	        items.add(item_s);
	      
	        // Triples
	        ListItem item_t = new ListItem();
	        item_t.setName("Never occurred or most frequent");
	        item_t.setRedNbrs("");
	        item_t.setBlueNbrs("");
	        item_t.setId(nextId++);
	        item_t.setIcon_nbr(33);
	        item_t.setDesc("Triples");
	        item_t.setImg_icon(activity.getResources().getDrawable(R.drawable.triples));
	        items.add(item_t);

	        // Temperature
	        ListItem item_gp = new ListItem();
	        item_gp.setName(LotteryHomeScreen.summaryTable[0][14]);
	        item_gp.setRedNbrs(LotteryHomeScreen.summaryTable[1][14]);
	        item_gp.setBlueNbrs(LotteryHomeScreen.summaryTable[2][14]);
	        item_gp.setId(nextId++);
	        item_gp.setIcon_nbr(14);
	        item_gp.setDesc("Numbers Temperature");
	        item_gp.setImg_icon(activity.getResources().getDrawable(R.drawable.temperature));
	        items.add(item_gp);

	        // Speed
	        ListItem item_sp = new ListItem();
	        item_sp.setName(LotteryHomeScreen.summaryTable[0][15]);
	        item_sp.setRedNbrs(LotteryHomeScreen.summaryTable[1][15]);
	        item_sp.setBlueNbrs(LotteryHomeScreen.summaryTable[2][15]);
	        item_sp.setId(nextId++);
	        item_sp.setIcon_nbr(15);
	        item_sp.setDesc("Numbers Speed");
	        item_sp.setImg_icon(activity.getResources().getDrawable(R.drawable.speed));
	        items.add(item_sp);

	        // Statistics
	        ListItem item_st = new ListItem();
	        item_st.setName(LotteryHomeScreen.summaryTable[0][8]);
			item_st.setRedNbrs(LotteryHomeScreen.summaryTable[1][8]);
	        item_st.setBlueNbrs(LotteryHomeScreen.summaryTable[2][8]);
	        item_st.setId(nextId++);
	        item_st.setIcon_nbr(8);
	        item_st.setDesc("Stat By Number");
	        item_st.setImg_icon(activity.getResources().getDrawable(R.drawable.stat));
	        items.add(item_st);
	      
	        // Pairs
	        ListItem item_p = new ListItem();
	        item_p.setName(LotteryHomeScreen.summaryTable[0][9]);
			item_p.setRedNbrs(LotteryHomeScreen.summaryTable[1][9]);
	        item_p.setBlueNbrs(LotteryHomeScreen.summaryTable[2][9]);
	        item_p.setId(nextId++);
	        item_p.setIcon_nbr(9);
	        item_p.setDesc("Pairs of Numbers");
	        item_p.setImg_icon(activity.getResources().getDrawable(R.drawable.pairs));
	        items.add(item_p);
	        
	        // Filter rows and per-ball chart rows are added only in mode 2; in any other mode the
	        // list ends at Pairs of Numbers.
	        if(MainActivity.mode == 2){
				// Primes
		        ListItem item_fp = new ListItem();
		        // The four filter rows share the filter icon and read summaryTable columns 10 to
		        // 13 in order.
		        item_fp.setName(LotteryHomeScreen.summaryTable[0][10]);
		        item_fp.setRedNbrs(LotteryHomeScreen.summaryTable[1][10]);
		        item_fp.setBlueNbrs(LotteryHomeScreen.summaryTable[2][10]);
		        item_fp.setId(nextId++);
		        item_fp.setIcon_nbr(10);
		        item_fp.setDesc("FLT1: Primes Counter Filter");
		        item_fp.setImg_icon(activity.getResources().getDrawable(R.drawable.filter));
		        items.add(item_fp);

		        // Sum of Primes
		        ListItem item_fs = new ListItem();
		        item_fs.setName(LotteryHomeScreen.summaryTable[0][11]);
		        item_fs.setRedNbrs(LotteryHomeScreen.summaryTable[1][11]);
		        item_fs.setBlueNbrs(LotteryHomeScreen.summaryTable[2][11]);
		        item_fs.setId(nextId++);
		        item_fs.setIcon_nbr(11);
		        item_fs.setDesc("FLT2: Sum of Primes Kft. Filter");
		        item_fs.setImg_icon(activity.getResources().getDrawable(R.drawable.filter));
		        items.add(item_fs);
	      
		        // Numbers distance
		        ListItem item_fd = new ListItem();
		        item_fd.setName(LotteryHomeScreen.summaryTable[0][12]);
		        item_fd.setRedNbrs(LotteryHomeScreen.summaryTable[1][12]);
		        item_fd.setBlueNbrs(LotteryHomeScreen.summaryTable[2][12]);
		        item_fd.setId(nextId++);
		        item_fd.setIcon_nbr(12);
		        item_fd.setDesc("FLT3: Numbers Distance Filter");
		        item_fd.setImg_icon(activity.getResources().getDrawable(R.drawable.filter));
		        items.add(item_fd);

		        // Sum of Numbers
		        ListItem item_fms = new ListItem();
		        item_fms.setName(LotteryHomeScreen.summaryTable[0][13]);
		        item_fms.setRedNbrs(LotteryHomeScreen.summaryTable[1][13]);
		        item_fms.setBlueNbrs(LotteryHomeScreen.summaryTable[2][13]);
		        item_fms.setId(nextId++);
		        item_fms.setIcon_nbr(13);
		        item_fms.setDesc("FLT4: Sum of Numbers Filter");
		        item_fms.setImg_icon(activity.getResources().getDrawable(R.drawable.filter));
		        items.add(item_fms);
	        
		        // Ball#1
		        ListItem item_b1 = new ListItem();
		        // Ball rows read summaryTable column 19 + n for Ball#n, starting at column 20 for
		        // Ball#1.
		        item_b1.setName(LotteryHomeScreen.summaryTable[0][20]);
		        item_b1.setRedNbrs(LotteryHomeScreen.summaryTable[1][20]);
		        item_b1.setBlueNbrs(LotteryHomeScreen.summaryTable[2][20]);
		        item_b1.setId(nextId++);
		        item_b1.setIcon_nbr(20);
		        item_b1.setDesc("Ball#1");
		        item_b1.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
		        items.add(item_b1);

		        // Ball#2
		        ListItem item_b2 = new ListItem();
		        item_b2.setName(LotteryHomeScreen.summaryTable[0][21]);
		        item_b2.setRedNbrs(LotteryHomeScreen.summaryTable[1][21]);
		        item_b2.setBlueNbrs(LotteryHomeScreen.summaryTable[2][21]);
		        item_b2.setId(nextId++);
		        item_b2.setIcon_nbr(21);
		        item_b2.setDesc("Ball#2");
		        item_b2.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
		        items.add(item_b2);

		        // Ball#3
		        ListItem item_b3 = new ListItem();
		        item_b3.setName(LotteryHomeScreen.summaryTable[0][22]);
		        item_b3.setRedNbrs(LotteryHomeScreen.summaryTable[1][22]);
		        item_b3.setBlueNbrs(LotteryHomeScreen.summaryTable[2][22]);
		        item_b3.setId(nextId++);
		        item_b3.setIcon_nbr(22);
		        item_b3.setDesc("Ball#3");
		        item_b3.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
		        items.add(item_b3);

		        // Ball#4
		        ListItem item_b4 = new ListItem();
		        item_b4.setName(LotteryHomeScreen.summaryTable[0][23]);
		        item_b4.setRedNbrs(LotteryHomeScreen.summaryTable[1][23]);
		        item_b4.setBlueNbrs(LotteryHomeScreen.summaryTable[2][23]);
		        item_b4.setId(nextId++);
		        item_b4.setIcon_nbr(23);
		        item_b4.setDesc("Ball#4");
		        item_b4.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
		        items.add(item_b4);

		        // Ball#5
		        ListItem item_b5 = new ListItem();
		        item_b5.setName(LotteryHomeScreen.summaryTable[0][24]);
		        item_b5.setRedNbrs(LotteryHomeScreen.summaryTable[1][24]);
		        item_b5.setBlueNbrs(LotteryHomeScreen.summaryTable[2][24]);
		        item_b5.setId(nextId++);
		        item_b5.setIcon_nbr(24);
		        item_b5.setDesc("Ball#5");
		        item_b5.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
		        items.add(item_b5);

		        // Balls 6 to 9 are added one level at a time while columns is larger than the
		        // count so far; with columns 7 the list gets Ball#1 to Ball#7 from columns 20 to
		        // 26, and at most nine ball rows are ever added.
		        if (LotteryHomeScreen.currentLottery.columns > 5) {
			        // Ball#6
			        ListItem item_b6 = new ListItem();
			        item_b6.setName(LotteryHomeScreen.summaryTable[0][25]);
			        item_b6.setRedNbrs(LotteryHomeScreen.summaryTable[1][25]);
			        item_b6.setBlueNbrs(LotteryHomeScreen.summaryTable[2][25]);
			        item_b6.setId(nextId++);
			        item_b6.setIcon_nbr(25);
			        item_b6.setDesc("Ball#6");
			        item_b6.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
			        items.add(item_b6);
		        
			        if (LotteryHomeScreen.currentLottery.columns > 6) {
				        // Ball#7
				        ListItem item_b7 = new ListItem();
				        item_b7.setName(LotteryHomeScreen.summaryTable[0][26]);
				        item_b7.setRedNbrs(LotteryHomeScreen.summaryTable[1][26]);
				        item_b7.setBlueNbrs(LotteryHomeScreen.summaryTable[2][26]);
				        item_b7.setId(nextId++);
				        item_b7.setIcon_nbr(26);
				        item_b7.setDesc("Ball#7");
				        item_b7.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
				        items.add(item_b7);
		        
				        if (LotteryHomeScreen.currentLottery.columns > 7) {
					        // Ball#8
					        ListItem item_b8 = new ListItem();
					        item_b8.setName(LotteryHomeScreen.summaryTable[0][27]);
					        item_b8.setRedNbrs(LotteryHomeScreen.summaryTable[1][27]);
					        item_b8.setBlueNbrs(LotteryHomeScreen.summaryTable[2][27]);
					        item_b8.setId(nextId++);
					        item_b8.setIcon_nbr(27);
					        item_b8.setDesc("Ball#8");
					        item_b8.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
					        items.add(item_b8);
		        
					        if (LotteryHomeScreen.currentLottery.columns > 8) {
						        // Ball#9
						        ListItem item_b9 = new ListItem();
						        item_b9.setName(LotteryHomeScreen.summaryTable[0][28]);
						        item_b9.setRedNbrs(LotteryHomeScreen.summaryTable[1][28]);
						        item_b9.setBlueNbrs(LotteryHomeScreen.summaryTable[2][28]);
						        item_b9.setId(nextId);
						        item_b9.setIcon_nbr(28);
						        item_b9.setDesc("Ball#9");
						        item_b9.setImg_icon(activity.getResources().getDrawable(R.drawable.chart));
						        items.add(item_b9);
		        
					        }
				        }
			        }
		        } 
	        } 
	       
		}
	
      // Makes any list view bound to this adapter redraw with the rebuilt rows; this matters on
      // calls after the constructor, when a view may already be bound.
      this.notifyDataSetChanged();
    } 
    
	@Override
	public int getCount() {
		// Gives the list a practically endless length so it can scroll without end; the real
		// number of rows is items.size(), and getItem maps every position back onto them.
		return Integer.MAX_VALUE;
	}

	@Override
	public ListItem getItem(int position) {
		// Example: with 12 items, position 25 gives items.get(1). loadItems always adds the
		// YouTube and import rows first, so after it runs the divisor is at least 2; the null
		// branch covers an empty list.
		return items.size() > 0 ? items.get(position % items.size()) : null;
	}

	@Override
	public long getItemId(int arg0) {
		ListItem item = getItem(arg0);

		// Ids repeat along the endless list because wrapped positions return the same item; a null
		// item gives id 0.
		return item == null ? 0 : item.getId();
	}

	@Override
	public View getView(int pos, View conv, ViewGroup parent) {
		ViewHolder holder = null;

		if (conv == null) {
			// Each child view is looked up once here and cached in the holder, so recycled rows
			// skip the findViewById calls.
			conv = LayoutInflater.from(activity).inflate(R.layout.circle_list_item, null);
			
			holder = new ViewHolder();
			holder.icon = (ImageView)conv.findViewById(R.id.icon);
			holder.nameView = (TextView)conv.findViewById(R.id.name);
			holder.descriptionView = (TextView)conv.findViewById(R.id.description);
			holder.redNumbersView = (TextView)conv.findViewById(R.id.red_numbers);
			holder.blueNumbersView = (TextView)conv.findViewById(R.id.blue_numbers);
			
			conv.setTag(holder);
		} else {
			holder = (ViewHolder)conv.getTag();
		}

		ListItem item = getItem(pos);
		
		// The name view (R.id.name) shows the item's description and the description view shows
		// its name.
		holder.icon.setImageDrawable(item.getImg_icon());
		holder.nameView.setText(item.getDesc());
		holder.descriptionView.setText(item.getName());
		holder.redNumbersView.setText(item.getRedNbrs());
		holder.blueNumbersView.setText(item.getBlueNbrs());
		
		
		// The plain setText calls above replace any spans left on a recycled row, so the name text
		// only needs restyling when selected; the spans make the whole shown description
		// underlined, bold and italic.
		if (selectedPosition == pos) {
			holder.blueNumbersView.setTypeface(Typeface.DEFAULT_BOLD);
			holder.redNumbersView.setTypeface(Typeface.DEFAULT_BOLD);
			SpannableString spanString = new SpannableString(holder.nameView.getText());
	        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
	        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
	        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString.length(), 0);
			holder.nameView.setText(spanString);
			holder.descriptionView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else {
			// Resets typefaces that an earlier selected binding may have left on this recycled
			// row; the name view's spans were already dropped by the plain setText above.
			holder.redNumbersView.setTypeface(Typeface.DEFAULT);
			holder.blueNumbersView.setTypeface(Typeface.DEFAULT);
			holder.nameView.setTypeface(Typeface.DEFAULT);
			holder.descriptionView.setTypeface(Typeface.DEFAULT);
		}
		
		return conv;
	}

}
