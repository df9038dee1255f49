/*
 * Lists the built-in lotteries from LotteryCatalog in a dialog and, on a tap, imports the chosen
 * one into a local file. The tapped row's position is used as an index into a second catalog load,
 * so both loads must return the lotteries in the same order. On success the imported file's path
 * is left in LotteryHomeScreen.pendingPath for the home screen to load, and the activity closes.
 */
package rov.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import app.lottery.catalog.LotteryCatalog;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.DataSet;
import app.lottery.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import rov.main.R;

public class ImportDialog extends Activity {
    public ListView list;
    /**
     * Set on each tap, even if the import then fails.
     */
    public DataSet selectedLottery = null;
    public int selectedId;
    public AlertDialog dialog;

    /**
     * The catalog is loaded again here, so index must be valid for that fresh list. The file
     * location comes from the lottery's id, and the path returned by readLottery is what the home
     * screen picks up later.
     */
    public void importLottery(int index) {
        try {
            selectedLottery = LotteryCatalog
                    .loadLotteries().get(index);
            selectedId = selectedLottery.lotteryId;
            dialog.setTitle("Selected : " + selectedLottery);
            showToast("Importing to your device ...");
            showToast("Please Load Lottery.");
            LotteryHomeScreen.pendingPath = FileUtils.readLottery(FileUtils.resolveFile(this,
                    selectedId), selectedLottery.fileName, this);
            dialog.dismiss();
            finish();
        } catch (Exception ex) {
            // Failures are stored in errorMessage and shown. The dialog stays open for another pick.
            LotteryHomeScreen.errorMessage = "Error to Import resource and Save it to File: \n " + ex.getMessage();
            showToast(LotteryHomeScreen.errorMessage);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The activity window is made transparent so that only the AlertDialog is visible.
        getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setResult(RESULT_CANCELED, getIntent());
        LayoutInflater factory = getLayoutInflater();
        RelativeLayout alertDialogView = (RelativeLayout) factory.inflate(
                R.layout.file_dialog_main, null);
        list = (ListView) alertDialogView
                .findViewById(android.R.id.list);
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                importLottery(position);
            }
        });
        dialog = new AlertDialog.Builder(this)
                .setTitle("Select Lottery to import")
                .setCancelable(false).setView(alertDialogView).create();
        // Each row shows the lottery's name and the same document icon, in catalog order.
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        for (Iterator<DataSet> iterator = LotteryCatalog
                .loadLotteries().iterator(); iterator.hasNext(); ) {
            DataSet next = iterator.next();
            String text = next.name;
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("key", text);
            item.put("image", R.drawable.document);
            rows.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, rows,
                R.layout.file_dialog_row,
                new String[]{"key",
                        "image"}, new int[]{
                R.id.fdrowtext, R.id.fdrowimage});
        adapter.notifyDataSetChanged();
        list.setAdapter(adapter);
        // Selects the second row; any row can still be tapped and imported.
        list.setSelection(1);
        dialog.show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
