/*
 * One tab in a selector tab bar. It asks the parent tab bar's listener for a JSON array of
 * choices, keeps the index of the chosen row, and shows that row's title text. A reload through
 * notifyDataSetChanged signals that loading has started, then fetches data and enables the overlay
 * only when rows exist. It then picks a preselected or first index, and the selection call that
 * follows reports loading finished. A tap on the overlay opens a selector dialog built from the
 * parent's styling and this item's cached data, and the dialog reports the picked row back to this
 * item. The parent is held weakly and re-read on every call, so it must still be reachable
 * whenever these methods run.
 */
package net.caldalor.mframework.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import net.caldalor.mframework.R;
import net.caldalor.mframework.interfaces.fragment.dialog.SelectorDialogFragmentListener;
import net.caldalor.mframework.interfaces.widget.selectortabbar.SelectorTabbarItemListener;
import net.caldalor.mframework.interfaces.widget.selectortabbar.SelectorTabbarListener;
import net.caldalor.mframework.interfaces.widget.selectortabbar.SelectorTabbarVisualListener;
import net.caldalor.mframework.manager.dialog.DialogManager;
import net.caldalor.mframework.manager.dialog.custom.SelectorDialogFragment;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class SelectorTabbarItem extends LinearLayout implements SelectorDialogFragmentListener {

    /**
     * The two status values record whether the last setSelectedPosition call moved the index.
     * FIRST_ITEM_POSITION is the fallback index that notifyDataSetChanged uses.
     */
    public static final int DATA_STATUS_CHANGED = 0x4;
    public static final int DATA_STATUS_UN_CHANGED = 0x8;
    public static final int FIRST_ITEM_POSITION = 0x0;

    private JSONArray data;
    private int dataStatus;
    private ImageView iconImageView;
    private Button overlayButton;
    private int position;
    /**
     * Index into data of the chosen row. Integer.MIN_VALUE means nothing is chosen, and
     * getSelectedData then returns null.
     */
    private int selectedPosition;
    /**
     * True during a reload. It stops selectorTabbarSelectionChanged from firing and makes the next
     * setSelectedPosition report loading finished; that call then clears it.
     */
    private boolean supressEventsAndWaitOtherItemsToLoad;
    private  TextView titleTextView;
    private WeakReference<SelectorTabbar> selectorTabbarWeakReference;

    public SelectorTabbarItem(Context context, SelectorTabbar parentSelectorTabbar, int position) {
        super(context);
        this.selectorTabbarWeakReference = new WeakReference<>(parentSelectorTabbar);
        this.position = position;
        this.setTag(position);
        inflateLayoutAndGetCustomAttributes(context);
    }

    @NonNull
    private SelectorTabbar getSelectorTabbar() {
        return this.selectorTabbarWeakReference.get();
    }

    private SelectorTabbarItemListener getSelectorTabbarItemListener() {
        return getSelectorTabbar().getItemListener();
    }

    @NonNull
    private SelectorTabbarListener getSelectorTabbarListener() {
        return getSelectorTabbar().getListener();
    }

    @NonNull
    private SelectorTabbarVisualListener getSelectorTabbarVisualListener() {
        return getSelectorTabbar().getVisualListener();
    }

    private void inflateLayoutAndGetCustomAttributes(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_selector_tabbar_item, this);

        this.titleTextView = findViewById(R.id.selector_tabbar_item_title_text_view);
        // The parent supplies the size in pixels, so it is applied with COMPLEX_UNIT_PX rather
        // than being scaled as sp.
        this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selectorTabbarWeakReference.get().getTitleTextSizePx());
        this.titleTextView.setTextColor(this.selectorTabbarWeakReference.get().getTitleTextColor());
        this.iconImageView = findViewById(R.id.selector_tabbar_item_icon_image_view);
        this.iconImageView.setColorFilter(selectorTabbarWeakReference.get().getIconTintColor());
        this.overlayButton = findViewById(R.id.selector_tabbar_item_overlay_button);
        this.overlayButton.setOnClickListener(new OverlayClickListener());
        // Starting from Integer.MIN_VALUE means the first setSelectedPosition with any real index
        // counts as a change and writes the title.
        resetSelectedPosition();
    }

    private void resetSelectedPosition() {
        this.selectedPosition = Integer.MIN_VALUE;
    }

    public JSONArray fetchSelectorTabbarItemData() {
        JSONArray tempData = getSelectorTabbarListener().selectorTabbarItemData(selectorTabbarWeakReference.get(), position);
        // An empty array is stored as null, so the enabled check and getSelectedData treat "no
        // rows" the same as "no data".
        if (tempData != null && tempData.isEmpty()) {  //  BOS liste de null olarak kabul edilir
            tempData = null;
        }
        // The assignment both caches the result in data, which the dialog later reads, and returns
        // it.
        return this.data = tempData;
    }

    public int getDataStatus() {
        return this.dataStatus;
    }

    @Nullable
    public JSONObject getSelectedData() {
        // Example: with data holding three objects and selectedPosition 1, the second object is
        // returned. An entry that is not a JSONObject yields null.
        if (this.data != null && !this.data.isEmpty() && this.selectedPosition != Integer.MIN_VALUE) {
            Object objectData = this.data.get(this.selectedPosition);
            if (objectData instanceof JSONObject) {
                return ((JSONObject) objectData);
            }
        }
        return null;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Nullable
    public String getSelectedPositionTitle() {
        JSONObject selectedData = getSelectedData();
        if (selectedData != null) {
            // The key is asked from the listener on every call. A null key or a row without that
            // field gives null, and setDataStatus then shows placeholder text instead.
            String titleKey = getSelectorTabbarListener().selectorTabbarItemTitleTextKey(getSelectorTabbar(), this.position);
            if (titleKey != null && selectedData.containsKey(titleKey)) {
                return (String) selectedData.get(titleKey);
            }
        }
        return null;
    }

    @Nullable
    public Object getSelectedValue() {
        JSONObject selectedData = getSelectedData();
        if (selectedData != null) {
            String valueKey = getSelectorTabbarListener().selectorTabbarItemValueKey(getSelectorTabbar(), this.position);
            // The value can be of any JSON type, so it is returned as Object without a cast.
            return selectedData.get(valueKey);
        }
        return null;
    }

    /**
     * Enabled state here follows the overlay button, not the layout's own flag, so an item with no
     * data reports itself as disabled.
     */
    public boolean isEnabled() {
        return this.overlayButton.isEnabled();
    }

    public void notifyDataSetChanged() {
        // Order matters: suppression is set before the fetch, so the setSelectedPosition call at
        // the end fires no selection event and instead sends the finished-loading signal that
        // pairs with this start.
        getSelectorTabbarItemListener().selectorTabbarItemStartLoading();
        setSupressEventsAndWaitOtherItemsToLoad(true);
        JSONArray tempData = fetchSelectorTabbarItemData();
        this.overlayButton.setEnabled(tempData != null ? true : false);
        int position = getSelectorTabbarListener().selectorTabbarItemPreSelectedPosition(getSelectorTabbar(), this.position);
        // Example: if the listener returns 2 and data exists, index 2 is used. If it returns
        // Integer.MIN_VALUE, or the item is disabled, index 0 is used. Resetting first means any
        // real index counts as changed, so the title is refreshed.
        setSelectedPosition( position != Integer.MIN_VALUE && isEnabled() ? position : FIRST_ITEM_POSITION, true );
    }

    /**
     * Dialog callback with the index of the tapped row. Reset is false here, so picking the
     * current row again gives DATA_STATUS_UN_CHANGED and fires no event. Picking a different row
     * fires selectorTabbarSelectionChanged when the overlay is enabled.
     */
    public void selectorDialogFragmentItemSelected(int position) {
        //  Tüm öğelerin durumu değişmedi olarak işaretlenir
        getSelectorTabbar().changeAllSelectorTabbarItemsChangeStatus(DATA_STATUS_UN_CHANGED);

        //  Seçilen satırı kullanıcıya göstermektedir
        setSelectedPosition(position, false);
    }

    public void setDataStatus(int dataStatus) {
        // The title is also rewritten while disabled, so an item without data still shows the
        // placeholder rather than stale text.
        if ((dataStatus == DATA_STATUS_CHANGED) || !isEnabled()) {    //  Veri değiştiyse ya da öğe devre dışıysa başlık güncellenir
            String title = getSelectedPositionTitle();
            if (title == null) { //  İlgili veri bulunamadı ise başlık değişecek
                title = "# <Seçiniz> #";
            }
            this.titleTextView.setText(title);
        }
        // The status is stored after the title update, and setSelectedPosition reads it straight
        // back to decide whether to fire the event.
        this.dataStatus = dataStatus;
    }

    public void setSelectedPosition(int position, boolean resetBeforeSet) {
        if (resetBeforeSet) {
            resetSelectedPosition();
        }
        // Example: previous index 0 and new index 3 give DATA_STATUS_CHANGED. Previous 3 and new 3
        // give DATA_STATUS_UN_CHANGED.
        int initialPosition = this.selectedPosition;
        this.selectedPosition = position;
        setDataStatus(initialPosition != position ? DATA_STATUS_CHANGED : DATA_STATUS_UN_CHANGED);
        if (!supressEventsAndWaitOtherItemsToLoad && getDataStatus() == DATA_STATUS_CHANGED && this.overlayButton.isEnabled()) {
            getSelectorTabbarListener().selectorTabbarSelectionChanged(getSelectorTabbar(), 1);
        }
        if (supressEventsAndWaitOtherItemsToLoad) {
            getSelectorTabbarItemListener().selectorTabbarItemFinishedLoading();
        }
        // The flag is cleared on every call, so only the one selection that ends a reload is
        // muted.
        supressEventsAndWaitOtherItemsToLoad = false;
    }

    public void setSupressEventsAndWaitOtherItemsToLoad(boolean stateFlag) {
        this.supressEventsAndWaitOtherItemsToLoad = stateFlag;
    }

    /**
     * Opens the selector dialog only when the view's context is a FragmentActivity. In any other
     * context a tap does nothing.
     */
    public class OverlayClickListener implements OnClickListener {

        public void onClick(View view) {
            if (getContext() instanceof FragmentActivity) {
                FragmentActivity finalActivity = ((FragmentActivity) getContext());
                SelectorTabbar selectorTabbar = getSelectorTabbar();
                SelectorTabbarListener listener = getSelectorTabbarListener();
                SelectorTabbarVisualListener visualListener = getSelectorTabbarVisualListener();
                int position = SelectorTabbarItem.this.position;
                SelectorDialogFragment.Builder selectorDialogFragmentBuilder = new SelectorDialogFragment.Builder(selectorTabbar.getSelectorDialogFragmentLayout());
                // This item registers itself as the dialog listener, so a picked row comes back
                // through selectorDialogFragmentItemSelected. The rows come from the data array
                // cached by the last fetch.
                selectorDialogFragmentBuilder.setData(data)
                                             .setTitle(visualListener.selectorTabbarItemSelectorDialogTitleText(selectorTabbar, position))
                                             .setSelectorRowTitleKey(listener.selectorTabbarItemTitleTextKey(selectorTabbar, position))
                                             .setRecyclerViewRowLayout(selectorTabbar.getSelectorDialogFragmentRowLayout())
                                             .setListener(SelectorTabbarItem.this)
                                             .setSelectorDialogFragmentRowBgColor(selectorTabbar.getSelectorDialogFragmentRowBgColor())
                                             .setSelectorDialogFragmentRowBgAlternateColor(selectorTabbar.getSelectorDialogFragmentRowBgAlternateColor())
                                             .setSelectorDialogFragmentRowIconTintColor(selectorTabbar.getSelectorDialogFragmentRowIconTintColor())
                                             .setSelectorDialogFragmentRowIcon(visualListener.selectorTabbarItemSelectorDialogTitleIcon(selectorTabbar, position));
                DialogManager.showDialog(finalActivity, selectorDialogFragmentBuilder);
            }
        }
    }
}
