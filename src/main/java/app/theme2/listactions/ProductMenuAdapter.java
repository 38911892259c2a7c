/*
 * Builds the rows of a side menu from a mixed list of Realm MenuItems and HeaderItems. Each
 * getView call inflates a new row and styles it in active or inactive colors and icon, by whether
 * the item is the selected group. A GROUP item also gets one child row per shown child, visible or
 * hidden by whether its id is in expandedGroupIds, with the arrow pointing up or down. Tapping a
 * child posts an ItemClickEvent. The screen steers the look through selectedGroupId,
 * selectedChildTag and expandedGroupIds, which getView reads on each call.
 */
package app.theme2.listactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import app.data.model.FontStyle;
import app.shop.base.model.HeaderItem;
import app.data.model.MenuItem;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;

import com.belrito.base.view.BelritoTextView;

import app.shop.theme2.Drawables;
import app.shop.theme2.Layouts;
import app.shop.theme2.ViewIds;

import java.util.ArrayList;

import io.realm.RealmObject;
import io.realm.Realm;

public class ProductMenuAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, fonts, dp-to-pixel sizes, drawables and Glide loads.
     */
    public Context context;
    /**
     * Rows in display order; an entry that is neither a MenuItem nor a HeaderItem is shown as the
     * bare inflated layout.
     */
    public ArrayList<Object> items;
    /**
     * Id of the top-level MenuItem drawn in active style, compared with equals against each item's
     * id.
     */
    public String selectedGroupId = "";
    /**
     * Tag of the selected child row, in the parentId plus groupId form that getView sets on child
     * rows.
     */
    public String selectedChildTag = "";
    /**
     * When false, children of type EVDAVO_MESSAGE are left out of every group.
     */
    public Boolean showMessageMenu = false;

    /**
     * Ids of GROUP items whose children are shown; a group not listed shows a down arrow and hides
     * its children.
     */
    public ArrayList<String> expandedGroupIds = new ArrayList<>();

    /**
     * The message-menu flag is read once here from the default Realm's app config.
     */
    public ProductMenuAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        showMessageMenu =
                ProductRepository.getAppConfig(Realm.getDefaultInstance()).getShowMessageMenu();

        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so an id belongs to a slot rather than to a menu item.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every row gets the light font, 0.05 letter spacing, centered text and a 180 dp maximum title
     * width before the per-item styling below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout gridView;
        LayoutInflater inflater = LayoutInflater.from(context);
        gridView = (LinearLayout) inflater.inflate(Layouts.item_menu_theme2, parent, false);
        LinearLayout gravityLy = gridView.findViewById(ViewIds.gravityLy);
        BelritoTextView menuTextView = gridView.findViewById(ViewIds.menu_item_tv);
        ImageView arrowImage = gridView.findViewById(ViewIds.arrow);
        ImageView iconImage = gridView.findViewById(ViewIds.menuIconIv);
        menuTextView.setFont(context,
                AppUtils.getFontResId(context, FontStyle.LIGHT.toString()));
        menuTextView.setSpacing(0.05F);
        menuTextView.setGravity(Gravity.CENTER);
        menuTextView.setMaxWidth(AppUtils.dpToPx(context, 180));

        LinearLayout collapseLayout = gridView.findViewById(ViewIds.collapseMenuLy);
        // A MenuItem that fails RealmObject.isValid is returned with the layout's defaults untouched.
        if (items.get(position) instanceof MenuItem) {
            if (RealmObject.isValid((MenuItem) items.get(position))) {
                // An item whose id equals selectedGroupId gets the active colors and icon, and any
                // other item the inactive ones.
                if (RealmObject.isValid((MenuItem) items.get(position)) &&
                        selectedGroupId.equals(((MenuItem) items.get(position)).getId())) {
                    applyActiveStyle(((MenuItem) items.get(position)), menuTextView, iconImage);
                } else {
                    applyInactiveStyle(((MenuItem) items.get(position)), menuTextView, iconImage);
                }
                // Alignment comes from the item's align value, and its type string becomes the
                // row's content description.
                gravityLy.setGravity(AppUtils.getGravity(((MenuItem) items.get(position)).getAlign()));
                gridView.setContentDescription(((MenuItem) items.get(position)).getType());
                menuTextView.setText(((MenuItem) items.get(position)).getTitle());
                // The arrow starts hidden and is shown again only on the GROUP path.
                arrowImage.setVisibility(View.GONE);
                if (((MenuItem) items.get(position)).getType().equals("GROUP")) {
                    // A tinted group always tints its arrow with the inactive color, even when the
                    // group is the selected one.
                    if (((MenuItem) items.get(position)).isIconTinted()) {
                        arrowImage.setColorFilter(Color.parseColor(((MenuItem) items.get(position)).getInactiveColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        arrowImage.setColorFilter(null);
                    }

                    // With an icon present the title may only be 164 dp wide instead of 180,
                    // leaving room for the icon.
                    if (AppUtils.getMenuIcon(((MenuItem) items.get(position)), false) != null) {
                        menuTextView.setMaxWidth(
                                AppUtils.dpToPx(context, 164));
                    }

                    // Hidden message children are skipped here, so collapseLayout can hold fewer
                    // rows than getChildren(); shownChildren holds the child of each row.
                    ArrayList<MenuItem> shownChildren = new ArrayList<>();
                    for (MenuItem item : ((MenuItem) items.get(position)).getChildren()) {
                        // Message items are only listed when the settings enable them
                        if (item.getType() != null && item.getType().equals("EVDAVO_MESSAGE") && !showMessageMenu) {
                            continue;
                        }
                        // Each child row is inflated against collapseLayout without attaching,
                        // then added by the addView call below.
                        LinearLayout subgridView =
                                (LinearLayout) LayoutInflater.from(context).inflate(Layouts.item_child_menu_type2, collapseLayout, false);
                        // The tag is parentId followed by groupId, the key the screen stores in
                        // selectedChildTag for a chosen child.
                        subgridView.setTag(item.getParentId() + item.getGroupId());
                        BelritoTextView menuSubTextView = subgridView.findViewById(ViewIds.child_menu_item_tv);
                        ImageView menuIconImage = subgridView.findViewById(ViewIds.childMenuIconIv);
                        menuSubTextView.setText(item.getTitle());
                        menuSubTextView.setFont(context,
                                AppUtils.getFontResId(context, FontStyle.LIGHT.toString()));
                        menuSubTextView.setSpacing(0.05F);
                        collapseLayout.addView(subgridView);
                        shownChildren.add(item);
                        subgridView.setGravity(AppUtils.getGravity(item.getAlign()));
                        subgridView.setOnClickListener(new ProductItemClickListener(this, item));
                    }
                    // Only an expanded group restyles its child rows as selected or not; a
                    // collapsed group keeps them hidden.
                    if (expandedGroupIds.contains(((MenuItem) items.get(position)).getId())) {
                        arrowImage.setVisibility(View.VISIBLE);
                        arrowImage.setImageDrawable(context.getResources().getDrawable(Drawables.up_arrow));
                        collapseLayout.setVisibility(View.VISIBLE);
                        // Rows and shownChildren are filled in the same loop, so index subIndex
                        // matches in both. For children A, hidden message M and B, row 1 is B, and
                        // shownChildren.get(1) is B too.
                        for (int subIndex = 0;
                             subIndex < collapseLayout.getChildCount();
                             subIndex++) {
                            LinearLayout subView =
                                    (LinearLayout) collapseLayout.getChildAt(subIndex);
                            BelritoTextView menuSubTextView =
                                    subView.findViewById(ViewIds.child_menu_item_tv);
                            ImageView menuIconImage = subView.findViewById(ViewIds.childMenuIconIv);
                            if (selectedChildTag.equals(subView.getTag())) {
                                applyActiveStyle(shownChildren.get(subIndex), menuSubTextView, menuIconImage);
                            } else {
                                applyInactiveStyle(shownChildren.get(subIndex), menuSubTextView, menuIconImage);
                            }
                        }
                    } else {
                        // A collapsed group still shows its arrow, pointing down.
                        arrowImage.setVisibility(View.VISIBLE);
                        arrowImage.setImageDrawable(context.getResources().getDrawable(Drawables.down_arrow));
                        collapseLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Items that are not groups get no arrow and no child area.
                    collapseLayout.setVisibility(View.GONE);
                    arrowImage.setVisibility(View.GONE);
                }
            }
        } else if (items.get(position) instanceof HeaderItem) {
            collapseLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            // A header borrows the alignment and inactive color of the first entry, which has to
            // be a MenuItem or the cast throws.
            gravityLy.setGravity(AppUtils.getGravity(((MenuItem) items.get(0)).getAlign()));
            iconImage.setVisibility(View.GONE);
            gridView.setContentDescription(((HeaderItem) items.get(position)).contentDescription);
            menuTextView.setTextColor(Color.parseColor(((MenuItem) items.get(0)).getInactiveColor()));
            menuTextView.setText(((HeaderItem) items.get(position)).title);
        }

        return gridView;
    }

    /**
     * Colors the text with the item's inactive color, and Color.parseColor throws on a string it
     * can't parse. When the item has an inactive icon, Glide loads it into iconImage, tinted with
     * the same color if isIconTinted and untinted otherwise. Without an icon the icon view is
     * hidden.
     */
    public final void applyInactiveStyle(MenuItem item, BelritoTextView textView, ImageView iconImage) {
        textView.setTextColor(Color.parseColor(item.getInactiveColor()));
        if (AppUtils.getMenuIcon(item, false) != null) {
            iconImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(
                    AppUtils.getMenuIcon(item, false)).into(iconImage);
            if (item.isIconTinted()) {
                iconImage.setColorFilter(Color.parseColor(
                        item.getInactiveColor()), PorterDuff.Mode.SRC_IN);
            } else {
                iconImage.setColorFilter(null);
            }
        } else {
            iconImage.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as applyInactiveStyle, but with the active color and the icon from
     * getMenuIcon(item, true).
     */
    public final void applyActiveStyle(MenuItem item, BelritoTextView textView, ImageView iconImage) {
        textView.setTextColor(Color.parseColor(item.getActiveColor()));
        if (AppUtils.getMenuIcon(item, true) != null) {
            iconImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(
                    AppUtils.getMenuIcon(item, true)).into(iconImage);
            if (item.isIconTinted()) {
                iconImage.setColorFilter(Color.parseColor(item.getActiveColor()), PorterDuff.Mode.SRC_IN);
            } else {
                iconImage.setColorFilter(null);
            }
        } else {
            iconImage.setVisibility(View.GONE);
        }
    }
}
