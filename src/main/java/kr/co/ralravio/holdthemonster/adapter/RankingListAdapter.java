/*
 * Lists online ranking entries as rank number, nickname, elapsed time, either an "Online" mark or
 * the start date, an icon picked from the OS version and a flag picked from the country code.
 * getView reuses rows through a ViewHolder kept in the row tag and fills them from the
 * GameHighscoreDto items in the shared CommListDto. An entry with an empty rank number becomes a
 * blank row with its texts and images cleared. Both images are looked up as drawables by a built
 * name, falling back to icon_osv_unk or flag_unk when getIdentifier finds nothing.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.Utils;

public class RankingListAdapter extends BaseAdapter {

    private LayoutInflater mAdapterInflater;
    private Activity mActivity;
    private int mLayout;
    private CommListDto mLists;

    /**
     * The context must be an Activity for the cast, and layout must contain all six view ids that
     * getView reads.
     */
    public RankingListAdapter(Context context, int layout, CommListDto data) {
        mActivity = (Activity) context;
        mAdapterInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = layout;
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
        // The position itself is the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder holder;
        if (convertView == null) {
            vi = mAdapterInflater.inflate(mLayout, parent, false);

            holder = new ViewHolder();

            holder.order = (TextView) vi.findViewById(R.id.id_no);
            holder.nick = (TextView) vi.findViewById(R.id.id_nick_name);
            holder.elapsed = (TextView) vi.findViewById(R.id.id_elapsed_time);
            holder.start = (TextView) vi.findViewById(R.id.id_start_time);
            holder.osv = (ImageView) vi.findViewById(R.id.id_osv);
            holder.country = (ImageView) vi.findViewById(R.id.id_country);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.getCount() > 0) {
            GameHighscoreDto ranking = (GameHighscoreDto) this.getItem(position);

            // The rank number is taken from the entry rather than from the position; an empty
            // string marks a placeholder row.
            if (!ranking.getRankno().equals("")) {
                holder.order.setText(ranking.getRankno());
                holder.nick.setText(ranking.getNick_name());

                String strTime = Utils.formaterTime(mActivity, ranking.getElapsed_time(), true);
                holder.elapsed.setText(strTime);

                // The text color is set in both branches because a recycled row may still carry
                // the color of the other case.
                if (ranking.getOnline().equals("1")) {
                    holder.start.setText("Online");
                    holder.start.setTextColor(0xFF007F00);
                } else {
                    long updateTime = ranking.getStart_time();
                    // start_time is in seconds, so it is scaled to the milliseconds Date expects
                    // before formatting with the default time zone.
                    Date date = new Date(updateTime * 1000L);
                    SimpleDateFormat dFormat = new SimpleDateFormat("yyyy. MM. dd"); // the format of your date
                    String strDate = dFormat.format(date);
                    holder.start.setText(strDate);
                    holder.start.setTextColor(0xFF000000);
                }

                // FOR OS VERSION
                String strOsv = ranking.getOs_version().substring(0, 2);

                // Only the first two characters of the OS version pick the icon, e.g. "AB12" gives
                // "icon_osv_ab"; substring needs a version at least two characters long.
                String mImageOsv = "icon_osv_" + strOsv.toLowerCase();
                int osv_id = mActivity.getResources().getIdentifier(mImageOsv, "drawable", mActivity.getPackageName());
                if (osv_id > 0) {
                    holder.osv.setImageResource(osv_id);
                } else {
                    holder.osv.setImageResource(R.drawable.icon_osv_unk);
                }

                // FOR FLAG
                Locale locale = new Locale("en", ranking.getCountry());

                // The country is taken as a two-letter code, e.g. "KR" gives "flag_kor".
                String mImageFlag = "flag_";
                // getISO3Country throws MissingResourceException for a country with no
                // three-letter code, and the name then stays "flag_".
                try {
                    mImageFlag += locale.getISO3Country().toLowerCase();
                } catch (MissingResourceException e) {
                    // 세 글자 코드가 없는 국가 : 아래에서 flag_unk
                }
                int flag_id = mActivity.getResources().getIdentifier(mImageFlag, "drawable", mActivity.getPackageName());

                if (flag_id > 0) {
                    holder.country.setImageResource(flag_id);
                } else {
                    holder.country.setImageResource(R.drawable.flag_unk);
                }
            } else {
                holder.order.setText("");
                holder.nick.setText("");
                holder.elapsed.setText("");
                holder.start.setText("");
                // A resource id of 0 clears the image, so a recycled row shows no icon or flag for
                // a placeholder entry.
                holder.osv.setImageResource(0);
                holder.country.setImageResource(0);
            }
        }
        return vi;
    }

    /**
     * Holds the six child views of one row so they are found once per inflated row.
     */
    static class ViewHolder {
        TextView order;
        TextView nick;
        TextView elapsed;
        TextView start;
        ImageView osv;
        ImageView country;
    }
}
