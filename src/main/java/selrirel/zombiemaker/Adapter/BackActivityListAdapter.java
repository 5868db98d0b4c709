/*
 * Adapter for the more-apps grid of the exit screen, fed by three parallel string lists. A row is
 * inflated once and its views are cached in a ViewHolder kept in the row's tag. Each bind reloads
 * the icon through Glide and sets the name. getItem returns the link, so a click handler can read
 * the URL for a position straight from the adapter.
 */
package selrirel.zombiemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrirel.zombiemaker.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Binds the more-apps lists to rows of R.layout.back_app_item: the icon loaded from its URL and
 * the name under it. Positions line up with the link list, which the screen opens on a tap.
 */
public class BackActivityListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> urls;
    private ArrayList<String> icons;
    private ArrayList<String> names;

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }

    public BackActivityListAdapter(Context ctx, ArrayList<String> urls, ArrayList<String> icons, ArrayList<String> names) {
        context = ctx;
        this.urls = urls;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from icons, so urls and names must hold at least as many entries at the
        // same positions. Otherwise getItem or getView throws IndexOutOfBoundsException.
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        // Only new rows are inflated. A recycled row reuses the holder from its tag, which skips
        // the findViewById calls.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.back_app_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = row.findViewById(R.id.app_icon);
            viewHolder.name = row.findViewById(R.id.app_name);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        // Glide loads asynchronously. Loading into a recycled ImageView replaces its earlier
        // request, so a reused row does not end up with a previous icon.
        Glide.with(context).load(icons.get(position)).into(viewHolder.icon);
        viewHolder.name.setText(names.get(position));

        return row;
    }
}
