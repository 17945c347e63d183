/*
 * Feeds the navigation drawer's RecyclerView. Row 0 is a profile header, row 1 is a second header
 * with shortcut links, and every later row is a menu entry taken from two parallel resource arrays
 * of titles and icons. getItemViewType picks the row kind from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from PreferenceHelper values and the
 * notifyDot list. Menu rows are matched by their displayed title text, and that match decides red
 * dots, count badges and whether a row is collapsed, so renaming a string resource changes which
 * rule applies. Callers flag or unflag titles with setDrawerNotification and
 * clearDrawerNotification, and a change shows only when the row is next bound.
 */
package com.quataro.driver.adapter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.CompanyDetailActivity;
import com.quataro.driver.DocumentActivity;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.ProfileActivity;
import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType and dispatched on in onCreateViewHolder; the values
     * only need to differ from one another.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECOND_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Titles, as shown in the rows, that currently carry a notification flag. The list drives the
     * red dot and also collapses the bank detail row, and it may hold duplicates.
     */
    private ArrayList<String> notifyDot = new ArrayList<>();
    /**
     * Parallel arrays: entry i of the titles belongs with entry i of the icons, and the menu row
     * at adapter position p reads index p - 2 from both.
     */
    private TypedArray drawerItemTitle, drawerItemIcon;
    private MainDrawerActivity activity;
    private PreferenceHelper preferenceHelper;

    /**
     * Loads both menu arrays and caches the PreferenceHelper instance. getItemCount depends on the
     * title array, so the adapter is ready to use as soon as it is constructed.
     */
    public DrawerAdapter(MainDrawerActivity activity) {
        drawerItemTitle = activity.getResources().obtainTypedArray(R.array.drawer_menu_item);
        drawerItemIcon = activity.getResources().obtainTypedArray(R.array.drawer_menu_icons);
        this.activity = activity;
        preferenceHelper = PreferenceHelper.getInstance(this.activity);
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry, so a title that was added
     * twice needs two clears before its dot goes away. Nothing is notified here, and the row
     * changes on its next bind.
     */
    public void clearDrawerNotification(String title) {
        if (notifyDot.contains(title)) {
            notifyDot.remove(title);
        }
    }

    /**
     * Appends without checking for an existing entry, so repeated calls add duplicates.
     */
    public void setDrawerNotification(String title) {
        notifyDot.add(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
            return new ViewHolder(view);

        } else if (viewType == TYPE_HEADER) {

            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_header, parent, false);
            return new ViewHolderHeader(view);

        } else if (viewType == TYPE_SECOND_HEADER) {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_header, parent, false);
            return new ViewHolderSecondHeader(view);

        }

        // Reached only for a viewType other than the three constants, and getItemViewType never
        // returns one.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch, and the final else treats any other holder as the
        // profile header.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            /*To Avoid Header Position*/
            vh.tvDrawerItemTitle.setText(drawerItemTitle.getString(position - 2));
            vh.ivDrawerItemIcon.setImageDrawable(drawerItemIcon.getDrawable(position - 2));

            /* Draw Red Dot On Drawer Items */
            vh.ivDot.setVisibility(notifyDot.contains(vh.tvDrawerItemTitle.getText().toString()) ? View.VISIBLE : View.GONE);

            /*Trips Count In Drawer*/
            if (vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_bookings)) && !preferenceHelper.getCurrentCount().equals("0")) {
                // Badge rule for the bookings row. A count string of "0" falls through to the
                // later branches, a count below 1000 is shown as is (for example "42"), and 1000
                // or more shows "999+" (for example "1500"). The string must parse as an int, or
                // Integer.parseInt throws NumberFormatException.
                if (Integer.parseInt(preferenceHelper.getCurrentCount()) < 1000) {
                    vh.tvTripCount.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_red));
                    vh.tvTripCount.setText(preferenceHelper.getCurrentCount());
                } else {
                    vh.tvTripCount.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_red));
                    vh.tvTripCount.setText("999+");
                }

            } else if (vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_market)) && !preferenceHelper.getMarketCount().equals("0")) {
                // The same thresholds apply to the market count.
                if (Integer.parseInt(preferenceHelper.getMarketCount()) < 1000) {
                    vh.tvTripCount.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_red));
                    vh.tvTripCount.setText(preferenceHelper.getMarketCount());
                } else {
                    vh.tvTripCount.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_red));
                    vh.tvTripCount.setText("999+");
                }
            } else if (vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_partner_request)) && !preferenceHelper.getPartner_requests_count().equals("0")) {
                // The same thresholds apply to the partner request count.
                if (Integer.parseInt(preferenceHelper.getPartner_requests_count()) < 1000) {
                    vh.tvTripCount.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_red));
                    vh.tvTripCount.setText(preferenceHelper.getPartner_requests_count());
                } else {
                    vh.tvTripCount.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_red));
                    vh.tvTripCount.setText("999+");
                }
            } else {
                // Any other title, or a zero count, clears both the badge background and its text.
                vh.tvTripCount.setBackground(null);
                vh.tvTripCount.setText("");
            }

            /*Hide the Bank Detail item while it is flagged in notifyDot*/
            if (TextUtils.equals(activity.getResources().getString(R.string.text_bank_detail), vh.tvDrawerItemTitle.getText().toString()) && notifyDot.contains(vh.tvDrawerItemTitle.getText().toString())) {

                if (notifyDot.contains(vh.tvDrawerItemTitle.getText().toString())) {
                    // Setting height 0 together with GONE collapses the row so it takes no space
                    // in the list.
                    ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    vh.itemView.setVisibility(View.GONE);
                    vh.itemView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vh.itemView.setVisibility(View.VISIBLE);
                    vh.itemView.setLayoutParams(layoutParams);
                }
            } else {
                // Every other row is reset to full height and made visible. This runs before the
                // hiding rules below, so they can still collapse the row afterwards.
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                vh.itemView.setVisibility(View.VISIBLE);
                vh.itemView.setLayoutParams(layoutParams);
            }

            /*Hide Drawer Item No Need*/
            if (vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_history))) {
                // The history row is always collapsed along with its divider, whatever the
                // provider flag says.
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = 0;
                vh.itemView.setVisibility(View.GONE);
                vh.itemView.setLayoutParams(layoutParams);
                vh.viewDiveDrawer.setVisibility(View.GONE);
            }

            // The row titled with R.string.subs is always collapsed as well.
            if (vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.subs))) {
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = 0;
                vh.itemView.setVisibility(View.GONE);
                vh.itemView.setLayoutParams(layoutParams);
                vh.viewDiveDrawer.setVisibility(View.GONE);
            }

            if (!preferenceHelper.is_mainProvider() && vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.subs))) {
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = 0;
                vh.itemView.setVisibility(View.GONE);
                vh.itemView.setLayoutParams(layoutParams);
                vh.viewDiveDrawer.setVisibility(View.GONE);
            }

            // When the user is not the main provider, the invoice, users and team rows are also
            // collapsed. Matching is case-insensitive on the displayed title.
            if (!preferenceHelper.is_mainProvider() && vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_invoice))) {
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = 0;
                vh.itemView.setVisibility(View.GONE);
                vh.itemView.setLayoutParams(layoutParams);
                vh.viewDiveDrawer.setVisibility(View.GONE);
            }

            if (!preferenceHelper.is_mainProvider() && vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_users))) {
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = 0;
                vh.itemView.setVisibility(View.GONE);
                vh.itemView.setLayoutParams(layoutParams);
                vh.viewDiveDrawer.setVisibility(View.GONE);
            }

            if (!preferenceHelper.is_mainProvider() && vh.tvDrawerItemTitle.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.text_team))) {
                ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
                layoutParams.height = 0;
                vh.itemView.setVisibility(View.GONE);
                vh.itemView.setLayoutParams(layoutParams);
                vh.viewDiveDrawer.setVisibility(View.GONE);
            }



        } else if (holder instanceof ViewHolderSecondHeader) {
            ViewHolderSecondHeader vhSH = (ViewHolderSecondHeader) holder;
            // Only a main provider sees the business detail link. The listener is still attached,
            // but a GONE view receives no clicks.
            if(!preferenceHelper.is_mainProvider())
                vhSH.llBusinessDetail.setVisibility(View.GONE);
            vhSH.llBusinessDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each shortcut closes the drawer through the static drawerLayout on
                    // MainDrawerActivity and then opens its screen with a right-to-left slide.
                    MainDrawerActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    activity.startActivity(new Intent(activity, CompanyDetailActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            vhSH.llDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainDrawerActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(activity, DocumentActivity.class);
                    // This extra tells DocumentActivity that it was opened from the drawer.
                    intent.putExtra("is_click_inside_drawer", true);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            vhSH.llProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainDrawerActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    activity.startActivity(new Intent(activity, ProfileActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } else {
            ViewHolderHeader vhHeader = (ViewHolderHeader) holder;
            /*Bind Header Items Here*/
            vhHeader.tvFirstName.setText(String.format("%s %s", preferenceHelper.getFirstName(), preferenceHelper.getLastName()));
            // Glide shows the placeholder until the profile picture loads, requests a 200 by 200
            // size and skips the fade-in animation.
            GlideApp.with(activity)
                    .load(preferenceHelper.getProfilePic())
                    .placeholder(R.drawable.ellipse)
                    .override(200, 200)
                    .dontAnimate()
                    .into(vhHeader.ivProfileImage);
            vhHeader.tvProviderRate.setText(preferenceHelper.getRating());
        }
        // Binding sets viewDiveDrawer to GONE but nowhere sets it back to visible. Keeping each
        // holder out of reuse stops a hidden divider from carrying over to another row.
        holder.setIsRecyclable(false);
    }


    @Override
    public int getItemCount() {
        // Two header rows plus one row per title: with 10 titles there are 12 rows, at positions 0
        // to 11.
        return drawerItemTitle.length() + 2;
    }


    @Override
    public int getItemViewType(int position) {

        // Position 0 is the profile header and position 1 the shortcut header; every other
        // position is a menu row.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        if (isPositionSecondHeader(position))
            return TYPE_SECOND_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionSecondHeader(int position) {
        return position == 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Views of one menu row: title, icon, red dot, count badge and divider.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        MyAppTitleFontTextView tvDrawerItemTitle;
        MyFontTextView tvTripCount;
        ImageView ivDrawerItemIcon;
        View viewDiveDrawer;
        LinearLayout llMain;
        ImageView ivDot;

        public ViewHolder(View v) {
            super(v);
            tvDrawerItemTitle = (MyAppTitleFontTextView) v.findViewById(R.id.tvDrawerItemTitle);
            tvTripCount = (MyFontTextView) v.findViewById(R.id.tvTripCount);

            ivDrawerItemIcon = (ImageView) v.findViewById(R.id.ivDrawerItemIcon);
            ivDot = (ImageView) v.findViewById(R.id.ivDot);
            viewDiveDrawer = v.findViewById(R.id.viewDiveDrawer);
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
        }
    }

    /**
     * Views of the profile header row at position 0.
     */
    protected static class ViewHolderHeader extends RecyclerView.ViewHolder {
        ImageView ivProfileImage, ivDrawerBg;
        MyAppTitleFontTextView tvFirstName;
        MyFontTextView tvProviderRate;


        public ViewHolderHeader(View v) {
            super(v);
            ivProfileImage = (ImageView) v.findViewById(R.id.ivDrawerProfileImage);
            tvFirstName = (MyAppTitleFontTextView) v.findViewById(R.id.tvDrawerFirstName);
            ivDrawerBg = (ImageView) v.findViewById(R.id.ivDrawerBg);
            tvProviderRate = (MyFontTextView) v.findViewById(R.id.tvProviderRate);


        }
    }

    /**
     * The three shortcut links in the row at position 1.
     */
    protected static class ViewHolderSecondHeader extends RecyclerView.ViewHolder {
        LinearLayoutCompat llProfile, llDocument, llBusinessDetail;


        public ViewHolderSecondHeader(View v) {
            super(v);

            llProfile = (LinearLayoutCompat) v.findViewById(R.id.llProfile);
            llDocument = (LinearLayoutCompat) v.findViewById(R.id.llDocument);
            llBusinessDetail = (LinearLayoutCompat) v.findViewById(R.id.llBusinessDetail);
        }
    }




}
