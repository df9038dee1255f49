// Stand-in for the outside popup SDK, which is not served: told which popup item was selected.
package popup.chart.config;

public interface ChartListener
{
	void onItemSelected(int index);
}
