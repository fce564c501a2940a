/*
 * Shows a list of FlagsDto entries, each as a name beside a flag image, in a row layout chosen by
 * the caller. getView inflates a row once and keeps its name and image views in a ViewHolder
 * stored as the row's tag, so recycled rows skip the view lookups. The flag drawable is found by a
 * name built from the entry's three-letter country code, with flag_unk as the fallback.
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
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.FlagsDto;

public class FlagsListAdapter extends BaseAdapter {
    private LayoutInflater mAdapterInflater;
    private Activity mActivity;
    private int mLayout;
    private CommListDto mLists;

    /**
     * The context must be an Activity for the cast, and Layout must contain the id_name text view
     * and the id_country image view that getView looks up.
     */
    public FlagsListAdapter(Context context, int Layout, CommListDto data) {
        mActivity = (Activity) context;
        mAdapterInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = Layout;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder holder;
        if (convertView == null) {
            vi = mAdapterInflater.inflate(mLayout, parent, false);

            holder = new ViewHolder();

            holder.name = (TextView) vi.findViewById(R.id.id_name);
            holder.country = (ImageView) vi.findViewById(R.id.id_country);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.getCount() > 0) {
            FlagsDto flags = (FlagsDto) this.getItem(position);
            holder.name.setText(flags.getName());

            // The code is lowercased to match drawable names, e.g. "KOR" becomes "flag_kor";
            // getIdentifier returns 0 when no such drawable exists, which selects flag_unk.
            String mImageName = "flag_" + flags.getIso3country().toLowerCase();
            int id = mActivity.getResources().getIdentifier(mImageName, "drawable", mActivity.getPackageName());
            if (id > 0) {
                holder.country.setImageResource(id);
            } else {
                holder.country.setImageResource(R.drawable.flag_unk);
            }
        }

        return vi;
    }

    static class ViewHolder {
        TextView name;
        ImageView country;
    }
}
