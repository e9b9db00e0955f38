/*
 * Adapts a list of DarsItem lessons to ListView rows showing serial number, duration and title,
 * plus a delete button that appears only when the lesson's file exists in the app's internal files
 * directory. getView inflates a row once, caches its views in a ViewHolder stored as the row's
 * tag, and rebinds recycled rows from that holder.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import zenvodex.androidapp.com.bayanulquran.R;

public final class LessonListAdapter extends BaseAdapter {
    public static final int DEFAULT_TYPE = 0;
    public final Context context;
    public final List<DarsItem> items;
    public LayoutInflater inflater;
    public String extension;
    public ViewHolder holder;

    public LessonListAdapter(Context context, List<DarsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the list positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the parent's context on the first call and reused
        // afterwards.
        if (inflater == null) {
            inflater = (LayoutInflater) parent.getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_list, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.imageButton);
            holder.durationView = (TextView) convertView.findViewById(R.id.dars_duration);
            holder.numberView = (TextView) convertView.findViewById(R.id.SrNum);
            convertView.setTag(holder);
            holder.numberView.setTag((Integer) (items.get(position).position));
        } else {
            // A recycled row already carries its ViewHolder as its tag, so the findViewById
            // lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // For an item numbered 3 the serial label reads "3. ".
        String srNo = items.get(position).number + ". ";
        holder.numberView.setText(srNo);
        holder.durationView.setText(items.get(position).duration);
        holder.titleView.setText(items.get(position).title);
        holder.deleteButton.setImageResource(R.drawable.delete);

        //Get data path
        ContextWrapper cw = new ContextWrapper(context);
        String folderPath = String.valueOf(cw.getFilesDir());
        //get extensions
        extension = items.get(position).extension;
        //check if file exists with extension
        File file = new File(folderPath + "/" + items.get(position).title + "." + extension);
        // For title "Lesson" and extension "mp4" the checked path is the files directory plus
        // "/Lesson.mp4"; because the check runs on every bind, notifyDataSetChanged refreshes the
        // button's visibility.
        if(file.exists()){
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // A new DarsActionListener with DEFAULT_TYPE and this row's file replaces the previous
        // listener on every bind, so a recycled row acts on its current item's file.
        holder.deleteButton.setOnClickListener(new DarsActionListener(this, DEFAULT_TYPE, file));
        return convertView;
    }

    public static final class ViewHolder {
        public TextView titleView;
        public TextView durationView;
        public TextView numberView;
        public ImageButton deleteButton;
    }
}
