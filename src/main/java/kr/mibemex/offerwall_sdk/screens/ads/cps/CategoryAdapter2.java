/*
 * Shows CPS categories as a horizontal row of labels and tracks which one is selected. The
 * selected index lives in selectedPosition, which CategoryClickListener changes before refreshing
 * the old and new rows. Each bind then styles its row by whether its position matches that index.
 * Colours are resolved once in the constructor and handed to each holder, which rebuilds its label
 * background on every bind.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.CpsCategoryData;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.DisplayUtils;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    /**
     * Starts at 0, so the first category counts as selected before any tap; CategoryClickListener
     * writes this field directly.
     */
    int selectedPosition = 0;
    private int buttonTextColor, buttonBgColor, categoryTextColor, selectedTextColor;
    private List<CpsCategoryData> categories;

    CategoryListener listener;

    /**
     * Reads the list at selectedPosition, which is 0 until a tap, so the list must hold at least
     * one category when this is called.
     */
    public CpsCategoryData getSelectedCategory() {
        return categories.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CpsCategoryData data = categories.get(position);
        // A new listener is made on every bind so it carries the position and data of the row as
        // now bound, replacing the one from a recycled use.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, position, data));
        holder.bind(data, selectedPosition == position);
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Note the order these reach the holder: the button background value becomes the selected text
     * and stroke colour, the button text value the selected fill, the category text colour the
     * unselected text, and white the unselected fill and stroke.
     */
    public CategoryAdapter2(Context context, List<CpsCategoryData> list) {
        this.categories = list;
        buttonBgColor = ConfigUtils.getStyleId(context, "kr.mibemex.offerwall_sdk.style.button_bg");
        buttonTextColor = ConfigUtils.getStyleId(context, "kr.mibemex.offerwall_sdk.style.button_text");
        categoryTextColor = ContextCompat.getColor(context, R.color.kr_mibemex_offerwall_sdk_color_cps_category_text);
        selectedTextColor = ContextCompat.getColor(context, android.R.color.white);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kr_mibemex_offerwall_sdk_list_item_cps_category, parent, false);
        return new CategoryViewHolder(view, buttonBgColor, buttonTextColor, categoryTextColor, selectedTextColor);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        private int selectedColor, selectedFillColor, normalTextColor, normalFillColor;

        public CategoryViewHolder(View view, int selectedColor, int selectedFillColor, int normalTextColor, int normalFillColor) {
            super(view);
            textView = view.findViewById(R.id.text_view);
            this.selectedColor = selectedColor;
            this.selectedFillColor = selectedFillColor;
            this.normalTextColor = normalTextColor;
            this.normalFillColor = normalFillColor;
        }

        /**
         * Copies the drawable through its constant state and mutates the copy, so changing fill
         * and stroke here leaves other views sharing that state alone; the stroke is 1 dp in
         * pixels.
         */
        private Drawable createBackground(GradientDrawable origin, int fillColor, int strokeColor) {
            GradientDrawable bg = (GradientDrawable) origin.getConstantState().newDrawable().mutate();
            bg.setColor(fillColor);
            int px = (int) DisplayUtils.dpToPx(itemView.getContext(), 1);
            bg.setStroke(px, strokeColor);
            return bg;
        }

        private void applyColors(int textColor, int bgColor, int strokeColor) {
            textView.setTextColor(textColor);
            // The label's current background must be a GradientDrawable, since it is cast before
            // being copied.
            ButtonStyler.applyBackground(textView, createBackground((GradientDrawable) textView.getBackground(), bgColor, strokeColor));
        }

        public void bind(CpsCategoryData category, boolean selected) {
            textView.setText(category.getName());
            // Both branches set typeface and colours, so a recycled holder keeps nothing from the
            // other state; unselected rows stroke with their fill colour, so the border blends in.
            if(selected) {
                textView.setTypeface(null, Typeface.BOLD);
                applyColors(selectedColor, selectedFillColor, selectedColor);
            }
            else {
                textView.setTypeface(null, Typeface.NORMAL);
                applyColors(normalTextColor, normalFillColor, normalFillColor);
            }
        }
    }

    public interface CategoryListener {
        void onCategorySelected(CpsCategoryData data);
    }
}
