/*
 * Fragment for the about screen: it inflates R.layout.about, fills one label with fixed version
 * text and another with the stored user id, and sends taps on two labels either to the app store
 * listing of this package or to FeedbackActivity. It hides the host MainActivity's date menu item
 * both in onViewCreated and in onCreateOptionsMenu.
 */
package com.valvatix.supportuser01.bigsunworld.aboutus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    //views
    TextView xTvRateOnPlayStore, xTvVersionNumber, xTvUserId, xTvSendFeedback;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Without this call onCreateOptionsMenu is not invoked for this fragment and the second
        // hide never runs.
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            // The host must be a MainActivity; any other activity makes this cast throw
            // ClassCastException.
            MainActivity mainActivity = ((MainActivity) getActivity());


            mainActivity.dateMenu.setVisible(false);


        }

        // These ids must exist in R.layout.about; a missing one gives null and the next setText or
        // setOnClickListener call on it throws.
        xTvRateOnPlayStore = (TextView) view.findViewById(R.id.xTvRateOnPlayStore);
        xTvVersionNumber = (TextView) view.findViewById(R.id.xTvVersionNumber);
        setVersionNUmber(xTvVersionNumber);
        xTvUserId = (TextView) view.findViewById(R.id.xTvUserId);
        setUserIdText(xTvUserId);
        xTvSendFeedback = (TextView) view.findViewById(R.id.xTvSendFeedback);

        //set listeners
        xTvRateOnPlayStore.setOnClickListener(this);
        xTvSendFeedback.setOnClickListener(this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity rebuilds its menu after onViewCreated, so the date item is hidden here too.
        ((MainActivity) getActivity()).dateMenu.setVisible(false);
    }

    private void setUserIdText(TextView xTvUserId) {

        xTvUserId.setText(new Setting(getActivity()).getUserId());
    }

    private void setVersionNUmber(TextView xTvVersionNumber) {
        xTvVersionNumber.setText("v1.1.6");
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the stored fields; only these two have this
        // fragment as their listener.
        if (v == xTvRateOnPlayStore)
            launchMarket();
        else if (v == xTvSendFeedback)
            callFeedback();
    }

    private void callFeedback() {

        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void launchMarket() {

        // The market scheme is served by an installed app store app; with none installed
        // startActivity throws ActivityNotFoundException, which is caught below and shown as a
        // toast.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
