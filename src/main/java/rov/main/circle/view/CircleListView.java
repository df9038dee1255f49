/*
 * A ListView that passes each visible child row to a CircleRenderer whenever it scrolls, and can
 * smooth-scroll a row to mid-height. The renderer is built once in the constructor from the static
 * location, so that value must be set before the view is inflated. setCircleLocation later changes
 * the location on the renderer only. Failures are logged, not thrown.
 */
package rov.main.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.lottery.views.list.CircleRenderer;

public class CircleListView extends ListView
{
	public CircleRenderer circle;

    public static int defaultLocation = -1;
	public static int location = defaultLocation;
	
	public CircleListView(Context context, AttributeSet attributes)
	{	
		super(context, attributes);
		
		try	{
			
			this.circle= new CircleRenderer(location);
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		} catch (Exception exception) {
			Log.e("GM.CircleListView", "constructor CircleListView", exception);
		}
	}

	public void smoothScrollToCenter(View view){
		try	{
			// Scrolls by the row's top minus half the list height over 500 ms; a row at y=800 in a
			// 600-pixel list moves by 500 pixels.
			smoothScrollBy((int) (view.getY() - (this.getHeight() * 0.5f)), 500);	
		} catch (Exception exception) {
			Log.e("GM.CircleListView", "smoothScrollToCenter", exception);
		}
	}
		
	@Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		try	{
	        if (this.circle != null)
	        {
	            int childCount = this.getChildCount();
	            for (int position = 0; position < childCount; position++)
	            {
	                View view = this.getChildAt(position);
	                if (view != null)
	                {
	                    this.circle.updateView(view, this);
	                }
	            }
	        }

		} catch (Exception exception) {
			Log.e("GM.CircleListView", "onScrollChanged", exception);
		}
	}
	
	public void setCircleLocation(int location)
	{
		this.circle.location = location;
	}
}
