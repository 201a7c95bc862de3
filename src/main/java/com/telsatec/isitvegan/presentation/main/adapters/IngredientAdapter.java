/*
 * Shows an array of Ingredient models as RecyclerView rows inflated from the ingredient layout,
 * one row per array element. The adapter gives each holder its ingredient and a flag saying
 * whether it sits at the last index. The holder uses that flag to decide on a trailing comma, and
 * uses the ingredient's vegan value to pick the text color. The array is read directly on every
 * bind, so its contents and length at bind time decide what is shown.
 */
package com.telsatec.isitvegan.presentation.main.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.models.Ingredient;

public final class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {

    private Ingredient[] ingredients;
    private final Context context;

    public IngredientAdapter(Ingredient[] ingredients, Context context) {
        this.ingredients = ingredients;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows, and bind is never called.
        return ingredients.length;
    }

    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int i) {
        // With three ingredients, indexes 0 and 1 get false and show "name, ", while index 2 gets
        // true and shows the bare name.
        holder.bind(ingredients[i], i == ingredients.length - 1);
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ingredient, parent, false);
        return new IngredientViewHolder(view, context);
    }

    public static final class IngredientViewHolder extends RecyclerView.ViewHolder {
        public IngredientViewHolder(View itemView, Context context) {
            super(itemView);
        }

        public final void bind(Ingredient ingredient, boolean is_last) {
            // Every ingredient but the last is followed by a comma separator
            if(!is_last) {
                ((TextView) itemView.findViewById(ResourceIds.ingredientName)).setText(ingredient.getText()+", ");
            } else {
                ((TextView) itemView.findViewById(ResourceIds.ingredientName)).setText(ingredient.getText());
            }
            // The literal is on the left, so a null vegan value throws nothing. Only the exact
            // lowercase "no" turns the name red; any other value gets the layout's color back.
            if("no".equals(ingredient.getVegan())) {
                ((TextView) itemView.findViewById(ResourceIds.ingredientName)).setTextColor(Color.RED);
            } else {
                ((TextView) itemView.findViewById(ResourceIds.ingredientName)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_dark));
            }
        }
    }
}
