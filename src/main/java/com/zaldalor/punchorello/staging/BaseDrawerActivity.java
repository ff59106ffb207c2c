/*
 * Wraps each subclass's layout in a navigation drawer and swaps screens in and out of one content
 * frame. setContentView builds the drawer, reads the saved profile and the app id, and picks which
 * app bar and toolbar serve as the action bar. onPostCreate then syncs the drawer toggle that
 * setContentView created, so a subclass must call setContentView during onCreate. Drawer taps,
 * toolbar actions and callbacks all go through selectItem, which replaces the fragment in the
 * content frame, starts another activity or shows a dialog. The menu list, its adapter and the
 * user type are static, so updateNotification and the latest instance share them.
 */
package com.zaldalor.punchorello.staging;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import app.adapters.DrawerAdapter;
import app.dialog.ExitDialog;
import app.dialog.LogoutDialog;
import app.callbacks.EditProfileListener;
import app.callbacks.MenuItemClickListener;
import app.callbacks.ProfilePictureListener;
import app.rewards.model.NavItem;
import app.rewards.model.NavigationItem;
import app.rewards.model.UserProfile;
import app.util.AppContext;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.ImageDisplayer;
import com.zaldalor.helper.NavigationMenuFactory;
import com.zaldalor.punchorello.staging.GiftCard.GiftCardListFragment;
import com.zaldalor.punchorello.staging.History.ui.ShoppingHistoryFragment;
import com.zaldalor.punchorello.staging.Interest.BrandNotificationFragment;
import com.zaldalor.punchorello.staging.Interest.InterestFragment;
import com.zaldalor.punchorello.staging.Notification.NotificationFragment;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditProfileFragment;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditUserProfileActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionFragment;
import com.zaldalor.punchorello.staging.archive.view.ArchiveFragment;
import com.zaldalor.punchorello.staging.favorite.FavoriteRewardCardsFragment;
import com.zaldalor.punchorello.staging.qrcode.UserQrCodeFragment;
import com.zaldalor.punchorello.staging.referral.ReferralFragment;
import com.zaldalor.punchorello.staging.rewardlist.RewardListFragment;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.punchorello.staging.settings.SettingsFragment;
import com.zaldalor.punchorello.staging.userprofile.view.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses get the drawer just by calling setContentView with their own layout; the class also
 * receives drawer item clicks, profile edit requests and profile picture taps.
 */
public class BaseDrawerActivity extends BaseActivity
        implements MenuItemClickListener
        , EditProfileFragment.ProfileImageChangeListener, EditProfileListener, ProfilePictureListener {


    /**
     * Set to the most recently created instance in onCreate and handed out by getInstance.
     */
    static Context instance;
    /**
     * Static, so each call to setContentView replaces the list that updateNotification and every
     * other instance see.
     */
    private static List<NavItem> menuItems;
    /**
     * Id read from AppContext in setContentView; 1 shows the first app bar, 2 and 3 the second,
     * and it also decides options menu inflation and back handling.
     */
    private static int userType;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private AppBarLayout pitstopAppBar, freshsliceAppBar;
    /**
     * Set by showBackArrow; while true, back presses skip the exit dialog and go straight to the
     * default back handling. Nothing in this class sets it back to false.
     */
    private boolean showingBackArrow = false;
    /**
     * True for 2000 ms after a first back press, so a second press inside that window opens the
     * exit dialog for user types 1 to 3.
     */
    private boolean backPressedOnce = false;
    private Menu menu;
    /**
     * Last id passed to selectItem; onResume and onPrepareOptionsMenu read it. Starts at 0.
     */
    private int selectedMenuId;
    private SearchFragment pointCardFragment;
    private FrameLayout contentLayout;
    /**
     * One-shot flag: when set, the next selectItem(2) clears it and goes through
     * showPointCardFragment.
     */
    private boolean pointCardNull = false;
    /**
     * Parsed from the JSON held by GlobalState; stays null when nothing was parsed, in which case
     * the header taps do nothing.
     */
    UserProfile userInfo ;
    /**
     * Static like menuItems. Position 0 holds the header, so the menu item at list index i sits at
     * adapter position i + 1.
     */
    static DrawerAdapter adapter;

    public static Context getInstance() {
        return instance;
    }



    /**
     * Replaces the plain content view: the subclass layout is inflated into the drawer's content
     * frame and the drawer becomes the real content view. Every other method here depends on
     * fields set in this one, so it must run before onPostCreate and before any selectItem call.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent because it becomes the root handed to super.setContentView at
        // the end.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.drawer_layout, null);
        contentLayout = drawerLayout.findViewById(R.id.activity_base_content_layout);
        // Attaching straight to contentLayout makes these views its children, which selectItem
        // later removes with removeAllViews before adding a fragment.
        getLayoutInflater().inflate(layoutResID, contentLayout, true);
        recyclerView = (RecyclerView) drawerLayout.findViewById(R.id.activity_base_drawer_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        Gson gSon = new Gson();
        GlobalState g = GlobalState.G;
        userInfo = gSon.fromJson(g.getValidUserInfo(), UserProfile.class);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        //*menu items
        menuItems = new ArrayList<>();
        // The adapter gets this same list object, so later setCounter calls on its items show up
        // after a notify call.
        NavigationMenuFactory navigationMenuFactory = new NavigationMenuFactory(this);
        menuItems = navigationMenuFactory.generateMenu();
        adapter = new DrawerAdapter(this, menuItems, DrawerAdapter.stagingActivityFlag);
        recyclerView.setAdapter(adapter);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) drawerLayout.findViewById(R.id.activity_base_collapsingToolbarLayout);
        pitstopAppBar = (AppBarLayout) drawerLayout.findViewById(R.id.activity_base_toolbar_device_pitstop);
        freshsliceAppBar = (AppBarLayout) drawerLayout.findViewById(R.id.activity_base_toolbar_freshslice);

        AppContext appContext = new AppContext(this);
        // Example: an id of 2 or 3 hides the first app bar, shows the second and takes the toolbar
        // and header from it; an id of 1 does the reverse.
        userType = appContext.getApplicationId();

        Log.e("class name", getClass().getName());

        switch (userType) {
            case 1:
                pitstopAppBar.setVisibility(View.VISIBLE);
                freshsliceAppBar.setVisibility(View.GONE);
                toolbar = (Toolbar) drawerLayout.findViewById(R.id.toolbar_device_pitstop_toolbar);

                LinearLayout profileSectionLayout = (LinearLayout) drawerLayout.findViewById(R.id.toolbar_device_pitstop_header);
                profileSectionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the header only navigates once a profile has been parsed; item 0
                        // restarts at RewardCardActivity.
                        if (userInfo != null) {
                            selectItem(0);
                        }
                    }
                });

                break;
            case 2:
            case 3:
                pitstopAppBar.setVisibility(View.GONE);
                freshsliceAppBar.setVisibility(View.VISIBLE);
                toolbar = (Toolbar) drawerLayout.findViewById(R.id.toolbar_freshslice_toolbar);

                LinearLayout freshSliceProfileSection = (LinearLayout) drawerLayout.findViewById(R.id.toolbar_freshslice_header);
                freshSliceProfileSection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userInfo != null) {
                            selectItem(0);
                        }
                    }
                });

                break;
        }



        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        }
        lockDrawer();


        // The toggle keeps the home icon in step with the drawer; its open callback also refreshes
        // the notification badge so the count is current each time the drawer is shown.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {

                GlobalState g = GlobalState.G;
                for (int i = 0; i < menuItems.size(); i++) {
                    // Menu id 9 is the notification entry; the +1 skips the header row, e.g. list
                    // index 4 is redrawn at adapter position 5.
                    if (menuItems.get(i).getMenuId() == 9) {
                        menuItems.get(i).setCounter(g.getValidNotificationCounter());
                        adapter.notifyItemChanged(i + 1);

                    }
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the soft keyboard so it does not cover the open drawer.
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                invalidateOptionsMenu();
                // Rebinds every row, header included, after the targeted update above.
                adapter.notifyDataSetChanged();
            }
        };

        // The toggle must receive open and close events to run the callbacks above and animate its
        // icon.
        drawerLayout.setDrawerListener(drawerToggle);
        super.setContentView(drawerLayout);
    }

    /**
     * Requires setContentView to have run first, since that is where drawerToggle is created.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d("Here", "onCreate");

        // Recorded after super.onCreate, so getInstance returns the newest activity even while an
        // older one is still alive.
        instance = this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // User types 1 to 3 get no extra menu; any other type inflates an extra menu resource.
        switch (userType) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                menuInflater.inflate(R.menu.menu_grandstay, menu);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onMenuItemClicked(int action) {


        selectItem(action);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch falls through to the drawer toggle below, whose result decides the return
        // value.
        switch (item.getItemId()) {

            case R.id.action_search:

                // Matched by the runtime class name, ignoring case, so renaming or moving these
                // subclasses changes which branch runs. Outside the two listed screens search
                // opens in place as item 2; from them, MainActivity is started instead.
                if (!this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.Store.RewardStoreMapAndListActivity")
                        && !this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.History.HistoryActivity")) {
                    // Uses the menu kept by onPrepareOptionsMenu: the search action hides itself
                    // and the QR code action shows.
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_qrcode).setVisible(true);
                    selectItem(2);
                } else {
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_qrcode).setVisible(true);
                    // The NavigationItem extra carries id 2, the same id selectItem uses for
                    // search; FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                    // MainActivity in the task rather than stacking a new one.
                    Intent intent = new Intent(BaseDrawerActivity.this, MainActivity.class);
                    intent.putExtra("navigation", new NavigationItem(2, true));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


                break;
            case R.id.action_qrcode:

                // Item 1 opens only outside these six screens; from any of them the tap does
                // nothing here.
                if (!this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.Store.RewardStoreMapAndListActivity")
                        && !this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.History.HistoryActivity")
                        && !this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.GiftCard.ManageCardsActivity")
                        && !this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity")
                        && !this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Notification.MessageActivity")
                        && !this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity")) {

                    selectItem(1);

                }


                break;

            case android.R.id.home:
                // super.onBackPressed bypasses this class's override, so the home tap never opens
                // the exit dialog; on RewardCardActivity the tap is left to the toggle.
                if (!this.getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.RewardCardActivity")) {
                    super.onBackPressed();
                }



                break;
            default:
                break;
        }

        // Returns true when the toggle consumed a tap on its drawer icon; otherwise the platform
        // handling decides.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header refresh runs only while a UserProfileFragment fills the content frame and the
        // last selected item was 8.
        if (!(getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout) instanceof UserProfileFragment) )
              return;
        if (selectedMenuId==8) {
            if(adapter != null) {
                // Position 0 is the drawer header; the holder is null when that row is not laid
                // out, and then nothing is refreshed.
                DrawerAdapter.DrawerHeaderViewHolder headerViewHolder = (DrawerAdapter.DrawerHeaderViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                if (headerViewHolder != null) {
                    Gson gSon = new Gson();
                    GlobalState g = GlobalState.G;
                    // Reparses the stored profile so edits made elsewhere show up. Nothing is
                    // refreshed when no profile was parsed; its profile image path is assumed to be
                    // non-null.
                    userInfo = gSon.fromJson(g.getValidUserInfo(), UserProfile.class);
                    if (userInfo == null) {
                        return;
                    }

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    if (imageLoader.isInited()) {
                        // The shared loader is torn down first because init on an already
                        // initialised loader keeps its old configuration.
                        imageLoader.destroy();
                    }
                    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    DisplayImageOptions.Builder d_imgB = new DisplayImageOptions.Builder();
                    // Images are cached in memory and on disk and drawn through ImageDisplayer.
                    d_imgB.cacheInMemory(true);
                    d_imgB.cacheOnDisk(true);
                    d_imgB.displayer(new ImageDisplayer());
                    DisplayImageOptions displayImageOptions = d_imgB.build();
                    // A path that is already a full Graph URL from a Facebook login is shown as
                    // is; every other path is treated as relative and appended to the upload base
                    // address.
                    if (g.getValidFacebookLogin()) {
                        if (userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
                            imageLoader.displayImage(userInfo.getProfile_image(), headerViewHolder.profileImage, displayImageOptions);
                        } else {
                            imageLoader.displayImage("https://media-host.example/Merchant/uploads" + userInfo.getProfile_image(), headerViewHolder.profileImage, displayImageOptions);
                        }
                    } else {
                        imageLoader.displayImage("https://media-host.example/Merchant/uploads" + userInfo.getProfile_image(), headerViewHolder.profileImage, displayImageOptions);
                    }



                    // Greeting format: first name A and last name B give "Hi  A B", with two
                    // spaces after Hi.
                    headerViewHolder.usernameText.setText("Hi  " + userInfo.getFirst_name() + " " + userInfo.getLast_name());
                    Log.d("Here", "onResume");
                }
            }



        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Keeps the menu so onOptionsItemSelected can toggle the search and QR code items; the
        // check below only logs.
        this.menu = menu;
        if (selectedMenuId == 1) {
            switch (userType) {
                case 1:
                case 2:
                case 3:
                    Log.e("BaseDrawerActivity","is invisible");
                    break;

                default:
                    break;
            }
        }


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Order matters: an open drawer closes first, then a shown back arrow gives default back, and
     * only otherwise does the exit logic run.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(recyclerView);
        } else if (showingBackArrow) {
            super.onBackPressed();
        } else {
            switch (userType) {
                case 1:
                case 2:
                case 3:
                    // Example: two presses 1500 ms apart show the exit dialog; at 2500 ms apart
                    // the flag has already reset, so the second press only arms it again.
                    if (backPressedOnce) {
                        ExitDialog exitDialog = new ExitDialog(this);
                        exitDialog.setupDialog().show();
                    } else {
                        backPressedOnce = true;
                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 2000);
                    }
                    break;
                default:
                    // Other user types get the exit dialog on the first press.
                    ExitDialog exitDialog = new ExitDialog(this);
                    exitDialog.setupDialog().show();
                    break;
            }
        }
    }

    /**
     * Each id either swaps the fragment in the content frame, starts another activity or shows a
     * dialog; ids outside 0 to 15 only record selectedMenuId and log. The transaction is begun up
     * front but committed only by the fragment branches.
     */
    public void selectItem(int menu_id) {
        selectedMenuId = menu_id;
        Log.d("menu_id", "" + menu_id);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (menu_id) {
            case 0:
                // Finishing first and passing 0, 0 to overridePendingTransition suppresses the
                // transition animation before RewardCardActivity starts with its ServiceCase
                // extra.
                drawerLayout.closeDrawer(recyclerView);
                Intent intent=new Intent(BaseDrawerActivity.this,RewardCardActivity.class);
                intent.removeExtra("ServiceCase");
                intent.putExtra("ServiceCase", "CurrentTransaction");
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                // RewardCardActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(0,0);
                startActivity(intent);

                break;
            case 1:
                // This inner switch only logs; it changes nothing for any user type.
                switch (userType) {
                    case 1:
                    case 2:
                    case 3:
                        Log.e("BaseDrawerActivity","is invisible");
                        break;
                }
                Log.e("BaseDrawerActivity","my badge");
                if (contentLayout != null) {
                    // Clears views inflated from the subclass layout so only the new fragment
                    // shows; every fragment branch repeats this step.
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, UserQrCodeFragment.newInstance());
                fragmentTransaction.commit();


                break;
            case 2:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                // A set flag is consumed here, so only the next search selection takes the
                // showPointCardFragment path; both paths create a new SearchFragment and keep it
                // in pointCardFragment.
                if (isPointCardNull()) {
                    setPointCardNull(false);
                    showPointCardFragment();
                } else {
                    fragmentTransaction.replace(R.id.activity_base_content_layout, pointCardFragment = SearchFragment.newInstance(Boolean.valueOf(true)));
                    fragmentTransaction.commit();

                }

                break;
            case 3:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, RewardListFragment.newInstance());
                fragmentTransaction.commit();

                break;
            case 4:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, FavoriteRewardCardsFragment.newInstance());
                fragmentTransaction.commit();
                break;
            case 5:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, ArchiveFragment.newInstance());
                fragmentTransaction.commit();
                break;
            case 6:

                Log.e("promotion","promotion");

                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, BusinessPromotionFragment.newInstance());
                fragmentTransaction.commit();
                break;
            case 7:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, GiftCardListFragment.newInstance("", ""));
                fragmentTransaction.commit();
                break;
            case 8:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                // Redraws the drawer rows before the profile editor opens.
                adapter.notifyDataSetChanged();
                fragmentTransaction.replace(R.id.activity_base_content_layout, EditProfileFragment.newInstance());
                fragmentTransaction.commit();
                break;
            case 9:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);

                NotificationFragment notificationFragment = NotificationFragment.newInstance();
                GlobalState state = GlobalState.G;
                state.setValidNotificationCounter(false);
                // The stored counter is reset before the entry with menu id 9 is updated.
                for (NavItem navItem : menuItems) {
                    if (navItem.getMenuId() == 9) navItem.setCounter(state.getValidNotificationCounter());
                }
                // Rebinds all rows, so the header offset used in updateNotification is not needed
                // here.
                adapter.notifyDataSetChanged();
                fragmentTransaction.replace(R.id.activity_base_content_layout, notificationFragment);
                fragmentTransaction.commit();
                break;
            case 10:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, SettingsFragment.newInstance());
                fragmentTransaction.commit();
                break;
            case 11:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, BrandNotificationFragment.newInstance(null,null));
                fragmentTransaction.commit();
                break;
            case 12:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, InterestFragment.newInstance(null,null));
                fragmentTransaction.commit();
                break;
            case 13:
                // Logout shows a dialog and leaves both the drawer and the current fragment as
                // they are.
                LogoutDialog logoutDialog = new LogoutDialog(BaseDrawerActivity.this);
                logoutDialog.setupDialog().show();

                break;
            case 14:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, ReferralFragment.newInstance());
                fragmentTransaction.commit();
                break;

            case 15:
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(recyclerView);
                fragmentTransaction.replace(R.id.activity_base_content_layout, ShoppingHistoryFragment.newInstance());
                fragmentTransaction.commit();


                break;


        }
    }

    /**
     * Same swap as the search branch of selectItem, but it does not set selectedMenuId;
     * contentLayout must already exist, as it is used without a null check.
     */
    void showPointCardFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        contentLayout.removeAllViews();
        drawerLayout.closeDrawer(recyclerView);
        fragmentTransaction.replace(R.id.activity_base_content_layout, pointCardFragment = SearchFragment.newInstance(Boolean.valueOf(true)));
        fragmentTransaction.commit();
    }

    /**
     * Locks the drawer closed and hides the home-as-up icon; setContentView calls it, so each
     * screen starts locked until a subclass calls unlockDrawer.
     */
    void lockDrawer() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Reverse of lockDrawer: shows home-as-up and lets the user swipe or tap the drawer open.
     */
    void unlockDrawer() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    /**
     * Acts only when an action bar exists; turning the drawer indicator off makes the home icon a
     * back arrow, and showingBackArrow then gives back presses the default handling.
     */
    public void showBackArrow() {
        if (getSupportActionBar() != null) {
            showingBackArrow = true;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle recomputes its icon for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void editProfileButtonClicked() {

        Intent intent = new Intent(this, EditUserProfileActivity.class);
        intent.putExtra("userInfo", userInfo);
        // Request code 1 is matched in onActivityResult, where result code 3 opens item 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void profilePictureClicked() {
        selectItem(8);
        // Invalidated so onPrepareOptionsMenu runs again with selectedMenuId at 8.
        invalidateOptionsMenu();
    }

    @Override
    public void profileImageChange() {
        // Position 0 is the header holding the profile image.
        adapter.notifyItemChanged(0);
    }

    /**
     * Static so code without an activity reference can refresh the badge; it works on the list and
     * adapter of the latest drawer and does nothing before any drawer has been built.
     */
    public static void updateNotification() {
        if (menuItems != null) {
            GlobalState g = GlobalState.G;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).getMenuId() == 9) {
                    menuItems.get(i).setCounter(g.getValidNotificationCounter());
                    // Same +1 header offset as in the drawer open callback.
                    adapter.notifyItemChanged(i + 1);

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result 3 is acted on; every other combination is ignored after the
        // superclass call.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 3:
                        Log.e("BaseDrawerActivity" ," my badge id");
                        selectItem(1);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Read and cleared by selectItem(2); setting it forces the next search selection through
     * showPointCardFragment.
     */
    public boolean isPointCardNull() {
        return pointCardNull;
    }

    public void setPointCardNull(boolean pointCardNull) {
        this.pointCardNull = pointCardNull;
    }

}
