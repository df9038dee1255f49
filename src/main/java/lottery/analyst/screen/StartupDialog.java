package lottery.analyst.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import app.lottery.catalog.LotteryHomeScreen;
import rov.main.R;

/**
 * The first dialog: import a lottery first, then load it; a data file can also be deleted.
 */
public class StartupDialog extends DialogFragment {

	/** Import, Load and Delete file, in the order of the items. */
	public static final int[] ACTIONS = { 2, 1, 19 };

	public LotteryHomeScreen filters;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.info_black)
				.setTitle("Import a lottery first, then load it")
				.setItems(new String[] { "Import Lottery", "Load imported Lottery",
						"Delete a data file" }, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								filters.onActionSelected(ACTIONS[which]);
							}
						})
				.setNegativeButton("Close", null).create();
	}
}
