package app.lottery.catalog;

import android.view.View;
import android.widget.AdapterView;

import rov.main.ui.PairsActivity;
import app.lottery.ui.list.ListItem;

/**
 * Click handler for a ball's number strip. It keeps at most one number selected and asks
 * PairsActivity for its pairs.
 */
public class PairItemClickListener implements AdapterView.OnItemClickListener {

	public final PairsActivity activity;
	public final BallAdapter adapter;

	public PairItemClickListener(PairsActivity act, BallAdapter adapter) {
		this.activity = act;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// deselect all items
		int i = 0;
		// Clears the selection across every item, red and blue, before marking the clicked one.
		while (i < adapter.getCount()) {
			adapter.getListItem(i).setItemSelected(false);
			i++;
		}

		// select clicked item
		ListItem item = adapter.items.get(position);
		// The loop above has just cleared every item, so this always selects the clicked item.
		item.setItemSelected(item.isSelected() ? false : true);

		// Redraws first so the highlight updates even when no pair lookup follows.
		this.adapter.notifyDataSetChanged();
		
		// Pairs are looked up only for lower ball indexes. With columns 6 and bonus 1, ballIndex
		// must be below 4. The description is always the number text built in
		// BallAdapter, so parseInt succeeds.
		if (item.isSelected() && (adapter.ballIndex < LotteryHomeScreen.currentLottery.columns - LotteryHomeScreen.currentLottery.bonus - 1)) {
			activity.showToast(new StringBuilder().append("Found paired numbers for\n").append("# ").append(item.getDesc()).append(" in ").append("Ball#").append(" ").append(adapter.ballIndex + 2).toString());
			activity.selectPair(Integer.parseInt(item.getDesc()), adapter.ballIndex );
		}
	}

}
