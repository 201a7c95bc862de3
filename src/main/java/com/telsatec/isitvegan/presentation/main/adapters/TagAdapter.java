/*
 * Shows a list of TagModel items as tappable chips inflated from the tags layout. Each holder
 * translates the tag title through its own map from keys to string resources, falling back to the
 * raw title. It picks the background and text color from the selection flag. Taps are reported
 * upward as the row's position through onTagTapped, leaving selection handling to the caller.
 * setTags swaps the backing list without notifying the RecyclerView, so the caller must request a
 * refresh for the new list to appear.
 */
package com.telsatec.isitvegan.presentation.main.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.models.TagModel;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private List<TagModel> tags;
    private final Context context;
    private Function1<? super Integer, Unit> onTagTapped;

    public TagAdapter(List<TagModel> tags, Context context, Function1<? super Integer, Unit> onTagTapped) {
        this.tags = tags;
        this.context = context;
        this.onTagTapped = onTagTapped;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, final int position) {
        // A fresh listener is set on each bind and replaces whatever a recycled row had. The
        // position captured here is what the callback receives, so tapping the third row calls
        // onTagTapped with 2.
        holder.bind(tags.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagTapped.invoke(position);
            }
        });
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tags, parent, false);
        return new TagViewHolder(view, context);
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder{
        public TagViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        private final Context context;
        // Maps tag keys to their localized string resources
        private final HashMap<String, Integer> tagResources = MapsKt.hashMapOf(
                TuplesKt.to("CONTAINS_MILK", R.string.non_vegan_tag_milk),
                TuplesKt.to("CONTAINS_EGGS", R.string.non_vegan_tag_eggs),
                TuplesKt.to("CONTAINS_MEAT", R.string.non_vegan_tag_meat),
                TuplesKt.to("TEST_ON_ANIMALS", R.string.non_vegan_tag_test),
                TuplesKt.to("SUPPORT_ANIMAL_EXPLOITATION", R.string.non_vegan_tag_support),
                TuplesKt.to("CONTAINS_GELATIN", R.string.non_vegan_tag_gelatin),
                TuplesKt.to("CONTAINS_HONEY", R.string.non_vegan_tag_honey),
                TuplesKt.to("CONTAINS_VITAMIN_D3", R.string.non_vegan_tag_d3_vitamin),
                TuplesKt.to("CONTAINS_COCHINEAL_CARMINE", R.string.non_vegan_tag_cochineal),
                TuplesKt.to("OTHER", R.string.non_vegan_tag_other)
        );

        /**
         * Both branches set the background and the text color, so a recycled chip never keeps the
         * other state's look. Selected chips use tag_selected with white text, and unselected
         * chips use tag_not_selected with red text.
         */
        public final void bind(TagModel tag) {
            ((TextView) itemView.findViewById(ResourceIds.tagName)).setText(localize(context, tag.getTitle()));
            if(tag.isSelected()) {
                ((LinearLayout) itemView.findViewById(ResourceIds.tagContainer)).setBackgroundResource(R.drawable.tag_selected);
                ((TextView) itemView.findViewById(ResourceIds.tagName)).setTextColor(Color.WHITE);
            } else {
                ((LinearLayout) itemView.findViewById(ResourceIds.tagContainer)).setBackgroundResource(R.drawable.tag_not_selected);
                ((TextView) itemView.findViewById(ResourceIds.tagName)).setTextColor(Color.RED);
            }
        }

        // Falls back to the raw tag when it has no mapped resource or no context is available
        public final String localize(Context context, String tag) {
            // Keys match exactly and case-sensitively. "CONTAINS_HONEY" resolves to its localized
            // string, while "contains_honey" or any unmapped key is returned unchanged. A null tag
            // also misses and comes back as null.
            Integer text = tagResources.get(tag);

            if (text != null) {
                String respText = context != null ? context.getString(text) : null;
                return respText != null ? respText : tag;
            }else{
                return tag;
            }
        }
    }

    public final void setTags(List<TagModel> tags) {
        this.tags = tags;
    }
}
