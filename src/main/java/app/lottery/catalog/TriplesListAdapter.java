/*
 * Counts how often each ascending triple of main numbers occurs in the current lottery's draws,
 * then shows a filtered set of those triples as rows in an Android list. The constructor stores
 * the activity and calls loadTriples. loadTriples tallies the counts, finds the top count and
 * picks triples by TriplesActivity.sortMode, using either the "Sum of Numbers Filter" chart or the
 * activity's selected numbers. getView then binds each TripleItem to a recycled row. Static state
 * in LotteryHomeScreen and TriplesActivity must be set before construction or a reload.
 */
package app.lottery.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.chart.ChartData;
import app.lottery.model.NumberSet;
import app.lottery.views.list.ItemViewHolder;
import app.lottery.views.list.TripleItem;
import rov.main.R;
import rov.main.ui.TriplesActivity;

public class TriplesListAdapter extends BaseAdapter
{
	public TriplesActivity activity;
	/**
	 * Null until loadTriples runs, which replaces it with a new list on every call; getCount,
	 * getItem and getItemId all read it.
	 */
	public List<TripleItem> items;

	@Override
	public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return  items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // loadTriples numbers items 0, 1, 2 and so on in the order it adds them, so right after a
        // load an item's id equals its position.
        return items.get(position).id;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ItemViewHolder holder;
        // A recycled row already carries its ItemViewHolder as its tag, so the seven findViewById
        // lookups run only once per inflated row.
        if(convertView == null)
        {
            vi = LayoutInflater.from(activity).inflate(R.layout.ball3_list_item, null);
            holder = new ItemViewHolder();
            holder.ball1 = (ImageView)vi.findViewById(R.id.ball1);
            holder.ball2 = (ImageView)vi.findViewById(R.id.ball2);
            holder.ball3 = (ImageView)vi.findViewById(R.id.ball3);
            holder.nbr1 = (TextView)vi.findViewById(R.id.nbr1);
            holder.nbr2 = (TextView)vi.findViewById(R.id.nbr2);
            holder.nbr3 = (TextView)vi.findViewById(R.id.nbr3);
            holder.description = (TextView)vi.findViewById(R.id.description);
            vi.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder)vi.getTag();
        }
        
        // Every field is set on each call because a recycled row still shows the values of the
        // item it last displayed.
        TripleItem item = items.get(position);
        holder.ball1.setImageDrawable(item.ball1);
        holder.ball2.setImageDrawable(item.ball2);
        holder.ball3.setImageDrawable(item.ball3);
        holder.nbr1.setText(item.Item1);
        holder.nbr2.setText(item.Item2);
        holder.nbr3.setText(item.Item3);
        holder.description.setText(item.description);
        
        return vi;
    }
    
    public TriplesListAdapter(TriplesActivity form) {
        super();
        this.activity = form;
        
        // Loading runs inside the constructor, so the activity must already answer getResources
        // and getSelectedNumbers.
        loadTriples();
    }
    
    public void loadTriples()
    {
		try
		{
			// A fresh list on each call, so a reload replaces the rows instead of appending; if
			// loading throws part way, the rows added before the failure stay in it.
			items = new ArrayList<TripleItem>();
			notifyDataSetChanged();
	
			// Indexed by number minus one, so drawn numbers must lie in 1..maxNumber. For
			// example, 49 gives 49*49*49 = 117,649 counters.
			int[][][] results = new int[LotteryHomeScreen.currentLottery.maxNumber][LotteryHomeScreen.currentLottery.maxNumber][LotteryHomeScreen.currentLottery.maxNumber];
			
			// The draws, each once: padding repeats older draws as the same objects. A copy, so the
			// lottery's own records stay as they are.
			List<NumberSet> groups = new ArrayList<NumberSet>(new LinkedHashSet<NumberSet>(LotteryHomeScreen.currentLottery.records));
			
			// count how often each triple of main numbers was drawn together
			for (int i = 0; i < groups.size(); i++) 
			{
				// The last bonus positions are skipped. With columns 7 and bonus 1,
				// positions 0..5 give 20 triples per draw. Counts are read back only where i<j<k,
				// so a triple counts only if its numbers appear in ascending order in the draw.
				int[] numbers = groups.get(i).getNumbers();
				// A number outside 1..maxNumber throws ArrayIndexOutOfBoundsException, which the
				// catch below reports as a toast.
				for (int j = 0; j < LotteryHomeScreen.currentLottery.columns - 2 - LotteryHomeScreen.currentLottery.bonus; j++)
				for (int k = j + 1; k < LotteryHomeScreen.currentLottery.columns - 1 - LotteryHomeScreen.currentLottery.bonus; k++)
				for (int l = k + 1; l < LotteryHomeScreen.currentLottery.columns - 0 - LotteryHomeScreen.currentLottery.bonus; l++)
					results[numbers[j]-1][numbers[k]-1][numbers[l]-1]++;
			}
			int maxim = 0;
			// Only cells with i<j<k are read, one per triple; 49 numbers give 18,424 triples.
			for (int i = 0; i < LotteryHomeScreen.currentLottery.maxNumber - 2; i++)
				for (int j = i + 1; j < LotteryHomeScreen.currentLottery.maxNumber - 1; j++)
					for (int k = j + 1; k < LotteryHomeScreen.currentLottery.maxNumber; k++)
						if (results[i][j][k] > maxim)
							maxim = results[i][j][k];
			
			// Counts the triples tied at the top count. For example, a top count of 5 reached by 3
			// triples gives count 3, so the threshold drops to 2 by integer division. With no
			// draws the top count is 0 and every triple ties, so there is no halving, and mode 1
			// shows nothing because it needs a nonzero count.
			int count = 0;
			for (int i = 0; i < LotteryHomeScreen.currentLottery.maxNumber - 2; i++)
				for (int j = i + 1; j < LotteryHomeScreen.currentLottery.maxNumber - 1; j++)
					for (int k = j + 1; k < LotteryHomeScreen.currentLottery.maxNumber; k++)
						if (results[i][j][k] == maxim)
							count++;
			// with few top triples, lower the threshold for frequent triples
			if (count < 10)
				maxim /= 2;

			TripleItem newItem;
			long id = 0;
			

            // If the map has no entry under this exact key, chart is null and the next line
            // throws, which ends in the toast.
            ChartData chart = LotteryHomeScreen.filterData.get("Sum of Numbers Filter");
            ArrayList<Integer> redNumbers = chart.positiveIndexes;
            ArrayList<Integer> blueNumbers = chart.negativeIndexes;
            // These lists hold Integer values, so contains(i+1) compares the number i+1 by value
            // after autoboxing.
            ArrayList<Integer> selectedNumbers = activity.getSelectedNumbers();
            
			// Mode 2 shows never-drawn triples whose three numbers are all red numbers, in red. Mode 1
			// shows triples drawn at least maxim times whose numbers are all blue numbers, in blue. Mode 3
			// shows every triple of selected numbers, blue if ever drawn and red otherwise.
			for (int i = 0; i < LotteryHomeScreen.currentLottery.maxNumber - 2; i++)
				for (int j = i + 1; j < LotteryHomeScreen.currentLottery.maxNumber - 1; j++)
					for (int k = j + 1; k < LotteryHomeScreen.currentLottery.maxNumber; k++)
						if ((TriplesActivity.sortMode == 2) && (results[i][j][k] == 0)){
							
							// The nested checks add the triple only when all three numbers are in
							// the list.
							if (redNumbers.contains(i+1) && redNumbers.contains(j+1))
								if (redNumbers.contains(k+1))
								{							
									newItem = new TripleItem();
									newItem.id = id++;
									newItem.ball1 = activity.getResources().getDrawable(R.drawable.circle_red);
									newItem.ball2 = activity.getResources().getDrawable(R.drawable.circle_red);
									newItem.ball3 = activity.getResources().getDrawable(R.drawable.circle_red);
									newItem.Item1 = "" + (i+1);
									newItem.Item2 = "" + (j+1);
									newItem.Item3 = "" + (k+1);
									// In this mode the count is always zero, so the description
									// always reads "0 times".
									newItem.description = results[i][j][k] + " times";
									items.add(newItem);
								}
						} else if ((TriplesActivity.sortMode == 1) && (results[i][j][k] != 0) && (results[i][j][k] >= maxim)){
							
							if (blueNumbers.contains(i+1) && blueNumbers.contains(j+1))
								if (blueNumbers.contains(k+1))
								{							
									newItem = new TripleItem();
									newItem.id = id++;
									newItem.ball1 = activity.getResources().getDrawable(R.drawable.circle_blue);
									newItem.ball2 = activity.getResources().getDrawable(R.drawable.circle_blue);
									newItem.ball3 = activity.getResources().getDrawable(R.drawable.circle_blue);
									newItem.Item1 = "" + (i+1);
									newItem.Item2 = "" + (j+1);
									newItem.Item3 = "" + (k+1);
									newItem.description = results[i][j][k] + " times";
									items.add(newItem);
								}
						} else if ((TriplesActivity.sortMode == 3)){
							
							// For example, selected numbers 3, 7, 12 and 20 give four rows (3 7
							// 12, 3 7 20, 3 12 20 and 7 12 20), each with its drawn count.
							if (selectedNumbers.contains(i+1) && selectedNumbers.contains(j+1))
								if (selectedNumbers.contains(k+1))
								{							
									newItem = new TripleItem();
									newItem.id = id++;
									if (results[i][j][k] != 0){
										newItem.ball1 = activity.getResources().getDrawable(R.drawable.circle_blue);
										newItem.ball2 = activity.getResources().getDrawable(R.drawable.circle_blue);
										newItem.ball3 = activity.getResources().getDrawable(R.drawable.circle_blue);
									} else {
										newItem.ball1 = activity.getResources().getDrawable(R.drawable.circle_red);
										newItem.ball2 = activity.getResources().getDrawable(R.drawable.circle_red);
										newItem.ball3 = activity.getResources().getDrawable(R.drawable.circle_red);
									}
									
									newItem.Item1 = "" + (i+1);
									newItem.Item2 = "" + (j+1);
									newItem.Item3 = "" + (k+1);
									newItem.description = results[i][j][k] + " times";
									items.add(newItem);
								}
						}
			// Notifying once after all rows are added redraws the list a single time rather than
			// once per row.
			this.notifyDataSetChanged();
		}
		catch (Exception ex)
		{
			// Any failure, such as a missing chart or an out-of-range number, ends here as a toast
			// with the exception message; nothing is thrown to the caller.
			activity.showToast("Error: Triples: " + ex.getMessage());
		}
    }

}
