/*
 * Binds the loyalty_reward_header_item layout to four final fields under a LinearLayout root. The
 * fields are a LinearLayout, a TextView and two ImageViews, one for the collapse icon and one for
 * the expand icon. The inflate overloads inflate the layout and then rely on bind. bind finds each
 * child by ID in field order and builds the binding only when all four are present. Otherwise it
 * throws with the first missing ID.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class LoyaltyRewardHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loyaltyFeaturedItemContainer;

  @NonNull
  public final TextView loyaltyFeaturedItemHeader;

  @NonNull
  public final ImageView loyaltyRewardCollapseIcon;

  @NonNull
  public final ImageView loyaltyRewardExpandIcon;

  private LoyaltyRewardHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loyaltyFeaturedItemContainer,
      @NonNull TextView loyaltyFeaturedItemHeader, @NonNull ImageView loyaltyRewardCollapseIcon,
      @NonNull ImageView loyaltyRewardExpandIcon) {
    this.rootView = rootView;
    this.loyaltyFeaturedItemContainer = loyaltyFeaturedItemContainer;
    this.loyaltyFeaturedItemHeader = loyaltyFeaturedItemHeader;
    this.loyaltyRewardCollapseIcon = loyaltyRewardCollapseIcon;
    this.loyaltyRewardExpandIcon = loyaltyRewardExpandIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to the three-argument form with a null parent and attachToParent false.
    // The root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRewardHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, which bind requires. A non-null parent still
    // provides layout params, and the manual addView below needs that parent to exist.
    View root = inflater.inflate(R.layout.loyalty_reward_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardHeaderItemBinding bind(@NonNull View rootView) {
    // The id variable is reassigned before every lookup, so after a break it holds the ID of the
    // view that was not found.
    int id;
    // Both icons are required, so a layout missing either one fails binding. For example, if only
    // loyalty_reward_expand_icon is absent, the first three lookups succeed and the break leaves
    // id at R.id.loyalty_reward_expand_icon.
    missingId: {
      id = R.id.loyalty_featured_item_container;
      LinearLayout loyaltyFeaturedItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyFeaturedItemContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_featured_item_header;
      TextView loyaltyFeaturedItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyFeaturedItemHeader == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_collapse_icon;
      ImageView loyaltyRewardCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardCollapseIcon == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_expand_icon;
      ImageView loyaltyRewardExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardExpandIcon == null) {
        break missingId;
      }

      // The constructor is reached only with all four children non-null. The root must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new LoyaltyRewardHeaderItemBinding((LinearLayout) rootView,
          loyaltyFeaturedItemContainer, loyaltyFeaturedItemHeader, loyaltyRewardCollapseIcon,
          loyaltyRewardExpandIcon);
    }
    // The missing numeric ID is turned into its resource name, so the exception message names the
    // view by its entry name, for instance one ending in id/loyalty_reward_expand_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
