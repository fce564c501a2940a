/*
 * Binds a list of ConfigDto settings rows to a list view, drawing each row from
 * listview_config_item. getView reuses recycled rows through a ViewHolder kept in the row's tag,
 * then fills them by row type. A nickname row shows name and value with the flag hidden. A country
 * row turns a two-letter code into a localized country name and a flag drawable looked up by name.
 * Count and items are read from the shared CommListDto on every call rather than copied when the
 * adapter is built.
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

import java.util.Locale;
import java.util.MissingResourceException;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.config.CommonData;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.ConfigDto;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Each adapter keeps the inflater of its own Activity.
     */
    private LayoutInflater mAdapterInflater;
    private Activity mActivity;
    private CommListDto mLists;

    /**
     * The context must be an Activity or the cast fails; the Activity is kept for its resources
     * and package name, which the flag lookup in getView needs.
     */
    public AccountListAdapter(Context context, CommListDto data) {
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
        // The position itself is the id, so ids do not stay with an item if the list behind the
        // adapter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder holder;
        // A row is inflated and its child views found only once; recycled rows get their holder
        // back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            vi = mAdapterInflater.inflate(R.layout.listview_config_item, parent, false);

            holder = new ViewHolder();

            holder.title = (TextView) vi.findViewById(R.id.id_title);
            holder.value = (TextView) vi.findViewById(R.id.id_value);
            holder.icon = (ImageView) vi.findViewById(R.id.id_icon);
            holder.flag = (ImageView) vi.findViewById(R.id.id_flag);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.getCount() > 0) {
            // getItem returns Object, so every item in the list must be a ConfigDto or this cast
            // throws.
            ConfigDto config = (ConfigDto) this.getItem(position);

            // 닉네임 줄은 글자만, 국가 줄은 국가명과 국기
            if (config.getListviewtype() == CommonData.LISTVIEW_TYPE_CONFIG_NICKNAME) {
                holder.title.setText(config.getName() + " : ");
                holder.value.setText(config.getValue());
                holder.flag.setImageResource(0);
                // GONE removes the flag from the layout, so the value text can use that space.
                holder.flag.setVisibility(View.GONE);
            } else if (config.getListviewtype() == CommonData.LISTVIEW_TYPE_CONFIG_COUNTRY) {
                holder.title.setText(config.getName() + " : ");

                // The value is taken as a two-letter country code, e.g. "KR" gives "flag_kor".
                Locale locale = new Locale("en", config.getValue());
                // getDisplayCountry names the country in the device's language, e.g. "KR" under an
                // English default shows "South Korea".
                holder.value.setText(locale.getDisplayCountry(Locale.getDefault()));

                String mImageName = "flag_";
                try {
                    mImageName += locale.getISO3Country().toLowerCase();
                } catch (MissingResourceException e) {
                    // 세 글자 코드가 없는 국가 : 아래에서 flag_unk
                }
                int id = mActivity.getResources().getIdentifier(mImageName, "drawable", mActivity.getPackageName());
                // Visibility is set again because a recycled row may have been a nickname row
                // whose flag was hidden.
                holder.flag.setVisibility(View.VISIBLE);

                // getIdentifier returns 0 when no drawable has that name.
                if (id > 0) {
                    holder.flag.setImageResource(id);
                } else {
                    holder.flag.setImageResource(R.drawable.flag_unk);
                }
            }
        }

        return vi;
    }

    static class ViewHolder {
        TextView title;
        TextView value;
        ImageView icon;
        ImageView flag;
    }
}
