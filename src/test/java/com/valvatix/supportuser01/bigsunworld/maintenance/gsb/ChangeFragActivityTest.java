/*
 * Drives ChangeFragActivity through Robolectric across its maintenance pages: GSB image, fixture
 * before image, add element, the before and after image of each element, after image and job card.
 * It checks what each page shows or refuses, then asks the web service what it stored. open builds
 * the activity with a Maintenance extra and must run before any helper, since every helper reads
 * the shared controller and activity fields. Each UI helper clears the toast record first and ends
 * in settle, so toast() returns only the text from that action. call turns its varargs into the
 * key and value arrays that CallWebservice.getValue takes, both to check results and to seed
 * stored visits.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.supportuser01.android.R;
import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CallWebservice;
import com.valvatix.supportuser01.bigsunworld.maintenance.Maintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.addelement.AddElementMaintenance;
import com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage.MaintenanceJobCard;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeFragActivityTest extends AppTestBase {

    /**
     * Kept so a test can recreate, or pause, stop, restart and resume, the same activity; after
     * recreate, activity must be read from it again because a new instance replaces the old one.
     */
    private ActivityController<ChangeFragActivity> controller;
    private ChangeFragActivity activity;

    /**
     * fitter and giveLocation run before the activity is built, so its first page already has
     * them; the first test expects the 28.5, 77.3 given here back as the stored GSB lat and
     * longitude. setup() takes the activity through resume, and settle then waits out the first
     * load.
     */
    private void open(String maintenanceId, String outletId) throws Exception {
        fitter();
        giveLocation(28.5, 77.3);
        Maintenance m = new Maintenance();
        m.setMaintenanceID(maintenanceId);
        m.setOutletID(outletId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeFragActivity.class).putExtra("Extra", m);
        controller = Robolectric.buildActivity(ChangeFragActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    private static void settle() throws InterruptedException {
        // Polls until no shown ProgressDialog is still showing; every page load and save is judged
        // finished by this alone.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /**
     * Compares exact classes, so a subclass of the expected page fails, and checks the toolbar
     * title along with the fragment in main_layout.
     */
    private void at(Class<? extends Fragment> page, String title) throws InterruptedException {
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertEquals(page, shown.getClass());
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Asserting visibility first makes a hidden item fail the test instead of the action being
     * performed anyway through the menu.
     */
    private void menu(int id) throws InterruptedException {
        ShadowToast.reset();
        assertTrue(menu().findItem(id).isVisible());
        menu().performIdentifierAction(id, 0);
        settle();
    }

    /**
     * isShown requires the view and every ancestor to be visible, so a hidden page control fails
     * here.
     */
    private void click(int id) throws InterruptedException {
        ShadowToast.reset();
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Expects the click to start an image capture for result, writes the camera photo, then hands
     * back RESULT_OK with a null data intent; idle lets the page handle that result before the
     * next step.
     */
    private void photo(int viewId) throws Exception {
        click(viewId);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", started.intent.getAction());
        writeCameraPhoto();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
    }

    /**
     * Save has to report "Submitted Successfully" before next is pressed, as every image page
     * needs a save before it moves on.
     */
    private void saveNext() throws InterruptedException {
        menu(R.id.action_save_save);
        assertEquals("Submitted Successfully", toast());
        menu(R.id.action_next);
    }

    /** The add-element dialog that is open. */
    private Dialog dialog() {
        // Found through the fragment tag, so after controller.recreate() it returns the dialog of
        // the restored DialogFragment, where ShadowDialog.getLatestDialog() may not.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getDialog();
    }

    /** Types into a look-up box, waits for the service's suggestions and picks the first one. */
    private void pick(int id, String typed) throws InterruptedException {
        AutoCompleteTextView box = dialog().findViewById(id);
        box.setText(typed);
        // Suggestions arrive from the service after typing, so the first entry is selected only
        // once the adapter has some; selecting earlier would pick nothing.
        waitFor(() -> box.getAdapter().getCount() > 0);
        box.showDropDown();
        idle();
        box.setListSelection(0);
        box.performCompletion();
        idle();
    }

    /**
     * The page's add_button opens the dialog, and the dialog's own add_button, found through the
     * dialog, adds the element; the two views share one id.
     */
    private void addElement(String area, String item, String qty) throws InterruptedException {
        click(R.id.add_button);
        pick(R.id.xAutoCTArea, area);
        pick(R.id.xAutoCTItem, item);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.xETQty)).setText(qty);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_button).performClick();
        idle();
    }

    /**
     * Only a saved element opens its before image page; an unsaved one gives a toast instead, as
     * the last test shows.
     */
    private void element(int position) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(null, position, position);
        at(BeforeImageElementFrag.class, "Before Element Image");
    }

    /**
     * Presses one button of the deployment question; BUTTON_POSITIVE leads on to After Element
     * Image, BUTTON_NEGATIVE back to Add Element.
     */
    private void deployed(int button) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /**
     * Pairs alternate key then value, and integer division drops an odd last argument; call("M",
     * "a", "1", "b", "2") sends keys [a, b] and values [1, 2].
     */
    private static Object call(String method, String... pairs) {
        String[] keys = new String[pairs.length / 2], values = new String[pairs.length / 2];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = pairs[2 * i];
            values[i] = pairs[2 * i + 1];
        }
        return new CallWebservice().getValue(keys, values, method);
    }

    /**
     * Joins each named primitive property with a leading space, and substring(1) drops the first
     * one; names "lat", "longitude" give "28.5 77.3".
     */
    private static String fields(Object row, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) sb.append(' ').append(((SoapObject) row).getPrimitivePropertyAsString(name));
        return sb.substring(1);
    }

    /**
     * Sent as the image data for every image the second and third tests store through the service.
     */
    private static final String IMG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mM4oaGBFTEMLQkAgl1GARdiiXUAAAAASUVORK5CYII=";

    /**
     * A read-only page has the given class and title, no visible save item and a capture view that
     * cannot be clicked.
     */
    private void readOnly(Class<? extends Fragment> page, String title) throws InterruptedException {
        at(page, title);
        assertFalse(menu().findItem(R.id.action_save_save).isVisible());
        assertFalse(activity.findViewById(R.id.click_product_image).isClickable());
    }

    @Test
    public void visitOnEmptyServiceWalksEveryPageAndStoresIt() throws Exception {
        open("302", "201");
        at(MaintenanceGSB.class, "GSB Image");
        menu(R.id.action_next);
        assertEquals("Please complete GSB Image Procedure", toast());
        // The photo alone does not unlock next; upDate1_attendance1 has to submit it first.
        photo(R.id.app_imageView_main);
        click(R.id.upDate1_attendance1);
        assertEquals("Submitted Successfully", toast());
        menu(R.id.action_next);

        at(BeforeImageFragment.class, "Fixture Before Image");
        // Next stays hidden on this page, so saveNext is the only way on.
        assertFalse(menu().findItem(R.id.action_next).isVisible());
        photo(R.id.click_product_image);
        ((EditText) activity.findViewById(R.id.main_remark_text)).setText("Fascia torn");
        saveNext();

        at(AddElementMaintenance.class, "Add Element");
        addElement("sig", "fas", "12");
        menu(R.id.action_save_save);
        // The save reply is waited for as a "Done" toast rather than read at once, since settle
        // only waits for progress dialogs.
        waitFor(() -> "Done".equals(toast()));
        // Re-created with the add dialog open, the page stays and the dialog still adds to it.
        click(R.id.add_button);
        controller.recreate();
        // recreate made a new activity, so later helpers would otherwise act on the destroyed one.
        activity = controller.get();
        at(AddElementMaintenance.class, "Add Element");
        pick(R.id.xAutoCTArea, "ligh");
        pick(R.id.xAutoCTItem, "led");
        ((EditText) dialog().findViewById(R.id.xETQty)).setText("3");
        dialog().findViewById(R.id.add_button).performClick();
        idle();
        menu(R.id.action_save_save);
        waitFor(() -> "Done".equals(toast()));
        // Back from another app, the page lists each element once.
        controller.pause().stop().restart().resume();
        settle();
        // One element from addElement plus one from the restored dialog gives 2; more would mean
        // the resume listed the saved elements again.
        assertEquals(2, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());

        element(0);
        photo(R.id.click_product_image);
        saveNext();
        // Yes to the deployment question opens this element's after image; element 1 below answers
        // no and returns straight to Add Element.
        deployed(DialogInterface.BUTTON_POSITIVE);
        at(AfterImageElementFrag.class, "After Element Image");
        photo(R.id.click_product_image);
        saveNext();
        at(AddElementMaintenance.class, "Add Element");

        element(1);
        photo(R.id.click_product_image);
        saveNext();
        deployed(DialogInterface.BUTTON_NEGATIVE);
        at(AddElementMaintenance.class, "Add Element");
        menu(R.id.action_next);

        at(AfterImageMaintanance.class, "After Image");
        photo(R.id.click_product_image);
        saveNext();

        at(MaintenanceJobCard.class, "Job Card Image");
        ListView photos = activity.findViewById(R.id.listView);
        waitFor(() -> photos.getAdapter() != null);
        // Six photos fill the page's limit, so the seventh click at 233 starts no capture and
        // shows an alert; resetting ShadowAlertDialog first makes that alert the latest one.
        for (int i = 0; i < 6; i++) photo(R.id.click_product_image);
        ShadowAlertDialog.reset();
        click(R.id.click_product_image);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("We are sorry \n You cannot click more than 6 image ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancelling the first row takes 6 down to 5, the count the stored job card must hold at
        // 253.
        photos.getChildAt(0).findViewById(R.id.jobcard_cancel).performClick();
        assertEquals(5, photos.getAdapter().getCount());
        menu(R.id.action_save);
        // The job card save finishes the activity, and the stored data is checked only after that.
        waitFor(activity::isFinishing);
        assertEquals("Submitted Successfully", toast());

        // Read after finishing; this id keys the stored elements and the before image.
        String detailId = activity.getMaintenanceElementDetailID();
        SoapObject elements = (SoapObject) call("CheckMaintenanceElement", "MaitenanceElementDetailID", detailId);
        assertEquals(2, elements.getPropertyCount());
        // Stored names are the picked suggestions for "fas" and "led", not the typed text, with
        // the typed quantities; the test expects compstatus 1 for both elements.
        assertEquals("Fascia Board 12 1", fields(elements.getProperty(0), "RectName", "Quantity", "compstatus"));
        assertEquals("LED Spotlight 3 1", fields(elements.getProperty(1), "RectName", "Quantity", "compstatus"));
        assertEquals("Fascia torn " + detailId, fields(((SoapObject) call("GetMaintenanceBeforeImage", "MaintenanceID", "302"))
                .getProperty(0), "ProductName", "MaintenanceElementDetailID"));
        assertEquals("28.5 77.3", fields(((SoapObject) call("GetMaintenanceGSBImage", "MaintenanceID", "302", "OutletID", "201"))
                .getProperty(0), "lat", "longitude"));
        // Property 1 of the first stored card holds one entry per kept photo.
        SoapObject card = (SoapObject) ((SoapObject) call("GetMaintenanceJobCard", "MaintenanceID", "302")).getProperty(0);
        assertEquals(5, ((SoapObject) card.getProperty(1)).getPropertyCount());
    }

    @Test
    public void storedVisitShowsEveryPageReadOnlyWithNextOnly() throws Exception {
        // Seeds a whole visit for 303 and 202 through the service; the before image add returns
        // the detail id that the element add takes, and that returns the element id used by the
        // element's image and deployment calls.
        call("MaintenanceGSBImageAdd", "MaintenanceID", "303", "OutletID", "202", "GSBImagePath", IMG,
                "Lat", "28.6", "Long", "77.2", "UserID", "102");
        String detail = call("MaintenanceBeforeImageAdd", "MaintenanceID", "303", "Name", "Shelf loose",
                "BeforeImagePath", IMG, "UserID", "102").toString();
        String el = call("MaintenanceElementAdd", "MaintenanceElementID", detail, "RectificationID", "421",
                "Qty", "4", "UserID", "102").toString();
        call("MaintenanceElementBeforeImageAdd", "MaintenanceDetailID", el, "MaintenanceID", "303",
                "BeforeImagePath", IMG, "UserID", "102");
        call("MaintenanceElementDeployedStatus", "MaintenanceDetailID", el, "Status", "1");
        call("MaintenanceElementAfterImageAdd", "MaintenanceDetailID", el, "MaintenanceID", "303",
                "AfterImagePath", IMG, "UserID", "102");
        call("MaintenanceBeforeImageAdd", "MaintenanceID", "303", "AfterImagePath", IMG, "UserID", "102");
        // Two images joined by "*" show as the two rows expected at 294.
        call("MaintenanceJobCardAdd", "MainitenanceID", "303", "JobCardImage", IMG + "*" + IMG, "UserID", "102");

        open("303", "202");
        at(MaintenanceGSB.class, "GSB Image");
        // The stored lat and long are shown, and with a stored image the capture view is disabled
        // and the upload button hidden.
        assertEquals("28.6 77.2", ((TextView) activity.findViewById(R.id.mLocationView)).getText().toString());
        assertFalse(activity.findViewById(R.id.app_imageView_main).isClickable());
        assertFalse(activity.findViewById(R.id.upDate1_attendance1).isShown());
        menu(R.id.action_next);
        readOnly(BeforeImageFragment.class, "Fixture Before Image");
        assertEquals("Shelf loose", ((EditText) activity.findViewById(R.id.main_remark_text)).getText().toString());
        menu(R.id.action_next);
        at(AddElementMaintenance.class, "Add Element");
        // The seeded element is already saved, so the row opens its before image rather than
        // giving a toast.
        element(0);
        readOnly(BeforeImageElementFrag.class, "Before Element Image");
        menu(R.id.action_next);
        readOnly(AfterImageElementFrag.class, "After Element Image");
        menu(R.id.action_next);
        at(AddElementMaintenance.class, "Add Element");
        menu(R.id.action_next);
        readOnly(AfterImageMaintanance.class, "After Image");
        menu(R.id.action_next);
        at(MaintenanceJobCard.class, "Job Card Image");
        ListView photos = activity.findViewById(R.id.listView);
        waitFor(() -> photos.getAdapter() != null);
        assertEquals(2, photos.getAdapter().getCount());
        // With a stored card, save is hidden and no more photos can be taken.
        assertFalse(menu().findItem(R.id.action_save).isVisible());
        assertFalse(activity.findViewById(R.id.click_product_image).isClickable());
    }

    /** Opens the visit's job card page and waits for its check. */
    private ListView jobCard(String maintenanceId, String outletId) throws Exception {
        open(maintenanceId, outletId);
        activity.changeFragment("Job Card Image");
        at(MaintenanceJobCard.class, "Job Card Image");
        ListView photos = activity.findViewById(R.id.listView);
        waitFor(() -> photos.getAdapter() != null);
        return photos;
    }

    /**
     * Opens a visit with a stored card, then another one whose check gets no answer; the second
     * page must still allow save and photos, not keep the read-only state of the first.
     */
    @Test
    public void jobCardCheckWithoutAnAnswerAfterAStoredCardStillTakesPhotos() throws Exception {
        call("MaintenanceJobCardAdd", "MainitenanceID", "305", "JobCardImage", IMG, "UserID", "102");
        assertEquals(1, jobCard("305", "201").getAdapter().getCount());
        assertFalse(menu().findItem(R.id.action_save).isVisible());
        serviceUnreachable();
        ListView photos = jobCard("304", "202");
        assertTrue(menu().findItem(R.id.action_save).isVisible());
        photo(R.id.click_product_image);
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void checksRefuseIncompleteStepsAndBackPopsOnePage() throws Exception {
        // The dialog refuses in order: no area, no item, an edited item, no quantity; each toast
        // names the first missing field.
        open("304", "202");
        photo(R.id.app_imageView_main);
        click(R.id.upDate1_attendance1);
        menu(R.id.action_next);
        at(BeforeImageFragment.class, "Fixture Before Image");
        menu(R.id.action_save_save);
        assertEquals("Please click Image", toast());
        photo(R.id.click_product_image);
        menu(R.id.action_save_save);
        assertEquals("Please give remark on this outlet", toast());
        ((EditText) activity.findViewById(R.id.main_remark_text)).setText("Glow sign off");
        saveNext();

        at(AddElementMaintenance.class, "Add Element");
        menu(R.id.action_save_save);
        assertEquals("Please Add at least one element", toast());
        click(R.id.add_button);
        View add = ShadowDialog.getLatestDialog().findViewById(R.id.add_button);
        add.performClick();
        assertEquals("Please select area", toast());
        pick(R.id.xAutoCTArea, "disp");
        add.performClick();
        assertEquals("Please select Item", toast());
        pick(R.id.xAutoCTItem, "gond");
        // An item edited after it was picked is no pick.
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.xAutoCTItem)).setText("Gondola");
        add.performClick();
        assertEquals("Please select Item", toast());
        pick(R.id.xAutoCTItem, "gond");
        add.performClick();
        assertEquals("Please Enter Qty", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.xETQty)).setText("2");
        // The area picked again after the item leaves the item's id on the element.
        pick(R.id.xAutoCTArea, "sig");
        add.performClick();
        idle();
        // A valid add closes the dialog and lists the element on the page without saving it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // An unsaved element opens nothing, and next is refused until all elements are saved and
        // deployed.
        list.performItemClick(null, 0, 0);
        assertEquals("first save all element", toast());
        menu(R.id.action_next);
        assertEquals("Please complete you're element deployment producer", toast());
        // Back from another app, the unsaved element is kept and still needs its save.
        controller.pause().stop().restart().resume();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("first save all element", toast());
        menu(R.id.action_save_save);
        waitFor(() -> "Done".equals(toast()));
        Object elements = call("CheckMaintenanceElement", "MaitenanceElementDetailID", activity.getMaintenanceElementDetailID());
        // Stored as the picked "Gondola Unit", not the "Gondola" typed at 348, with quantity 2.
        assertEquals("Gondola Unit 2", fields(((SoapObject) elements).getProperty(0), "RectName", "Quantity"));

        list.performItemClick(null, 0, 0);
        at(BeforeImageElementFrag.class, "Before Element Image");
        // Back pops one page at a time, the toolbar's home item does the same, and back on the
        // first page finishes the activity.
        activity.onBackPressed();
        at(AddElementMaintenance.class, "Add Element");
        activity.onBackPressed();
        at(BeforeImageFragment.class, "Fixture Before Image");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        at(MaintenanceGSB.class, "GSB Image");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
