package com.drarenex.lunarsigns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List order is the user's topic order. It is persisted as "T:NAME,F:NAME" through save().
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final SwitchCompat state;

        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            state = view.findViewById(R.id.state);
        }

        public TextView getNameView() {
            return name;
        }

        public SwitchCompat getStateSwitch() {
            return state;
        }
    }

    private ArrayList<TopicFilterItem> items = new ArrayList<>();
    private Context context;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public void add(TopicFilterItem item) {
        items.add(item);
    }

    /**
     * Each entry is "<flag>:<NAME>". Only 'T' enables. Entries of 3 chars or fewer and unknown
     * names are skipped. Duplicate names are all added.
     */
    public static TopicAdapter load(Context context) {

        TopicAdapter adapter = new TopicAdapter(context);
        TopicFilterItem item;

        // get settings from prefs
        String topics = AppPreferences.getTopics(context);
        String[] data = topics.split(",");

        for (int i = 0; i < data.length; i++) {
            if (data[i].length() > 3) {
                // substring(2) skips the flag character and the colon. For example, "F:HOME" gives
                // HOME.
                Topic topic = Topic.fromName(data[i].substring(2));
                if (topic != null) {
                    item = new TopicFilterItem(topic, data[i].charAt(0) == 'T');
                    adapter.add(item);
                }
            }
        }

        // add missing items
        for (int i = 0; i < Topic.values().length; i++) {
            if (!adapter.exists(Topic.values()[i].name())) {
                item = new TopicFilterItem(Topic.values()[i], true);
                adapter.add(item);
            }
        }

        return adapter;
    }

    /**
     * Compares against enum names, not localized titles.
     */
    public boolean exists(String value) {

        boolean found = false;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(value)) {
                found = true;
                break;
            }
        }

        return found;
    }

    public void save() {
        // Nothing is persisted until this is called. Toggles and swaps stay in memory only.
        AppPreferences.setTopics(context, this.toString());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_topic, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if (context != null) {
            // Without a context the raw enum name is shown instead of the localized title.
            holder.getNameView().setText(items.get(position).toString(context.getResources()));
        } else {
            holder.getNameView().setText(items.get(position).getName());
        }

        // The old listener is removed first, so setting the state cannot write to the topic that a
        // recycled switch was bound to before.
        holder.getStateSwitch().setOnCheckedChangeListener(null);
        holder.getStateSwitch().setChecked(items.get(position).isEnabled());

        final TopicFilterItem item = items.get(position);
        // The listener is replaced on every bind so a recycled switch writes to the item now at
        // this position.
        holder.getStateSwitch().setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (item != null) {
                            item.set(isChecked);
                        }
                    }
                });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both positions must be valid indexes, or Collections.swap throws. The new order is kept only
     * in memory until save().
     */
    public void swapItems(int oldPos, int newPos) {
        Collections.swap(items, oldPos, newPos);
        notifyItemMoved(oldPos, newPos);

    }

    /**
     * This output must stay parseable by load(). For example, "T:HUMAN_BODY,F:GARDEN".
     */
    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        TopicFilterItem item;

        for (int i = 0; i < items.size(); i++) {

            item = items.get(i);

            if (i > 0) {
                buffer.append(",");
            }

            buffer.append(item.isEnabled() ? "T" : "F");
            buffer.append(":");
            buffer.append(item.getName());
        }

        return buffer.toString();
    }

    /**
     * Returns a copy, so changes to it do not reach the adapter. Call set() through the binding
     * instead.
     */
    public TopicFilterItem getItemAt(int position) {
        return items.get(position).clone();
    }

}
