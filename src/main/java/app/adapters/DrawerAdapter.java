/*
 * Builds a navigation drawer list whose position 0 is a profile header and whose later positions
 * each show one NavItem with an optional counter badge. Clicks reach a MenuItemClickListener,
 * which is the given Context cast to one of two activity types chosen by activityFlag. Each header
 * bind reads the user JSON from GlobalState, parses it with Gson and loads the profile picture
 * through the process-wide Universal Image Loader singleton, which the constructor reinitialises.
 * Because of the header, menu rows use position minus one both in the click listener and when
 * binding.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MenuItemClickListener;
import app.rewards.model.NavItem;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.ImageDisplayer;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values for the constructor's activityFlag: 0 makes the navigator a MainActivity cast, and
     * any other value makes it a BaseDrawerActivity cast.
     */
    public static int mainActivityFlag = 0;
    public static int stagingActivityFlag = 1;

    Context context;
    MenuItemClickListener navigator;
    DisplayImageOptions displayOptions;
    /**
     * getInstance returns one loader shared by the whole process, so the re-initialisation below
     * also affects other callers.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Replaced with freshly parsed data on every header bind.
     */
    private UserProfile userInfo;
    private LayoutInflater inflater;

    private List<NavItem> menuItems = new ArrayList<>();

        public DrawerAdapter(Context context, List<NavItem> items, int activityFlag){
        this.context = context;
        this.menuItems = items;
        this.inflater = LayoutInflater.from(context);

            // The loader keeps its first configuration if init is called while already
            // initialised, so destroying it first lets this default configuration take effect.
            if(this.imageLoader.isInited()) {
                this.imageLoader.destroy();
            }
            this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            // Images are cached in memory and on disk and drawn through ImageDisplayer.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            this.displayOptions  = builder
                .displayer(new ImageDisplayer())
                .build();

            // If the context is not the activity type matching the flag, the cast throws
            // ClassCastException here.
            if(activityFlag == mainActivityFlag){
                this.navigator = (MainActivity)context;
            }else{
                this.navigator = (BaseDrawerActivity) context;
            }
    }

    private class DrawerMenuViewHolder extends RecyclerView.ViewHolder{
        TextView menuName;
        FrameLayout counterLayout;
        TextView counterText;
        DrawerMenuViewHolder(View itemView, final OnDrawerMenuClickListener listener) {
            super(itemView);
            menuName = itemView.findViewById(R.id.recyclerview_drawer_menu_name);
            counterLayout = itemView.findViewById(R.id.recyclerview_drawer_notification_counter_layout);
            counterText = itemView.findViewById(R.id.recyclerview_drawer_notification_counter);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the row is being removed or laid out; such
                    // taps are dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.drawerMenuClicked(view, getAdapterPosition());
                }
            });
        }
    }

    interface OnDrawerMenuClickListener{
        void drawerMenuClicked(View view, int position);
    }

    interface OnDrawerHeaderClickListener{
        void onDrawerMenuHeaderClicked(View view, int position);
    }

    public class DrawerHeaderViewHolder extends RecyclerView.ViewHolder{

        TextView emailText;
         public TextView usernameText;
         public ImageView profileImage;
        DrawerHeaderViewHolder(View itemView, final OnDrawerHeaderClickListener listener) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.recyclerview_drawer_header_user_profile_pic);
            usernameText = (TextView) itemView.findViewById(R.id.recyclerview_drawer_header_username);
            emailText = (TextView) itemView.findViewById(R.id.recyclerview_drawer_header_email);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onDrawerMenuHeaderClicked(view, getAdapterPosition());
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType returns 0 only for position 0, so this branch builds the single header.
        if (i == 0){
            View view = this.inflater.inflate(R.layout.recyclerview_drawer_header, viewGroup, false);
            return new DrawerHeaderViewHolder(view, new OnDrawerHeaderClickListener() {
                @Override
                public void onDrawerMenuHeaderClicked(View view, int position) {
                    // A header tap always reports menu ID 8 to the navigator, without consulting
                    // menuItems.
                    navigator.onMenuItemClicked(8);

                }
            });
        }
        View itemView = this.inflater.inflate(R.layout.recyclerview_drawer, viewGroup, false);
        return new DrawerMenuViewHolder(itemView, new OnDrawerMenuClickListener() {
            @Override
            public void drawerMenuClicked(View view, int position) {
                // the header takes position 0
                navigator.onMenuItemClicked(menuItems.get(position - 1).getMenuId());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NavItem item;

        if(holder instanceof  DrawerMenuViewHolder){

            // Adapter position 1 maps to menuItems[0] because the header takes position 0.
            item = menuItems.get(i-1);
            DrawerMenuViewHolder menuViewHolder = (DrawerMenuViewHolder) holder;
            // The item's drawable resource is drawn to the left of the menu text.
            menuViewHolder.menuName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, item.getResourceId()), null, null, null);
            menuViewHolder.menuName.setText(item.getMenuName());

            // Both branches set the visibility because holders are recycled: a count of 3 shows a
            // badge reading "3", and a count of 0 hides the badge.
            if(item.getCounter() != 0) {
               menuViewHolder.counterLayout.setVisibility(View.VISIBLE);
               menuViewHolder.counterText.setText(String.valueOf(item.getCounter()));
            }else{
                menuViewHolder.counterLayout.setVisibility(View.GONE);
                menuViewHolder.counterText.setText(String.valueOf(item.getCounter()));
            }
            return;
        }

        // Only the header holder reaches this point, because menu rows return above.
        Gson gson = new Gson();
        this.userInfo = (UserProfile) gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        // When no user JSON is stored, fromJson yields null and the header keeps whatever its
        // views already show.
        if(this.userInfo != null) {

            // For a Facebook login, an image path that already starts with the Graph address is
            // loaded unchanged. In every other case the uploads base URL is put in front of the
            // stored path.
            if(GlobalState.G.getValidFacebookLogin()){

                if(this.userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
                    this.imageLoader.displayImage(this.userInfo.getProfile_image(), ((DrawerHeaderViewHolder)holder).profileImage, this.displayOptions);
                }else{
                    this.imageLoader.displayImage("https://media.example/Merchant/uploads" + this.userInfo.getProfile_image(), ((DrawerHeaderViewHolder)holder).profileImage, this.displayOptions);
                }
            }else{
                this.imageLoader.displayImage("https://media.example/Merchant/uploads" + this.userInfo.getProfile_image(), ((DrawerHeaderViewHolder)holder).profileImage, this.displayOptions);
            }

            // The greeting uses whatever name parts exist; a first name "A" with an empty last
            // name gives "Hi  A ". It falls back to "Welcome " only when both parts are empty.
            if(this.userInfo.getFirst_name().length() > 0 || this.userInfo.getLast_name().length() > 0) {
                ((DrawerHeaderViewHolder)holder).usernameText.setText("Hi  " + this.userInfo.getFirst_name() + " " + this.userInfo.getLast_name());
                Log.d("user_name_drawer", this.userInfo.getFirst_name());
            }else {
                ((DrawerHeaderViewHolder)holder).usernameText.setText("Welcome ");
            }
            // The company name, when present, takes the email's place in the header's second line.
            String emailText = !TextUtils.isEmpty(this.userInfo.getCompany_name()) ? this.userInfo.getCompany_name() : this.userInfo.getEmail();
            ((DrawerHeaderViewHolder)holder).emailText.setText(emailText);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header view type and 1 is the menu-row view type.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getItemCount() {
        // The extra slot is the header.
        return this.menuItems.size() + 1;
    }
}
