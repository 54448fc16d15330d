/*
 * Fills a list or grid with the app names of MitGridAds.AdData items, one view per position,
 * reusing ArrayAdapter's inflation and view recycling.
 */
package five.star.collection.drumkit.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Shows each app's name in the given layout, whose root is a TextView. */
public class AdsGridAdapter extends ArrayAdapter<MitGridAds.AdData> {

    public AdsGridAdapter(Context context, int layout, List<MitGridAds.AdData> apps) {
        super(context, layout, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates the layout or reuses convertView and sets the item's toString
        // text; the cast holds only while the layout root is a TextView, and the next line
        // replaces that text with the app name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getApp_name());
        return view;
    }
}
