/*
 * Supplies autocomplete dropdown suggestions from a web service. Its Filter runs
 * autoTV_WebService.getParseJsonWCF on the filter's worker thread with the typed text and the key
 * given at construction. It stores the returned entries in a field chosen by that key and
 * publishes only their names to the list that getCount and getItem read. The getItemID methods map
 * a dropdown position back to the id or code in those stored entries, so they give the right entry
 * only after a filter run for the matching key and with a position from the current list.
 */
package com.valvatix.supportuser01.bigsunworld.autocompletetype;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class AutoTVSuggestionAdapter extends ArrayAdapter<String> {

    /**
     * Filled for MODEL, AreaOfrectification, RectificationItem and any key without its own case,
     * and read by getItemID3.
     */
    public List<SuggestGetSet> new_suggestions3;
    /**
     * Filled for the Name key; getItemIDname and getItemOutlet index into it.
     */
    List<SuggestGetSet> new_suggestions0Name;
    /**
     * Outlet key results, read by getItemIDOutlet.
     */
    List<SuggestGetSet> new_suggestionsOutlet;
    /**
     * SKU key results, read by getItemID.
     */
    List<SuggestGetSet> new_suggestionsBrand;
    /**
     * CATEGORY key results, read by getItemID1.
     */
    List<SuggestGetSet> new_suggestions1CATEGORY;
	/**
	 * SUBCATEGORY key results, read by getItemID2.
	 */
	List<SuggestGetSet> new_suggestions2SUBCATEGORY;
    /**
     * Define_adap selects the switch case in the filter and is sent to the service as the query
     * key.
     */
    String nameFilter1,Define_adap;
	/**
	 * getCount and getItem read this list instead of ArrayAdapter's own storage. The filter fills a
	 * new list on its worker thread, and publishResults puts it here on the UI thread.
	 */
	public   List<String> suggestions = new ArrayList<String>();

    public AutoTVSuggestionAdapter(Activity context, String nameFilter, String Define) {

        // Uses the platform one-line dropdown row, which shows each string returned by getItem.
        super(context, android.R.layout.simple_dropdown_item_1line);
        nameFilter1 = nameFilter;
        Define_adap = Define;

    }


    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int index) {
        return suggestions.get(index);
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // This list, not the one getCount and getItem read, is filled here.
                List<String> suggestions = new ArrayList<String>();

                // A fresh service object per run, so its instance fields start null; the blocking
                // SOAP call can run here because performFiltering runs on the filter's worker
                // thread.
                autoTV_WebService jp = new autoTV_WebService();

                // A null constraint leaves values null and count 0, so publishResults keeps the
                // old list and invalidates the dropdown.
                if (constraint != null) {

                    // Switching on a String throws NullPointerException if Define_adap is null.
                    switch (Define_adap) {

                        case "Outlet":
                            // Names are added in the service's order, so dropdown position i
                            // matches entry i of the stored list that the getItemID methods read.
                            new_suggestionsOutlet = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();

                            for (int i = 0; i < new_suggestionsOutlet.size(); i++) {
                                suggestions.add(new_suggestionsOutlet.get(i).getName());
                            }

                            break;
                        case "Name":
                            new_suggestions0Name = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();

                            for (int i = 0; i < new_suggestions0Name.size(); i++) {
                                suggestions.add(new_suggestions0Name.get(i).getName());
                            }

                            break;

						case "SKU":

                            new_suggestionsBrand = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestionsBrand.size(); i++) {
                                suggestions.add(new_suggestionsBrand.get(i).getName());
                            }
                            break;
						
						case "CATEGORY":
                            new_suggestions1CATEGORY = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions1CATEGORY.size(); i++) {
                                suggestions.add(new_suggestions1CATEGORY.get(i).getName());
                            }
                            break;
						
						case "SUBCATEGORY":
                            new_suggestions2SUBCATEGORY = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions2SUBCATEGORY.size(); i++) {
                                suggestions.add(new_suggestions2SUBCATEGORY.get(i).getName());
                            }
                            break;
						
						case "MODEL":
                            new_suggestions3 = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions3.size(); i++) {
                                suggestions.add(new_suggestions3.get(i).getName());
                            }
                            break;

                        case "AreaOfrectification":
                            new_suggestions3 = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions3.size(); i++) {
                                suggestions.add(new_suggestions3.get(i).getName());

                            }
                            break;

                        case "RectificationItem":
                            new_suggestions3 = jp.getParseJsonWCF(constraint.toString(), "RectificationItem");
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions3.size(); i++) {
                                suggestions.add(new_suggestions3.get(i).getName());

                            }
                            break;
                        // Keys with no case here, such as ClintName or VisibilityVM, still reach
                        // the service unchanged, and their results land in new_suggestions3.
                        default:

                            new_suggestions3 = jp.getParseJsonWCF(constraint.toString(), Define_adap);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions3.size(); i++) {
                                suggestions.add(new_suggestions3.get(i).getName());

                            }
                            break;
                    }
                    // publishResults hands this list to the adapter.
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {

                // Replaces the adapter's list on the UI thread; an empty but non-null result also
                // replaces it, which clears the old suggestions.
                if (results != null && results.values != null) {
                    suggestions = (List<String>) results.values;
                }
                // Example: three names returned give count 3 and a refresh; zero names give count
                // 0 and notifyDataSetInvalidated, which tells the view the data is no longer
                // valid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return myFilter;
    }



	
    /**
     * index is a dropdown position; the stored id string goes through Integer.parseInt, so a
     * non-numeric id throws NumberFormatException, and a call before any Outlet filter run finds a
     * null list.
     */
    public int getItemIDOutlet(int index) {
        return Integer.parseInt(new_suggestionsOutlet.get(index).getId());
    }
    public int getItemIDname(int index) {
        return Integer.parseInt(new_suggestions0Name.get(index).getId());
    }
    /**
     * Returns the code, not the id, of the entry at index in the list filled for the Name key.
     */
    public String getItemOutlet(int index) {
        return new_suggestions0Name.get(index).getCode();
    }
    public int getItemID(int index) {
        return Integer.parseInt(new_suggestionsBrand.get(index).getId());
    }
    public int getItemID1(int index) {
        return Integer.parseInt(new_suggestions1CATEGORY.get(index).getId());
    }
    public int getItemID2(int index) {
        return Integer.parseInt(new_suggestions2SUBCATEGORY.get(index).getId());
    }
    public int getItemID3(int index) {
        return Integer.parseInt(new_suggestions3.get(index).getId());
    }

	

}
