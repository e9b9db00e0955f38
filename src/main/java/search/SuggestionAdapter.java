/*
 * Backs a suggestion list with a fixed array of strings. Its filter keeps the items that start
 * with the typed text, ignoring case, and swaps them in as the list the adapter shows. getCount,
 * getItem and getView read only that filtered list, which starts empty, so no rows appear until a
 * non-empty filter has published. Each row view is inflated once and then reused through a holder
 * that caches its text view and sets the shared icon.
 */
package search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zenvodex.androidapp.com.bayanulquran.R;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    public LayoutInflater inflater;
    /**
     * Full source list that the filter scans; the adapter never changes it.
     */
    public String[] allItems;
    /**
     * Current matches; publishResults replaces the whole list rather than editing it in place.
     */
    public ArrayList<String> filteredItems;
    public Drawable icon;
    /**
     * When true, each row is forced to one line that ends in an ellipsis.
     */
    public boolean singleLine;

    public SuggestionAdapter(Context context, String[] items, Drawable icon, boolean singleLine) {
        inflater = LayoutInflater.from(context);
        filteredItems = new ArrayList<>();
        allItems = items;
        this.icon = icon;
        this.singleLine = singleLine;
    }

    @Override
    public final int getCount() {
        return filteredItems.size();
    }

    @Override
    public final Filter getFilter() {
        // A new Filter is built on each call, so callers do not share filter state.
        return new Filter() {
            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // An empty or null constraint leaves values null, so the previous matches stay on
                // screen instead of being cleared.
                if (!TextUtils.isEmpty(constraint)) {
                    ArrayList<String> matchingItems = new ArrayList<String>();
                    String constraintString = constraint.toString();

                    for (String item : allItems) {
                        // Both sides are lowercased before the prefix test: "al" matches
                        // "Al-Fatiha" but not "Surah Al".
                        if (item.toLowerCase().startsWith(constraintString.toLowerCase())) {
                            matchingItems.add(item);
                        }
                    }

                    filterResults.values = matchingItems;
                    filterResults.count = matchingItems.size();
                }

                return filterResults;
            }

            @Override
            public final void publishResults(CharSequence constraint, FilterResults results) {
                // Null values arrive only from an empty constraint.
                if (results.values != null) {
                    filteredItems = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public final Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when filtering moves it.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;

        // New rows are inflated and get their holder as the tag; recycled rows reuse it, so
        // findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.suggest_item, parent, false);

            holder = new SuggestionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        String item = (String) getItem(position);

        holder.suggestionText.setText(item);

        // The flag is fixed at construction, so every row gets the same styling.
        if (singleLine) {
            holder.suggestionText.setSingleLine();
            holder.suggestionText.setEllipsize(TextUtils.TruncateAt.END);
        }

        return convertView;
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's icon.
     */
    public final class SuggestionViewHolder {

        public TextView suggestionText;

        public SuggestionViewHolder(View view) {
            suggestionText = (TextView) view.findViewById(R.id.suggestion_text);

            // Without an icon, suggestion_icon keeps whatever the layout gives it.
            if (icon != null) {
                ImageView view_icon = (ImageView) view.findViewById(R.id.suggestion_icon);
                view_icon.setImageDrawable(icon);
            }
        }
    }
}
