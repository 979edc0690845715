/*
 * Lets a user build a list of maintenance elements and save them through SOAP calls run by
 * CustomAsynchThread. On each resume, checkMaintanenance fetches the elements the server already
 * holds and merges them with unsaved ones. The add button opens DFragment, which hands a new
 * element back through setMainElement; Save sends every element still marked "0", and Next moves
 * on once every element is checked. mainElementList is the list given to the ElementAdapter, and
 * each change to it is followed by notifyDataSetChanged. isSavedDate gates tapping a row, which
 * opens that element's "Before Element Image" screen through ChangeInterface.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.addelement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CustomAsynchThread;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.SuggestGetSet;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeFragActivity;
import com.valvatix.supportuser01.bigsunworld.maintenance.gsb.ChangeInterface;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AddElementMaintenance extends BaseFragment implements View.OnClickListener ,ElementAddedInt{

    AutoCompleteTextView mAutoCTArea;
    AutoCompleteTextView mAutoCTItem;
    EditText mETQty;
    TextView mTVHelperText;
    FloatingActionButton add_button;
    ListView listview;

    ElementAdapter adapter;
    public publicProgressBar progressBar;
    ChangeFragActivity changeFragActivity;
    /**
     * True only when no element in the list waits to be saved (result "0"); row taps open an
     * element only while it is true.
     */
    boolean isSavedDate=false;
    /** Answers the last Save still waits for, and whether any element's save failed. */
    int savesPending;
    boolean saveFailed;
    /**
     * An element's MaintenanceElementAddResult stays "0" until the server answers with another
     * value, and "0" marks it as unsaved throughout this class.
     */
    List<MainElement> mainElementList;
    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected can tell the two items apart by
     * identity.
     */
    MenuItem save,next;
    String AreaId ,UnitName;

    public AddElementMaintenance() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.add_element_list, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = new publicProgressBar();
        // The cast assumes the host is a ChangeFragActivity and throws otherwise; init must run
        // before autoTypeAdapter, which reads the views init finds.
        changeFragActivity =(ChangeFragActivity)getActivity();
        init(view);
        setHasOptionsMenu(true);
        autoTypeAdapter();
        changeFragActivity.setTitle("Add Element");
    }

    private void checkMaintanenance() {

        final String[] key = {"MaitenanceElementDetailID"};
        final String[] value = {changeFragActivity.getMaintenanceElementDetailID()};
        CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Checking already have...", getActivity());
            }

            // Runs whatever the status is: it refreshes the list, and clicks open an element only
            // while no element waits for a save.
            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                adapter.notifyDataSetChanged();
                visibleListViewCondition();
                isSavedDate=true;
                // Example: after a merge giving S1, S2, U, the unsaved U keeps isSavedDate false.
                for (MainElement element : mainElementList)
                    if (element.getMaintenanceElementAddResult().equals("0"))
                        isSavedDate=false;
            }

            @Override
            public String getMethodName() {
                return "CheckMaintenanceElement";
            }

            @Override
            public boolean getOutPutClass(Object p1) {
                ElementOutputClass elementOutputClass =new ElementOutputClass();
                List<MainElement> mainElements =elementOutputClass.getOutputConvertedResult(p1);

                // The server's elements replace the saved ones, so a second resume adds no copies;
                // elements not saved yet ("0") stay after them.
                for (int i=mainElementList.size()-1;i>=0;i--){
                    if (!mainElementList.get(i).getMaintenanceElementAddResult().equals("0"))
                        mainElementList.remove(i);
                }
                // Inserting at index i puts the server's elements at the front in their own order,
                // ahead of the unsaved ones: unsaved U with server S1, S2 gives S1, S2, U.
                for (int i=0;i<mainElements.size();i++){
                    MainElement element =mainElements.get(i);
                    mainElementList.add(i, element);
                }
                return true;
            }
        });
        customAsynchThread.execute();

    }

    protected void visibleListViewCondition() {
        // For an empty list only the helper text is shown; the list view's own visibility is left
        // as it is.
        if (adapter.getCount()>0) {
            listview.setVisibility(View.VISIBLE);
            mTVHelperText.setVisibility(View.GONE);
        }else{
            mTVHelperText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds suggestion adapters for this fragment's own area and item boxes: an area pick stores
     * its id in AreaId, and an item pick sets UnitName and also overwrites AreaId, so the later
     * pick of the two decides AreaId.
     */
    private void autoTypeAdapter() {
        final AutoTVSuggestionAdapter adapter=new AutoTVSuggestionAdapter(getActivity(),mAutoCTArea.getText().toString(),
                "AreaOfrectification");
        mAutoCTArea.setAdapter(adapter);
        mAutoCTArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click index i is looked up in new_suggestions3, so it must follow that
                // list's order.
                SuggestGetSet getSet=adapter.new_suggestions3.get(i);
                AreaId=getSet.getId();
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
                AreaId=getSet.getId();
            }
        });

    }

    private void init(View view) {
        // Created before the adapter below, which is handed this same list.
        mainElementList =new ArrayList<>();
        mAutoCTArea =(AutoCompleteTextView)view.findViewById(R.id.xAutoCTArea);
        mAutoCTItem =(AutoCompleteTextView)view.findViewById(R.id.xAutoCTItem);
        mETQty =(EditText)view.findViewById(R.id.xETQty);
        add_button =(FloatingActionButton)view.findViewById(R.id.add_button);
        add_button.setOnClickListener(this);

        listview =(ListView)view.findViewById(R.id.listview);
        listview.setAdapter(adapter=new ElementAdapter(mainElementList, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the element's add result as the detail id, its status as a boolean
                // (anything other than "true", ignoring case, gives false) and its check as an
                // int, where a check that isn't a whole number makes Integer.parseInt throw.
                if(isSavedDate) {
                    ChangeFragActivity changeFragActivity = (ChangeFragActivity) getActivity();
                    MainElement element = mainElementList.get(i);

                    changeFragActivity.setMaintenanceDetailID(element.getMaintenanceElementAddResult());
                    changeFragActivity.setStatus(Boolean.parseBoolean(element.getStatus()));
                    changeFragActivity.setCompstatus(Integer.parseInt(element.getCheck()));

                    ((ChangeInterface)getActivity()).changeFragment("Before Element Image");


                }else{
                    toast("first save all element");
                }
            }
        });

        // Returning true consumes the long press, so it isn't followed by a click.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return true;
            }
        });

        // Looked up last, but still before any callback that calls visibleListViewCondition can
        // run.
        mTVHelperText =(TextView)view.findViewById(R.id.xTVHelperText);
    }

    @Override
    public void onClick(View view) {
        if (view == add_button) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The dialog reports its element back through setMainElement on this fragment.
            DFragment df= new DFragment(AddElementMaintenance.this);
            // Kept by the system, so a re-created dialog still reaches this fragment.
            df.setTargetFragment(AddElementMaintenance.this, 0);
            df.show(fm,"Dialog Fragment");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is merged with the server's elements each time the
        // fragment returns to the front.
        checkMaintanenance();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's menu inflater, and both items are made visible.
        getActivity().getMenuInflater().inflate(R.menu.save_cancel_menu, menu);
        save=menu.findItem(R.id.action_save_save);
        save.setVisible(true);
        next=menu.findItem(R.id.action_next);
        next.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item==save){
            // Save needs at least one element; saveToServer then skips elements already saved.
            if (adapter.getCount()>0)
                saveToServer();
            else toast("Please Add at least one element");
            return true;
        }else if (item==next){
            // isComplete turns true at the first element whose check isn't "1", which shows a
            // toast and keeps the user here; only a list where every check is "1", or an empty
            // one, moves to "After Image".
            boolean isComplete=false;
            for(int i=0;i<adapter.getCount();i++){
                MainElement element = mainElementList.get(i);
                if(!element.getCheck().equals("1")){
                    toast("Please complete you're element deployment producer");
                    isComplete=true;
                    break;
                }
            }
            if(!isComplete)
            ((ChangeInterface)getActivity()).changeFragment("After Image");
            return true;
        }
        return false;
    }

    private void saveToServer() {
        final String[] key ={"MaintenanceElementID","RectificationID","Qty","UserID"};
        // saveFailed is reset for each Save but savesPending isn't, so answers still pending from
        // an earlier Save count toward this one.
        saveFailed=false;
        for (int i=0;i<adapter.getCount();i++) {
            final MainElement mainElement=mainElementList.get(i);

            // Only elements still marked "0" are sent; if there are none, no request runs and no
            // toast appears.
            if (mainElement.getMaintenanceElementAddResult().equals("0")) {
                // Example: with three elements of which two are "0", savesPending rises to 2, and
                // one success plus one failure end with "We're sorry" and isSavedDate false.
                savesPending++;
                CustomAsynchThread customAsynchThread = new CustomAsynchThread(key, new String[]{changeFragActivity.getMaintenanceElementDetailID(),
                        mainElement.getRectID(), mainElement.getQty(), new Setting(getActivity()).getUserId()}, new BasicInterface() {
                    @Override
                    public void mEnableProgress() {

                    }

                    @Override
                    public void mDisableProgress(Boolean status) {
                        // The last answer of the Save shows a toast and sets isSavedDate; a failure
                        // of any element sent fails the whole Save.
                        saveFailed = saveFailed || !status;
                        if (--savesPending == 0)
                        if (!saveFailed) {
                            toast("Done");
                            isSavedDate=true;
                        }else{
                            isSavedDate =false;
                            toast("We're sorry");
                        }
                    }

                    @Override
                    public String getMethodName() {
                        return "MaintenanceElementAdd";
                    }

                    @Override
                    public boolean getOutPutClass(Object p1) {
                        // The server's answer replaces the element's "0"; an answer of "0" leaves
                        // it unsaved, so the next Save sends it again, and makes this return
                        // false.
                        String s= Util.convertObjectToString(p1);
                        mainElement.setMaintenanceElementAddResult(s);
                        if(s.equals("0")){
                            return false;
                        }else
                        return true;
                    }
                });
                customAsynchThread.execute();
            }
        }
    }

    @Override
    public void setMainElement(MainElement mainElement) {
        mainElementList.add(mainElement);
        adapter.notifyDataSetChanged();
        visibleListViewCondition();
        isSavedDate=false;
    }
}
