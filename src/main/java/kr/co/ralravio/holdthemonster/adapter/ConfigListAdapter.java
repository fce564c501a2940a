/*
 * Binds a CommListDto of ConfigDto rows to a ListView, one inflated listview_config_item per row.
 * getView reuses recycled rows through a ViewHolder kept in the view tag, so the two findViewById
 * lookups happen only when a row is first inflated. Rows are looked up by position in the shared
 * list, which the adapter holds by reference, so edits to that list show on the next redraw.
 */
package kr.co.ralravio.holdthemonster.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.config.CommonData;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.ConfigDto;

/**
 * Shows the option rows (LISTVIEW_TYPE_CONFIG_CHECK) with their title and an on ("1") or off
 * check icon.
 */
public class ConfigListAdapter extends BaseAdapter {

    private LayoutInflater mAdapterInflater;
    private Activity mActivity;
    private CommListDto mLists;

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     * The inflater comes from that activity, so rows are built with its theme.
     */
    public ConfigListAdapter(Context context, CommListDto data) {
        mActivity = (Activity) context;
        mAdapterInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLists = data;
    }

    @Override
    public int getCount() {
        return mLists.getLists().size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.getLists().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // row itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder holder;
        // A null convertView means there is no row to reuse: inflate with attachToRoot false so
        // the ListView adds the view itself, then cache both child views in the tag for later
        // reuse.
        if (convertView == null) {
            vi = mAdapterInflater.inflate(R.layout.listview_config_item, parent, false);

            holder = new ViewHolder();

            holder.title = (TextView) vi.findViewById(R.id.id_title);
            holder.icon = (ImageView) vi.findViewById(R.id.id_icon);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConfigDto config = (ConfigDto) this.getItem(position);

        // Rows of any other list type are returned as inflated or recycled, keeping whatever a
        // recycled view showed. For a check row, only the exact string "1" shows the on box; any
        // other value, such as "0", shows the off box, and a null value throws
        // NullPointerException on equals.
        if (config.getListviewtype() == CommonData.LISTVIEW_TYPE_CONFIG_CHECK) {
            holder.title.setText(config.getName());
            // 체크박스 상태 : "1" 이면 켜짐
            if (config.getValue().equals("1")) {
                holder.icon.setImageResource(android.R.drawable.checkbox_on_background);
            } else {
                holder.icon.setImageResource(android.R.drawable.checkbox_off_background);
            }
        }

        return vi;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
