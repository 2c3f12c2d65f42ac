/*
 * Supplies the content shown inside a Google Maps marker's info window. One layout is inflated
 * once in the constructor and reused for every marker. getInfoContents refills its title and
 * snippet text on each call. getInfoWindow returns null, so the map keeps its default frame and
 * places that content inside it.
 */
package renvozo.com.app.minitracker.Tavl.Designs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import renvozo.com.app.minitracker.R;

/**
 * This is the InfoWindow class for the Maps
 *
 */
public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
	
	/**
	 * Shared by every marker, so each call overwrites the text left by the previous marker.
	 */
	private final View myContentsView;
	public MapInfoWindowAdapter(Context context) {
		myContentsView = LayoutInflater.from(context).inflate(R.layout.map_info_window_ga, null);
	}
    // This method creates the detailed infoView for the Maps Marker
	@Override
	public View getInfoContents(Marker marker) {
        TextView tvTitle = (TextView) myContentsView.findViewById(R.id.title);
        TextView tvArtist = (TextView) myContentsView.findViewById(R.id.artist);
        TextView tvDuration = (TextView) myContentsView.findViewById(R.id.duration);
        ImageView ivListImage = (ImageView) myContentsView.findViewById(R.id.list_image);

        tvTitle.setText(marker.getTitle());
        tvArtist.setText(marker.getSnippet());
        // Cleared on every call so no text from an earlier marker can remain in this field.
        tvDuration.setText("");
        
        return myContentsView;
    }
	
	@Override
    public View getInfoWindow(Marker marker) {
        // Returning null tells the map to build its default window and ask getInfoContents for the
        // inner view.
        return null;
    }
}
