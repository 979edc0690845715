/*
 * A dialog that collects an area, an item and a quantity and turns them into one unsaved
 * MainElement for the fragment that opened it. The area and item boxes get suggestion adapters,
 * and picking an item records it in item and its unit in the static UnitName. The add button
 * checks the three inputs in order, builds the element, clears the boxes, passes the element to
 * elementAddedInt and closes the dialog.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.addelement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.SuggestGetSet;

@SuppressLint("ValidFragment")
public class DFragment extends DialogFragment implements View.OnClickListener {

	AutoCompleteTextView mAutoCTArea;
	AutoCompleteTextView mAutoCTItem;
	EditText mETQty;
	FloatingActionButton add_button;
	/**
	 * Static, so values carry across dialog instances; clearRequiedField resets both to "" after
	 * each add, and since an add needs an item picked in this dialog, the UnitName it copies
	 * always comes from that pick.
	 */
	public static String AreaId ,UnitName;
	/** The item suggestion picked in this dialog; the element takes its id. */
	SuggestGetSet item;
	MainElement mainElement;


	/**
	 * Set by the first constructor, or taken from the target fragment in onViewCreated when the
	 * dialog was re-created through the empty one.
	 */
	ElementAddedInt elementAddedInt;

	public DFragment(ElementAddedInt behavior) {
		this.elementAddedInt=behavior;
	}

	/** For the system when it re-creates the dialog; the element then goes to the target fragment. */
	public DFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialogfragment, container,
				false);
		// getDialog() is non-null only when the fragment is shown as a dialog, as show() does, so
		// it must not be embedded as a plain view.
		getDialog().setTitle("DialogFragment Tutorial");
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAutoCTArea =(AutoCompleteTextView)view.findViewById(R.id.xAutoCTArea);
		mAutoCTItem =(AutoCompleteTextView)view.findViewById(R.id.xAutoCTItem);
		mETQty =(EditText)view.findViewById(R.id.xETQty);
		add_button =(FloatingActionButton)view.findViewById(R.id.add_button);
		add_button.setOnClickListener(this);
		if (elementAddedInt == null)
			elementAddedInt = (ElementAddedInt) getTargetFragment();
		autoTypeAdapter();
	}

	private void autoTypeAdapter() {
			final AutoTVSuggestionAdapter adapter=new AutoTVSuggestionAdapter(getActivity(),mAutoCTArea.getText().toString(),
					"AreaOfrectification");
			mAutoCTArea.setAdapter(adapter);
			mAutoCTArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					SuggestGetSet getSet=adapter.new_suggestions3.get(i);
					AreaId=getSet.getId();
					Log.d("AreaId",AreaId);
				}
			});

			final AutoTVSuggestionAdapter adapter1=new AutoTVSuggestionAdapter(getActivity(),mAutoCTItem.getText().toString(),
					"RectificationItem");
			mAutoCTItem.setAdapter(adapter1);
			mAutoCTItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				SuggestGetSet getSet=adapter1.new_suggestions3.get(i);
					UnitName=getSet.getUnitName();
					item=getSet;
				}
			});

	}

	@Override
	public void onClick(View v) {

		AddElementToAdapter();
	}

	private void AddElementToAdapter() {
		// Checks run area, item, quantity in turn, and the first that fails shows its toast; the
		// area box needs only text, not a picked suggestion.
		if(!mAutoCTArea.getText().toString().isEmpty()){
			AutoTVSuggestionAdapter adapter1 = (AutoTVSuggestionAdapter)mAutoCTItem.getAdapter();
			// An item is valid only when its box has text, a suggestion was picked in this dialog
			// and the box still shows its name, and the item adapter holds at least one suggestion.
			if(!mAutoCTItem.getText().toString().isEmpty() && item!=null && item.getName().equals(mAutoCTItem.getText().toString())  && adapter1.getCount()>0){
				// The quantity only has to be non-empty and is passed on as text with no numeric
				// check.
				if(!mETQty.getText().toString().isEmpty()){
					mainElement =new MainElement();
					// Result "0" marks the element as unsaved and check "0" as not yet completed;
					// AddElementMaintenance sends "0" elements on Save and blocks Next until every
					// check is "1".
					mainElement.setMaintenanceElementAddResult("0");
					mainElement.setRectName(mAutoCTItem.getText().toString());
					mainElement.setAreaRectName(mAutoCTArea.getText().toString());
					mainElement.setQty(mETQty.getText().toString());
					mainElement.setUnit(UnitName);
					// RectID is the picked item's id; AreaId keeps the area's id for item look-ups.
					mainElement.setRectID(item.getId());
					mainElement.setCheck("0");
					mainElement.setStatus("true");
					// Clearing comes before the hand-off, so the boxes and the static AreaId and
					// UnitName are empty when the receiver runs; the element already holds the
					// values read above.
					clearRequiedField();

					elementAddedInt.setMainElement(mainElement);

					dismiss();

				}else{
					Toast.makeText(getActivity(),"Please Enter Qty",Toast.LENGTH_LONG).show();
				}
			}else
				Toast.makeText(getActivity(),"Please select Item",Toast.LENGTH_LONG).show();
		}else
			Toast.makeText(getActivity(),"Please select area",Toast.LENGTH_LONG).show();
	}

	private void clearRequiedField() {
		mAutoCTItem.setText("");
		mAutoCTArea.setText("");
		mETQty.setText("");
		mAutoCTArea.setFocusable(true);
		UnitName    ="";
		AreaId  ="";
	}

}
