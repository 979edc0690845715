/*
 * A dialog that lets the user pick a from date and a to date through two read-only text fields,
 * then hands both back as strings. onViewCreated finds the fields and the add button after
 * inflation, and setDateTime relies on the fields it has just found. Each tap on a field opens a
 * picker aimed at that field and keeps it in datePicker. The add button calls back and closes only
 * when both fields hold nonzero integers and from is strictly less than to.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.DatePicker1;

/**
 * Gets its result callback through the constructor, or from its host activity when the system
 * re-creates it. setDates1 receives the chosen range only when the add button passes every check.
 */
@SuppressLint("ValidFragment")
public class DFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Both fields are made non-focusable in onViewCreated, so the keyboard does not open for them;
     * their text is read back as integers when add is pressed.
     */
    EditText mCompetition_to_date,mCompetition_from_date;

    /**
     * Holds the picker opened most recently; each open replaces it.
     */
    DatePickerDialog datePicker;
    DatePicker1 datePicker1;
    Button add_button;
    setDates setDates1;



    public DFragment(setDates setDates1 ){
        this.setDates1 = setDates1;
    }

    /** For the system when it re-creates the dialog; the host activity then takes the range. */
    public DFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dfragmant, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCompetition_to_date = (EditText) view.findViewById(R.id.mCompetition_to_date);
        mCompetition_to_date.setFocusable(false);
        mCompetition_from_date = (EditText) view.findViewById(R.id.mFrom_date);
        mCompetition_from_date.setFocusable(false);
        // A fresh helper is made each time the view is created; setDateTime must run after this
        // line and after both fields are found, because its listeners use them.
        datePicker1 = new DatePicker1();
        setDateTime();

        add_button=(Button) view.findViewById(android.support.design.R.id.add);
        add_button.setOnClickListener(this);
        if (setDates1 == null)
            setDates1 = (setDates) getActivity();


    }

    /**
     * Registers focus and click listeners on both fields; the fields are not focusable, so the
     * click listeners are the ones that open the picker.
     */
    public void setDateTime() {
        mCompetition_from_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_from_date);
                    datePicker.show();

                }
            }
        });

        mCompetition_to_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_to_date);
                    datePicker.show();

                }
            }
        });

        mCompetition_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_to_date);
                datePicker.show();
            }
        });
        mCompetition_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_from_date);
                datePicker.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Parses both fields with Integer.parseInt, so they must hold digits only; any other text
        // throws NumberFormatException. The checks run in order (from, then to, then the
        // comparison), and each failed check shows a toast except a zero value.
        if (v == add_button){
            String FDate = mCompetition_from_date.getText().toString();
            int fromDate=0;
            int  ToDate=0;
            if(!FDate.isEmpty()){
                fromDate = Integer.parseInt(FDate);
                String TDate = mCompetition_to_date.getText().toString();
                if(!TDate.isEmpty()){
                    ToDate = Integer.parseInt(TDate);
                    // If either field parses to 0, the click is ignored and no message is shown.
                    if(fromDate!=0&& ToDate !=0) {
                        // The comparison is numeric and strict: from 105 and to 120 pass, while
                        // two equal values show the toast and keep the dialog open.
                        if (fromDate < ToDate) {
                            // Passes the original text, not the parsed numbers, and the dialog
                            // closes only on this path.
                            setDates1.setDate(FDate, TDate);
                            dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Please enter to Date grater than from date", Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(), "Please enter To Date", Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(getActivity(), "Please enter From Date", Toast.LENGTH_LONG).show();
            }
        }
    }

}
