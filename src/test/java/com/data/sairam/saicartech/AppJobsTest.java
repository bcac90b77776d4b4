/*
 * Drives the app's screens under Robolectric against one PhpBackend that all the tests share. It
 * starts once, and its address goes into the saicartech.server property, so every request the app
 * makes lands there. Users and cars persist between tests, so each test reads counts before acting
 * and uses its own e-mail and mobile number. Expected list sizes come from listed() rather than
 * from fixed numbers. waitUntil is how a test lets background requests finish, because their
 * results reach the screen only through the main looper.
 */
package com.data.sairam.saicartech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.PhpBackend;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The app's jobs, each from its start, against the server stand-in
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Shared by every test in the class; it is created on first use and never stopped here.
     */
    static PhpBackend backend;
    // The register form's fields that take any text
    static final int[] PLAIN_FIELDS = {R.id.et_name_reg, R.id.et_car_reg, R.id.et_model_reg, R.id.et_reg_reg,
            R.id.et_insu_reg, R.id.et_color_reg, R.id.et_addr_reg, R.id.et_adhar_reg};

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = new PhpBackend(0);
            // UserFunctions.server() reads this property on each request, so setting it here sends
            // all of the app's calls to the backend. Port 0 lets the system pick a free port.
            System.setProperty("saicartech.server", backend.address());
        }
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds. Each round first runs the main looper's pending
        // tasks, which is where AsyncTask results and toasts arrive.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        // A condition that is never met fails the test instead of hanging it.
        throw new AssertionError("timed out");
    }

    static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(AppCompatActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // The tab's list once it is filled; home's tabs are fragments of its Menu1
    static ListView list(AppCompatActivity activity, Class<? extends CarListFragment> tab) throws InterruptedException {
        // A one-slot array lets the lambda hand back the fragment it found.
        CarListFragment[] found = new CarListFragment[1];
        // The tab's fragment may not exist yet when the activity starts, so this first waits for
        // it to appear anywhere in the fragment tree.
        waitUntil(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), tab)) != null);
        ListView list = found[0].list;
        // The adapter is set only in LoadCars' onPostExecute after a successful parse, so a
        // non-null adapter marks a finished load.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    static CarListFragment find(List<Fragment> fragments, Class<? extends CarListFragment> tab) {
        for (Fragment fragment : fragments) {
            // Depth first: a fragment of another class has its child fragments searched, which is
            // how tabs nested inside another fragment are found.
            CarListFragment found = tab.isInstance(fragment) ? (CarListFragment) fragment : find(fragment.getChildFragmentManager().getFragments(), tab);
            if (found != null) return found;
        }
        return null;
    }

    // Each row as the list shows it
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so every row's binding code runs
        // even when the list is not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static long listed(String list) {
        // Counts the cars in that list right now, including cars other tests added.
        return backend.cars.stream().filter(car -> car.list.equals(list)).count();
    }

    static Login_Activity logIn(String name, String password) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.data.sairam.saicartech");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, launch).setup().get();
        type(login, R.id.et_unamee, name);
        type(login, R.id.et_passs, password);
        // The click only starts the login; callers wait for its result themselves.
        login.findViewById(R.id.btn_loginn).performClick();
        return login;
    }

    static void register(String mail, String mobile, String password) {
        // Registers directly over HTTP, skipping the form. The password is encoded so that &, #
        // and spaces survive the query: for example, "se&cret #1" becomes se%26cret%20%231.
        new UserFunctions().getResponse("Mobile_Register.php?cname=Ravi&carno=1&modelno=2&regno=3&insuno=4&color=red&addre=Pune&mob="
                + mobile + "&mail=" + mail + "&pass=" + Uri.encode(password) + "&adhar=5");
    }

    @Test
    public void startShowsTheLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.data.sairam.saicartech");
        assertEquals(Login_Activity.class.getName(), launch.getComponent().getClassName());
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.btn_loginn).isShown());
        assertTrue(login.findViewById(R.id.et_unamee).isShown());
    }

    @Test
    public void logInOpensTheDashboardAndAWrongPasswordShowsTheToast() throws Exception {
        // This e-mail and mobile number appear in no other test, so registration succeeds and the
        // new id equals the user count read next.
        register("asha@example.com", "9000000001", "se&cret #1");
        int id = backend.users.size();

        Login_Activity wrong = logIn("asha@example.com", "nope");
        // Waits for the app's exact toast text, double space included.
        waitUntil(() -> "Wrong User Name and  Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // The mobile number also works as a user name, and the password with &, # and a space must
        // match what register sent.
        Login_Activity login = logIn("9000000001", "se&cret #1");
        // Login finishes its activity once it starts the dashboard, so isFinishing marks the end
        // of the request.
        waitUntil(login::isFinishing);
        assertEquals(NaviDashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, UserFunctions.user_id);
    }

    static RegisterActivity registerKiran() throws InterruptedException {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.regtv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        for (int field : PLAIN_FIELDS) {
            type(form, field, "Value 1");
        }
        type(form, R.id.et_mob_reg, "9123456780");
        type(form, R.id.et_emaill_reg, "kiran@example.com");
        type(form, R.id.et_pass_reg, "pass123");
        form.findViewById(R.id.btn_reg).performClick();
        // The form shows a dialog while registering; its closing marks the end of the request,
        // whether it succeeded or failed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    @Test
    public void registerStoresTheUserWhoCanThenLogInButNotTwice() throws Exception {
        int before = backend.users.size();
        RegisterActivity form = registerKiran();
        assertTrue(form.isFinishing());
        assertEquals(before + 1, backend.users.size());
        // Users are stored as the query fields that were sent, so the form's name field arrives
        // under cname.
        assertEquals("Value 1", backend.users.get(before).get("cname"));
        assertEquals(Login_Activity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The new id is the user's place in the list plus one, and the login endpoint returns it
        // as text.
        assertEquals(String.valueOf(before + 1), new UserFunctions().getResponse("Mobileuser_Login.php?username=kiran@example.com&password=pass123"));

        // Same e-mail and mobile number again: the form stays open, nothing starts, and no user is
        // added.
        RegisterActivity again = registerKiran();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(before + 1, backend.users.size());
    }

    @Test
    public void registerRefusesAnEmptyNameAWrongMobileAndAShortPassword() throws Exception {
        int before = backend.users.size();
        // Each press comes with one more problem removed: first an empty name, then a nine-digit
        // mobile number, then a two-character password.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        form.findViewById(R.id.btn_reg).performClick();
        assertEquals("Please Enter Name", ((EditText) form.findViewById(R.id.et_name_reg)).getError().toString());

        for (int field : PLAIN_FIELDS) {
            type(form, field, "x");
        }
        type(form, R.id.et_mob_reg, "912345678");
        form.findViewById(R.id.btn_reg).performClick();
        assertEquals("Please Enter Valid Mobile No..", ((EditText) form.findViewById(R.id.et_mob_reg)).getError().toString());

        type(form, R.id.et_mob_reg, "9123456789");
        type(form, R.id.et_pass_reg, "ab");
        form.findViewById(R.id.btn_reg).performClick();
        assertEquals("Password Must Be Three characters", ((EditText) form.findViewById(R.id.et_pass_reg)).getError().toString());

        // Gives any request a failed check might still have sent time to reach the backend before
        // the count is compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, backend.users.size());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void homeShowsUpcomingAndJustLaunchedCars() throws Exception {
        NaviDashActivity home = Robolectric.buildActivity(NaviDashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sai Car Tech", home.getTitle().toString());
        TabLayout tabs = home.findViewById(R.id.tabs1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("UPCOMING CARS", tabs.getTabAt(0).getText().toString());
        assertEquals("JUST LAUNCHED", tabs.getTabAt(1).getText().toString());
        assertEquals(listed("upcoming"), list(home, TabFrag1.class).getCount());
        assertEquals(listed("launched"), list(home, TabFrag3.class).getCount());
        // The parser's static arrays hold the last upcoming list parsed, so its first name is the
        // backend's first upcoming car.
        assertEquals("Swift Sport", GetJsontb1.CAR_Name[0]);
    }

    @Test
    public void carTabsFromTheDrawerListTheServersCarsEvenWithAPictureMissing() throws Exception {
        for (String list : new String[]{"upcoming", "used", "launched"}) {
            // One car per list whose picture the backend doesn't have, so that image request gets
            // a 404; the rows must still build.
            backend.cars.add(new PhpBackend.Car(0, list, "No Picture", "1,00,000", "2015", "99000", "missing.png"));
        }
        NaviDashActivity home = Robolectric.buildActivity(NaviDashActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Runs the drawer item as a tap would, which calls onNavigationItemSelected.
        drawer.getMenu().performIdentifierAction(R.id.nav_car_tabs, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TabvActivity.class.getName(), next.getComponent().getClassName());

        TabvActivity tabs = Robolectric.buildActivity(TabvActivity.class, next).setup().get();
        assertEquals(3, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        assertEquals(listed("upcoming"), list(tabs, TabFrag1.class).getCount());
        assertEquals(listed("used"), list(tabs, TabFrag2.class).getCount());
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        // The third tab was selected just before this lookup, so its fragment is created and
        // loads.
        assertEquals(listed("launched"), list(tabs, TabFrag3.class).getCount());
        for (Class<? extends CarListFragment> tab : Arrays.asList(TabFrag1.class, TabFrag2.class, TabFrag3.class)) {
            ListView list = list(tabs, tab);
            for (int i = 0; i < list.getCount(); i++) {
                row(list, i); // shows without throwing
            }
        }
        assertEquals("0", ((TextView) row(list(tabs, TabFrag3.class), 0).findViewById(R.id.tvtb3km)).getText().toString());
    }

    @Test
    public void tappingAUsedCarShowsItsDetails() throws Exception {
        TabvActivity tabs = Robolectric.buildActivity(TabvActivity.class).setup().get();
        ListView used = list(tabs, TabFrag2.class);
        // Taps row 1, the second used car; TabFrag2's listener fills the intent and
        // AlbumsAdapter.img.
        used.performItemClick(used.getChildAt(1), 1, 1);
        Intent next = shadowOf(tabs).getNextStartedActivity();

        GetCarDetails details = Robolectric.buildActivity(GetCarDetails.class, next).setup().get();
        assertEquals("Innova Crysta", text(details, R.id.tvcarname));
        assertEquals("₹:14,90,000", text(details, R.id.tvcarcost));
        assertEquals("Year:2020", text(details, R.id.tvcaryear));
        assertEquals("Km:61000", text(details, R.id.tvcarkm));
        // The picture sits in the view's background; a width of 64 shows it is the bitmap the list
        // held for that car.
        BitmapDrawable picture = (BitmapDrawable) details.findViewById(R.id.imglt).getBackground();
        assertEquals(64, picture.getBitmap().getWidth());
    }

    @Test
    public void sparePartsGridReplacesHomeAndOpensAPartsDetails() throws Exception {
        NaviDashActivity home = Robolectric.buildActivity(NaviDashActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_spare_parts, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Home's tabs went with it
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        GridView grid = home.findViewById(R.id.grid);
        assertEquals(4, grid.getCount());
        // Position 1 is the second entry of each array in Menu2, so the oil filter's name, cost
        // and drawable id are expected.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(home).getNextStartedActivity();

        SparePartDetails details = Robolectric.buildActivity(SparePartDetails.class, next).setup().get();
        assertEquals("Oil Filter", text(details, R.id.sprname));
        assertEquals("₹:450", text(details, R.id.sprcost));
        // The image is checked by the resource id it was created from, the same id Menu2 put in
        // the intent.
        assertEquals(R.drawable.oil_filter, shadowOf(((ImageView) details.findViewById(R.id.selectedImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sellCarUploadsTheCarWithFivePhotosAndRefusesFewer() throws Exception {
        // A fresh user logs in first, so UserFunctions.user_id holds his id when the upload runs.
        register("mohan@example.com", "9000000002", "sell");
        int id = backend.users.size();
        waitUntil(logIn("mohan@example.com", "sell")::isFinishing);
        NaviDashActivity home = Robolectric.buildActivity(NaviDashActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sell_car, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only five of the eleven fields are filled; the rest are sent as empty strings.
        type(home, R.id.et_sell_company, "Maruti");
        type(home, R.id.et_sell_model, "Baleno");
        type(home, R.id.et_sell_date, "2021");
        type(home, R.id.et_sell_km, "30000");
        type(home, R.id.et_sell_cost, "6,80,000");
        File photo = File.createTempFile("car", ".png");
        // The pick result will carry this file's URI, so a real PNG is written there first.
        Files.copy(PhpBackend.class.getResourceAsStream("grey_car.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        int cars = backend.cars.size();
        // Five rounds of pick and then upload, with the same file each time. Rounds one to four
        // still have empty photo slots and must fail; the fifth must succeed.
        for (int picked = 1; picked <= 5; picked++) {
            home.findViewById(R.id.btn_pick).performClick();
            // No picker runs; the test answers the request Menu3 started, using a file URI.
            Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
            shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            int toasts = ShadowToast.shownToastCount();
            home.findViewById(R.id.btn_upload).performClick();
            // No toast yet right after the click, because the upload runs in the background.
            assertEquals(toasts, ShadowToast.shownToastCount());
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(picked < 5 ? "Upload failed" : "Car uploaded", ShadowToast.getTextOfLatestToast());
        }

        assertEquals(cars + 1, backend.cars.size());
        PhpBackend.Car car = backend.cars.get(cars);
        assertEquals(id, car.userId);
        TabvActivity tabs = Robolectric.buildActivity(TabvActivity.class).setup().get();
        ListView used = list(tabs, TabFrag2.class);
        assertEquals(listed("used"), used.getCount());
        // The backend names an uploaded car by company and then model, and appends it as the last
        // used car, so it is the list's last row.
        assertEquals("Maruti Baleno", Getjsontb2.CAR_Name[used.getCount() - 1]);
        assertEquals(64, Getjsontb2.bitmaps[used.getCount() - 1].getWidth());
    }
}
