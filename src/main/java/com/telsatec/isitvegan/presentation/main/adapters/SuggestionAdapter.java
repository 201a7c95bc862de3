/*
 * Shows a list of ProductSuggestion models as rows inflated from item_suggestion_product. Each
 * bind sets the product name as text and has Picasso fetch the suggestion's image into the row's
 * ImageView. The adapter reads the list directly, so its size and contents at bind time decide
 * what appears.
 */
package com.telsatec.isitvegan.presentation.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.models.ProductSuggestion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    private final ArrayList<ProductSuggestion> suggestions;
    private final Context context;

    public SuggestionAdapter(ArrayList<ProductSuggestion> suggestions, Context context){
        this.suggestions = suggestions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int i) {
        holder.bind(suggestions.get(i));
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggestion_product, viewGroup, false);
        return new SuggestionViewHolder(view);
    }

    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder{
        public SuggestionViewHolder(View itemView){
            super(itemView);
        }

        public final void bind(ProductSuggestion productSuggestion){
            ((TextView) itemView.findViewById(ResourceIds.itemSuggestionProductName)).setText(productSuggestion.getName());
            // Picasso loads asynchronously, so the image appears after bind returns. Because the
            // request targets the row's ImageView, a recycled row's earlier request gives way to
            // this one.
            Picasso.get().load(productSuggestion.getImage()).into((ImageView) itemView.findViewById(ResourceIds.itemSuggestionProductImage));
        }
    }
}
