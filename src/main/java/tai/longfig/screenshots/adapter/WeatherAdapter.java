/*
 * Binds a list of WeatherModel rows to a RecyclerView, one item_weather view per model. Each row
 * shows its time, icon, temperature and background, all taken from the model.
 */
package tai.longfig.screenshots.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tai.longfig.screenshots.R;
import tai.longfig.screenshots.entity.WeatherModel;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, so later changes show only once the adapter is notified of
     * them.
     */
    private final List<WeatherModel> data;

    public WeatherAdapter(List<WeatherModel> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough here because binding looks each child view up by id
        // every time instead of caching it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeatherModel model = data.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_time)).setText(model.getTime());
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(model.getIcon());
        ((TextView) view.findViewById(R.id.tv_temp)).setText(model.getTemperature());
        // getIcon() and getBg() are used as drawable resource ids, such as the ones WeatherUtils
        // returns.
        view.setBackgroundResource(model.getBg());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
