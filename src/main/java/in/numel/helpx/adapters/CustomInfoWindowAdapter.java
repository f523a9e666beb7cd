/*
 * Supplies Google Maps with a custom marker info window: each call inflates custom_infowindow
 * afresh and shows the marker's title, or empty text when the title is null.
 */
package in.numel.helpx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import in.numel.helpx.R;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{

    LayoutInflater layoutInflater;
    Context context;
    private View view;

    public  CustomInfoWindowAdapter(Context applicationContext){
        this.context = applicationContext;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call, so no text carries over between markers.
        view = layoutInflater.inflate(R.layout.custom_infowindow, null);
        String title = marker.getTitle();
        TextView infoTextView = view.findViewById(R.id.textView_Info);
        if(title != null){
            infoTextView.setText(title);
        }else{
            infoTextView.setText("");
        }

return view;
    }

     /**
      * Maps calls getInfoContents only when getInfoWindow returns null, and getInfoWindow here
      * never does.
      */
     @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
