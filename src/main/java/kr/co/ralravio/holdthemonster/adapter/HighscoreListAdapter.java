/*
 * Lists GameHighscoreDto records as rank, elapsed time and start date, in a row layout chosen by
 * the caller. getView reuses rows through a ViewHolder kept in the row tag, writes the text, then
 * picks a text color. Entries marked as the last game are colored by their difficulty value; all
 * other shown entries are black. Records with no positive elapsed time become blank rows. Because
 * rows are recycled, the black branches set the color again instead of relying on the layout
 * default.
 */
package kr.co.ralravio.holdthemonster.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.ralravio.holdthemonster.R;
import kr.co.ralravio.holdthemonster.dto.CommListDto;
import kr.co.ralravio.holdthemonster.dto.GameHighscoreDto;
import kr.co.ralravio.holdthemonster.lib.Utils;

public class HighscoreListAdapter extends BaseAdapter {
    private LayoutInflater mAdapterInflater;
    private Activity mActivity;
    private int mLayout;
    private CommListDto mLists;

    /**
     * The context must be an Activity for the cast, and Layout must contain the id_no,
     * id_elapsed_time and id_start_time text views read in getView.
     */
    public HighscoreListAdapter(Context context, int Layout, CommListDto data) {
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

            holder.order = (TextView) vi.findViewById(R.id.id_no);
            holder.elapsed = (TextView) vi.findViewById(R.id.id_elapsed_time);
            holder.start = (TextView) vi.findViewById(R.id.id_start_time);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.getCount() > 0) {
            GameHighscoreDto ranking = (GameHighscoreDto) this.getItem(position);

            // Only a positive elapsed time counts as a real score; zero or a negative value leads
            // to the blank row in the else branch.
            if (ranking.getElapsed_time() > 0) {
                // The rank comes from the list position, so the list must already be in rank
                // order; position 0 shows "1".
                holder.order.setText(Integer.toString(position + 1));

                String strTime = Utils.formaterTime(mActivity, ranking.getElapsed_time(), true);
                holder.elapsed.setText(strTime);

                long startTime = ranking.getStart_time();
                Date date = new Date(startTime * 1000L); // *1000 is to convert seconds to milliseconds
                // The pattern gives a four-digit year and a two-digit month and day joined by ".
                // ", in the device's default time zone.
                SimpleDateFormat dFormat = new SimpleDateFormat("yyyy. MM. dd"); // the format of your date
                String strDate = dFormat.format(date);

                holder.start.setText(strDate);

                if (ranking.isLastgame()) {
                    // Difficulty is compared as a string, so getDifficulty must not return null;
                    // "1" and "2" each get their own opaque color on all three texts.
                    if (ranking.getDifficulty().equals("1")) {
                        holder.order.setTextColor(0xFF007F00);
                        holder.elapsed.setTextColor(0xFF007F00);
                        holder.start.setTextColor(0xFF007F00);
                    } else if (ranking.getDifficulty().equals("2")) {
                        holder.order.setTextColor(0xFF7F0000);
                        holder.elapsed.setTextColor(0xFF7F0000);
                        holder.start.setTextColor(0xFF7F0000);
                    }
                } else {
                    holder.order.setTextColor(0xFF000000);
                    holder.elapsed.setTextColor(0xFF000000);
                    holder.start.setTextColor(0xFF000000);
                }

            } else {
                // Colors and texts are both cleared, so a recycled row keeps nothing from the
                // record it showed before.
                holder.order.setTextColor(0xFF000000);
                holder.elapsed.setTextColor(0xFF000000);
                holder.start.setTextColor(0xFF000000);

                holder.order.setText("");
                holder.elapsed.setText("");
                holder.start.setText("");

            }

        }
        return vi;
    }

    /**
     * Holds the three text views of one row so they are found once per inflated row.
     */
    static class ViewHolder {
        TextView order;
        TextView elapsed;
        TextView start;
    }
}
