/*
 * Sorted map that records every key passed to put, in call order, duplicates included, and tracks
 * the largest gap between the last two keys recorded. Keys must be Doubles.
 */
package app.chart.history;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ChangeTrackingMap<K,V> extends TreeMap<K,V> {
	
	//sette maxStep som største differens mellom en siste og nest siste operasjon
	
	public final List<K> keys = new ArrayList<>();
	public double maxStep = 0;
	
	public final void updateMaxStep()
	{
		// With fewer than two keys recorded, maxStep resets to 0, so the first put after clear
		// starts it over.
		if (keys.size() < 2)
		{
			maxStep = 0;
			return;
		}
			
		double mStep = Math.abs((Double) keys.get(keys.size()-1) - (Double) keys.get(keys.size()-2));
		if (mStep > maxStep)
		{
			maxStep = mStep;
		}
	}
	
	@Override
	public void clear() {
		updateMaxStep();
		super.clear();
		keys.clear();
	}
	
	@Override
	public V put(K key, V value) {
		keys.add(key);
		updateMaxStep();
		return super.put(key, value);
	}
	
}
