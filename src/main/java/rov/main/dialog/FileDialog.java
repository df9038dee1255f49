/*
 * Shows a folder browser in a non-cancelable AlertDialog hosted by an Activity and returns the
 * picked file. onCreate reads FileDialogSettings from the launching intent. It opens the retained
 * folder after a configuration change, otherwise settings.startPath if it is an existing
 * directory, otherwise the root. openDirectory calls populateList, which lists folders then files
 * and rebuilds the adapter. Clicking a folder opens it; clicking a file stores its path in
 * settings and finishes with RESULT_OK, and Back at the root also finishes with RESULT_OK,
 * carrying the launching intent.
 */
package rov.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import app.lottery.files.FileDialogSettings;
import app.lottery.files.OkClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rov.main.R;

public class FileDialog extends Activity
{

	public String currentPath = "/";

	/**
	 * Index-aligned with the list rows, folders first, so a clicked position maps directly to its
	 * path.
	 */
	public List<String> paths;
	public File selectedFile;
	/**
	 * Keyed by a folder path, holds the first visible row saved when that folder was left for a
	 * subfolder.
	 */
	public final HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();

	/**
	 * Parent of currentPath, which Back opens; getParent gives null for the root.
	 */
	public String previousPath;

	public ListView listView;
		
	public AlertDialog dialog;
	
	public FileDialogSettings settings;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Defaults the result to canceled, so closing with the Close button reports no pick.
		this.setResult(Activity.RESULT_CANCELED, this.getIntent());
				
		RelativeLayout content = (RelativeLayout) this.getLayoutInflater()
			.inflate(R.layout.file_dialog_main, null);

		listView = (ListView) content.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onEntryClicked(view, position);
			}
		});
		
		settings = new FileDialogSettings(getIntent());
		

		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(settings.title).setView(content).setCancelable(false)
			.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Returning true consumes every key, including the release of Back, so only
					// the press acts.
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						if (event.getAction() == KeyEvent.ACTION_DOWN)
						{
							if (!currentPath.equals("/"))
							{
								openDirectory(previousPath);
							}
							else
							{
								setResult(Activity.RESULT_OK, getIntent());
								finish();
							}
						}
					}
					return true;
				}

			}).setNegativeButton("Close", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			}).create();
		this.dialog = alertDialog;

		// Holds the RetainedState returned by onRetainNonConfigurationInstance before a
		// configuration change, so the same folder reopens after rotation.
		RetainedState retainer = (RetainedState)getLastNonConfigurationInstance();
		final String startPath = (retainer != null) ? 
			retainer.path : new File(settings.startPath).isDirectory() 
				&& new File(settings.startPath).exists() ? settings.startPath : "/";

		openDirectory(startPath);
		
		alertDialog.show();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}		
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		return new RetainedState(currentPath);
	}

	public void onEntryClicked(View view, int position)
	{
		File file = new File(paths.get(position));
		
		if (!file.exists() ) {
            new AlertDialog.Builder(this)
	           .setIcon(R.drawable.icon)
	           .setTitle("Does not exist.")
	           .setMessage(file.getName())
	           .setPositiveButton("OK", new OkClickListener(this)).show();
			return;
        }

		if (file.isDirectory())
		{
			if (file.canRead()) {
				// Saves this folder's scroll before leaving it, for openDirectory to restore on
				// the way back up.
				scrollPositions.put(currentPath, listView.getFirstVisiblePosition());
	
				openDirectory(paths.get(position));
			}
			else {
			  new AlertDialog.Builder(this)
	           .setIcon(R.drawable.icon)
	           .setTitle("[" + file.getName() + "] " + getText(R.string.cant_read_folder))
	           .setPositiveButton("OK", null)
	           .show();
			}
		}
		else
		{
			selectedFile = file;
			view.setSelected(true);

			if (selectedFile != null)
			{
				
				String fullSelectedPath = selectedFile.getPath();
				// settings is updated here because toResultIntent builds the returned intent from
				// it.
				settings.startPath = currentPath;
				settings.selectedPath = fullSelectedPath;
				
				dialog.setTitle("Selected : " + fullSelectedPath);
				this.showToast("Working ...");
				
				setResult(Activity.RESULT_OK, settings.toResultIntent());
				finish();				
			}
		}
	}

	public final void populateList(String path)
	{
		currentPath = path;

		List<String> paths = new ArrayList<String>();
		this.paths = paths;

		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

		File directory = new File(currentPath);

		File[] files = directory.listFiles();
		// listFiles returns null for a path that is not a readable directory, so listing falls
		// back to the root.
		if (files == null)
		{
			currentPath = "/";
			files = new File(currentPath).listFiles();
		}
		// Back goes to the parent folder; the root has none.
		previousPath = new File(currentPath).getParent();

		// All entries share the folder, so comparing full paths while ignoring case orders them by
		// name, for example a.txt before B.txt.
		Arrays.sort(files, new Comparator()
		{
			@Override
			public int compare(Object o1, Object o2)
			{
				return ((File) o1).getPath().compareToIgnoreCase(((File) o2).getPath());
			}
		});

		ArrayList<File> dirs = new ArrayList<File>();
		ArrayList<File> plainFiles = new ArrayList<File>();

		for (File file : files)
		{
			if (file.isDirectory())
			{
				dirs.add(file);
			}
			else
			{
				plainFiles.add(file);
			}
		}

		
		for (File file : dirs)
		{
			paths.add(file.getPath());

			
				rows.add(addItem(file.getName(), settings.folderIcon));
			
		}

		for (File file : plainFiles)
		{
			paths.add(file.getPath());

			
				rows.add(addItem(file.getName(), settings.fileIcon));
			
		}

		// The keys "key" and "image" must match the keys addItem puts in each row map.
		SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.file_dialog_row,
			new String[] { "key", "image"}, new int[] { R.id.fdrowtext, R.id.fdrowimage});

		
		
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}

	public final void openDirectory(String path)
	{
		try
		{
			boolean isGoingUp = path.length() < currentPath.length();
			// Read before populateList replaces previousPath. For example, leaving /sdcard for
			// /sdcard/Music stores the scroll under /sdcard; Back then opens /sdcard, a shorter
			// path, finds that entry under previousPath and restores it.
			Integer position = scrollPositions.get(previousPath);

			populateList(path);
			
			// going up restores the remembered scroll position
			if (position != null && isGoingUp)
			{
				listView.setSelection(position);
			}
			
		}
		catch (Exception e)
		{
			showToast("[" + path + "] " + getText(R.string.cant_read_folder));
		}
	}

	private HashMap<String, Object> addItem(String fileName, int imageID)
	{
		HashMap<String, Object> item = new HashMap<String, Object>();

		item.put("key", fileName);
		item.put("image", imageID);
		
		return item;
	}

	public void showToast(String message) {

		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Carries the shown folder across a configuration change.
	 */
	public static class RetainedState
	{
		public RetainedState(String path)
		{
			this.path = path;
		}

		public String path;
	}
}
