/*
 * Holds Maintenance rows for a RecyclerView and leaves view creation and binding to subclasses.
 * Each mutator changes the public items list and then calls notifyDataSetChanged, so the whole
 * list redraws. addAll also records, for each plan date, the first index that carries it, and
 * getPositionInList reads that index back.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public abstract class AnimalsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public AnimalsAdapter() {
        // Stable ids let RecyclerView keep views across full refreshes; getItemId below supplies
        // them.
        setHasStableIds(true);
    }

    public ArrayList<Maintenance> items = new ArrayList<Maintenance>();
    // first list position seen for each plan date
    private HashMap<String, Integer> positionByDate = new HashMap<>();

    public void add(Maintenance object) {
        items.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, Maintenance object) {
        items.add(index, object);
        notifyDataSetChanged();
    }
    public void addAll(Collection<? extends Maintenance> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();

            // The loop rescans the whole list, not only the new rows, and containsKey keeps the
            // earliest index: dates A, A, B give A→0 and B→2. Only addAll and clear touch this
            // map.
            for (int i = 0; i < items.size(); i++) {

                if (!positionByDate.containsKey(items.get(i).getPlanDate())) {
                    positionByDate.put(items.get(i).getPlanDate(), i);
                }
            }
        }
    }

    public int getPositionInList(String key){
        int position = 0;

        try {
            // An unknown key makes get return null, and unboxing that throws; the catch turns it
            // into position 0.
            position = positionByDate.get(key);
        }catch (Exception ignored){}

        return position;
    }

    public void addAll(Maintenance... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        positionByDate.clear();
        notifyDataSetChanged();
    }

    public void remove(Maintenance object) {
        items.remove(object);
        notifyDataSetChanged();
    }


    public Maintenance getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Maintenance shows no hashCode override, so the id follows the object instance rather
        // than its field values.
        return getItem(position).hashCode();
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
