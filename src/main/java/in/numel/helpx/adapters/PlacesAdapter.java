/*
 * Shows a list of PlacesModel entries as place_list_item rows with their address; tapping a row
 * passes that model back to InformActivity.selectedPlaceMethod. The isMaxReached flag given at
 * construction caps the visible rows at three.
 */
package in.numel.helpx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.numel.helpx.R;
import in.numel.helpx.activities.InformActivity;
import in.numel.helpx.modelclasses.PlacesModel;

import java.util.ArrayList;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.Holder> {
    ArrayList<PlacesModel> placesModels ;
    Context context;
    InformActivity informActivity;
    /**
     * Maximum row count applied only when isMaxReached is true.
     */
    private final int limit = 3;
    boolean isMaxReached;

    public PlacesAdapter(Context context, ArrayList<PlacesModel> placesModels, InformActivity informActivity, boolean isMaxReached) {
        this.context = context;
        this.placesModels = placesModels;
        this.informActivity = informActivity;
        this.isMaxReached = isMaxReached;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows change only after a
     * notify call or rebind.
     */
    public void setPlaces(ArrayList<PlacesModel> models) {
        this.placesModels = models;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.place_list_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The model is held in a local so the click listener keeps the entry bound at this
        // position.
        PlacesModel model = placesModels.get(position);
        holder.txt_place_name.setText(placesModels.get(position).getPlaceAddess());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                informActivity.selectedPlaceMethod(model);
            }
        });
        
    }

    @Override
    public int getItemCount() {

        // For example, with 5 places and isMaxReached true the count is 3, so positions 3 and 4
        // are never bound; with 2 places it is 2; with isMaxReached false it is 5.
        if (isMaxReached) {
            if (placesModels.size() > limit) return limit;
            else return placesModels.size();
        } else {
            return placesModels.size();
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_place_name;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txt_place_name = itemView.findViewById(R.id.txt_place_name);
        }
    }
}
