// Stand-in for the outside popup SDK, which is not served: a popup configuration kept per Context, without UI.
package popup.chart.config;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class ChartPopupConfig
{
	private static final Map<Context, ChartPopupConfig> configs = new WeakHashMap<Context, ChartPopupConfig>();

	public int columns;
	public int rows;
	public int style;
	public boolean animated = true;
	public boolean shown;
	public final PopupWindow popupWindow = new PopupWindow();

	public static class PopupWindow
	{
		public boolean enabled;
		private ChartListener listener;

		public void setListener(ChartListener listener)
		{
			this.listener = listener;
		}
	}

	/** Returns the config kept for this context, making it on first use. */
	public static synchronized ChartPopupConfig create(Context context)
	{
		ChartPopupConfig config = configs.get(context);
		if (config == null)
		{
			config = new ChartPopupConfig();
			configs.put(context, config);
		}
		return config;
	}

	/** Drops the config kept for this context; the next create makes a new one. */
	public static synchronized void dispose(Context context)
	{
		configs.remove(context);
	}

	/** Marks the popup shown, only when its window is enabled. */
	public void show()
	{
		if (popupWindow.enabled)
			shown = true;
	}
}
