// Stands in for the Places SDK's AutocompleteActivity: resolves the typed text with the platform Geocoder.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setHint("Search");
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> search());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(search);
        setContentView(layout);
    }

    private void search() {
        String text = query.getText().toString().trim();
        if (text.isEmpty()) {
            finish(RESULT_CANCELED, null);
            return;
        }
        // Only the first Geocoder match is used and no suggestions are listed, whereas the SDK's
        // screen lists Places predictions as the user types.
        new Geocoder(this).getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                runOnUiThread(() -> finish(found.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                        found.isEmpty() ? null : new Intent().putExtra(Autocomplete.EXTRA_PLACE, toPlace(text, found.get(0)))));
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> finish(RESULT_ERROR,
                        new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.NETWORK_ERROR, message))));
            }
        });
    }

    private void finish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    private Place toPlace(String text, Address address) {
        List<?> fields = (List<?>) getIntent().getSerializableExtra(Autocomplete.EXTRA_FIELDS);
        String name = address.getFeatureName() != null ? address.getFeatureName() : text;
        // The ID is the coordinates joined by a comma, not a Places place ID as the SDK returns.
        return new Place(
                fields.contains(Place.Field.ID) ? address.getLatitude() + "," + address.getLongitude() : null,
                fields.contains(Place.Field.NAME) ? name : null,
                fields.contains(Place.Field.LAT_LNG) ? new LatLng(address.getLatitude(), address.getLongitude()) : null,
                fields.contains(Place.Field.ADDRESS) ? (address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name) : null);
    }
}
